/*
 * Model action holding a model ID, scale, position and rotation vectors, an animation name and a
 * loop flag. It overrides only print, so firing it runs just the base logging handlers and the
 * fields are read by whatever code places the model.
 */
package com.syviria.easylesson.model;

import android.util.Log;

public class BaseModel extends BaseAction
{
    protected String mModelID = null;                               // 模型ID
    /**
     * The three vectors start null; each setter keeps the passed reference as is, and each getter
     * returns that same object.
     */
    protected Vector3D mScale = null;                               // 缩放比例
    protected Vector3D mPosition = null;                            // 坐标
    protected Vector3D mRotation = null;                            // 转角
    /**
     * Null until setAnimation is called; nothing here checks it against the model ID.
     */
    protected String mAnimation = null;                             // 动画标识
    /**
     * Kept separately from the animation name, so it can be set whether or not an animation is
     * given.
     */
    protected boolean mIsLoop = false;                              // 是否循环
    
    public BaseModel()
    {
        super();
    }
    
    public String getAnimation()
    {
        return mAnimation;
    }
    
    public String getModelID()
    {
        return mModelID;
    }
    
    public Vector3D getPosition()
    {
        return mPosition;
    }
    
    public Vector3D getRotation()
    {
        return mRotation;
    }
    
    public Vector3D getScale()
    {
        return mScale;
    }
    
    public boolean isLoop()
    {
        return mIsLoop;
    }
    
    @Override
    public void print()
    {
        super.print();
        // Prints scale, position and rotation; any of them that is not set is printed as null.
        Log.v("EasyLessson", "mImageID:" + mModelID + "|mScale:" + mScale + "|mPosition:" + mPosition + "|mRotation:"
                + mRotation + "|mAnimation:" + mAnimation + "|mIsLoop:" + mIsLoop);
    }
    
    public void setAnimation(String animation)
    {
        this.mAnimation = animation;
    }

    public void setIsLoop(boolean isLoop)
    {
        this.mIsLoop = isLoop;
    }
    
    public void setModelID(String modelID)
    {
        this.mModelID = modelID;
    }
    
    public void setPosition(Vector3D position)
    {
        this.mPosition = position;
    }

    public void setRotation(Vector3D rotation)
    {
        this.mRotation = rotation;
    }

    public void setScale(Vector3D scale)
    {
        this.mScale = scale;
    }

}
