/*
 * Button action that records an image ID, derives from it whether the button is an egg, and holds
 * a separately set unlock flag.
 */
package com.syviria.easylesson.model;

import android.text.TextUtils;
import android.util.Log;

public class BaseButton extends BaseAction
{
    protected String mImageID = null;
    private boolean mIsEgg = false;
    private boolean mIsEggUnlock = false;
    
    public BaseButton()
    {
        super();
    }
    
    public String getImageID()
    {
        return mImageID;
    }
    
    public boolean isEgg()
    {
        return mIsEgg;
    }
    
    public boolean isEggUnlock()
    {
        return mIsEggUnlock;
    }
    
    @Override
    public void print()
    {
        super.print();
        Log.v("EasyLessson", "mImageID:" + mImageID + "|mIsEgg:" + mIsEgg + "|mIsEggBroken:" + mIsEggUnlock);
    }
    
    /**
     * Recomputes the egg flag on every call: an ID starting with lowercase "egg", such as "egg01",
     * sets it, while null, empty or "Egg01" clear it.
     */
    public void setImageID(String imageID)
    {
        this.mImageID = imageID;
        if (!TextUtils.isEmpty(imageID) && imageID.startsWith("egg"))
        {
            mIsEgg = true;
        }
        else
        {
            mIsEgg = false;
        }
    }
    
    /**
     * Independent of the egg flag; it is not reset when setImageID changes the ID.
     */
    public void setIsEggUnlock(boolean isUnlock)
    {
        this.mIsEggUnlock = isUnlock;
    }
}
