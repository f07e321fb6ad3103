/*
 * Image action that adds only an image ID to the shared action fields; firing it runs just the
 * inherited logging handlers.
 */
package com.syviria.easylesson.model;

import android.util.Log;

public class BaseImage extends BaseAction
{
    protected String mImageID = null;
    
    public BaseImage()
    {
        super();
    }
    
    public String getImageID()
    {
        return mImageID;
    }
    
    @Override
    public void print()
    {
        super.print();
        Log.v("EasyLessson", "|mImageID:" + mImageID);
    }
    
    public void setImageID(String imageID)
    {
        this.mImageID = imageID;
    }

}
