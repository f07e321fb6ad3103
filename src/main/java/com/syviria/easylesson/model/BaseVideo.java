/*
 * Video action holding a video ID, a resource path, a loop flag and a display type chosen from
 * VIDEO_TYPE by a numeric code. It overrides only print, so firing it runs just the inherited
 * logging handlers.
 */
package com.syviria.easylesson.model;

import android.util.Log;

import com.syviria.easylesson.constant.MXRConstant.VIDEO_TYPE;

public class BaseVideo extends BaseAction
{
    protected String mVideoID = null;                // 视频ID标识
    /**
     * Stays NO_TRANSPARENT until setVideoType receives a known code.
     */
    protected VIDEO_TYPE mVideoType = VIDEO_TYPE.NO_TRANSPARENT;                // 视频类型
    protected boolean mIsLoop = false;                // 是否循环
    protected String mResourcePath = null; // 视频资源路径
    
    public String getResourcePath()
    {
        return mResourcePath;
    }

    public BaseVideo()
    {
        super();
    }
    
    public String getVideoID()
    {
        return mVideoID;
    }
    
    public VIDEO_TYPE getVideoType()
    {
        return mVideoType;
    }
    
    public boolean isLoop()
    {
        return mIsLoop;
    }
    
    @Override
    public void print()
    {
        super.print();
        Log.v("EasyLessson", "mVideoID:" + mVideoID + "|mVideoType:" + mVideoType + "|mIsLoop:" + mIsLoop);
    }

    public void setIsLoop(boolean isLoop)
    {
        this.mIsLoop = isLoop;
    }

    public void setResourcePath(String resourcePath)
    {
        this.mResourcePath = resourcePath;
    }

    public void setVideoID(String videoID)
    {
        this.mVideoID = videoID;
    }

    /**
     * Maps 0 to NO_TRANSPARENT, 1 to TRANSPARENT and 2 to WEB. Any other code, such as 3 or -1,
     * leaves the current type unchanged rather than resetting it.
     */
    public void setVideoType(int type)
    {
        switch (type)
        {
            case 0:
                mVideoType = VIDEO_TYPE.NO_TRANSPARENT;
                break;
            case 1:
                mVideoType = VIDEO_TYPE.TRANSPARENT;
                break;
            case 2:
                mVideoType = VIDEO_TYPE.WEB;
                break;
        }
    }    

}
