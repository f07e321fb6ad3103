/*
 * Describes one audio action whose settings are filled through setters. When the action fires,
 * responseEvent hands the whole object to the hosting context's playAudio, while noResponseEvent
 * asks that context to force-stop audio. Both calls go through the Context inherited from
 * BaseAction, so setContext must first be given a context that implements ARInterface, or both
 * events do nothing.
 */
package com.syviria.easylesson.model;

import android.util.Log;

public class Audio extends BaseAction
{
    private String mAudioID = null;
    private float mVolume = 0;
    private boolean mIsLoop = false;
    private float mDurationTime = 0;
    private float mDelayTime = 0;
    private String mResourcePath = null;
    
    public Audio()
    {
        super();
    }
    
    public String getAudioID()
    {
        return mAudioID;
    }
    
    public float getDelayTime()
    {
        return mDelayTime;
    }
    
    public float getDurationTime()
    {
        return mDurationTime;
    }

    public String getResourcePath()
    {
        return mResourcePath;
    }
    
    /**
     * Joins the action ID and the audio ID with a plus sign, so action "a1" with audio "s2" gives
     * "a1+s2"; the same audio used under two actions yields two distinct keys.
     */
    public String getUniqueAudioID()
    {
        return mID + "+" + mAudioID;
    }
    
    public float getVolume()
    {
        return mVolume;
    }
    
    public boolean isLoop()
    {
        return mIsLoop;
    }
    
    @Override
    public void noResponseEvent()
    {
        // Passes true to request a forced stop; a context that is null or not an ARInterface is
        // skipped silently.
        if (mContext instanceof ARInterface)
        {
            ((ARInterface) mContext).stopAudio(true);
        }
    }
    
    @Override
    public void print()
    {
        super.print();
        Log.v("EasyLessson", "mAudioID:" + mAudioID + "|mVolume:" + mVolume + "|mIsLoop:" + mIsLoop + "|mDurationTime:"
                + mDurationTime + "|mDelayTime:" + mDelayTime);
    }
    
    @Override
    public void responseEvent()
    {
        if (mContext instanceof ARInterface)
        {
            ((ARInterface) mContext).playAudio(this);
        }
    }
    
    public void setAudioID(String audioID)
    {
        this.mAudioID = audioID;
    }
    
    public void setDelayTime(float delayTime)
    {
        this.mDelayTime = delayTime;
    }
    
    public void setDurationTime(float durationTime)
    {
        this.mDurationTime = durationTime;
    }
    
    public void setIsLoop(boolean isLoop)
    {
        this.mIsLoop = isLoop;
    }
    
    public void setResourcePath(String resourcePath)
    {
        this.mResourcePath = resourcePath;
    }

    public void setVolume(float volume)
    {
        this.mVolume = volume;
    }
    
}
