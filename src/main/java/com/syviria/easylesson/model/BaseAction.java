/*
 * Base for every action in the lesson model. It keeps an ID, a kind from ACTION_TYPE, a host
 * Context and a custom flag, and subclasses override responseEvent and noResponseEvent to do their
 * work through that context. The kind can be set from a numeric code, which also keeps the raw
 * number, or from the enum constant's name. The base event methods only log, so an action left as
 * a plain BaseAction does nothing visible when fired.
 */
package com.syviria.easylesson.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.syviria.easylesson.constant.MXRConstant.ACTION_TYPE;

public class BaseAction
{
    protected String mID = null;                                                                            // 动作ID
    /**
     * Default kind, kept until one of the setActionType overloads matches a value.
     */
    protected ACTION_TYPE mActionType = ACTION_TYPE.DE_ACTION_3D_BUTTON;                                    // 动作类型
    /**
     * Subclasses cast this to ARInterface when firing events, so it must be set before
     * responseEvent or noResponseEvent is called.
     */
    protected Context mContext = null;                                                                      // 执行环境
    protected boolean mIsCustom = false;
    
    /**
     * Raw code from setActionType(int); the string overload never touches it, so it stays 0 when
     * only names are used.
     */
    private int mType = 0;
    
    public ACTION_TYPE getActionType()
    {
        return mActionType;
    }
    
    public Context getContext()
    {
        return mContext;
    }
    
    public String getID()
    {
        return mID;
    }
    
    public int getType()
    {
        return mType;
    }
    
    public boolean isCustom()
    {
        return mIsCustom;
    }
    
    public void noResponseEvent()
    {
        Log.v("EasyLessson", "BaseAction noResponseEvent");
    }
    
    public void print()
    {
        Log.v("EasyLessson", "mID:" + mID + "|mActionType:" + mActionType);
    }
    
    public void responseEvent()
    {
        Log.v("EasyLessson", "BaseAction responseEvent");
    }
    
    
    /**
     * Stores the raw code first, then maps 1 to 2D video, 2 to audio, 3 to 3D model, 4 to website
     * and 5 to 2D image. Any other code, such as 0 or 6, is still kept in mType but leaves
     * mActionType unchanged, and no code maps to the 3D button kind.
     */
    public void setActionType(int type)
    {
        mType = type;
        
        switch (type)
        {
            case 1:
                mActionType = ACTION_TYPE.DE_ACTION_2D_VIDEO;
                break;
            case 2:
                mActionType = ACTION_TYPE.DE_ACTION_AUDIO;
                break;
            case 3:
                mActionType = ACTION_TYPE.DE_ACTION_3D_MODEL;
                break;
            case 4:
                mActionType = ACTION_TYPE.DE_ACTION_WEBSITE;
                break;
            case 5:
                mActionType = ACTION_TYPE.DE_ACTION_2D_IMAGE;
                break;
        }
    }
    
    /**
     * Accepts the exact, case-sensitive constant name; null, empty or unknown names leave the kind
     * unchanged. Unlike the int form, this overload covers DE_ACTION_3D_BUTTON and does not change
     * mType.
     */
    public void setActionType(String actionType)
    {
        if (!TextUtils.isEmpty(actionType))
        {
            if ("DE_ACTION_AUDIO".equals(actionType))
            {
                mActionType = ACTION_TYPE.DE_ACTION_AUDIO;
            }
            else if ("DE_ACTION_2D_IMAGE".equals(actionType))
            {
                mActionType = ACTION_TYPE.DE_ACTION_2D_IMAGE;
            }
            else if ("DE_ACTION_2D_VIDEO".equals(actionType))
            {
                mActionType = ACTION_TYPE.DE_ACTION_2D_VIDEO;
            }
            else if ("DE_ACTION_3D_BUTTON".equals(actionType))
            {
                mActionType = ACTION_TYPE.DE_ACTION_3D_BUTTON;
            }
            else if ("DE_ACTION_3D_MODEL".equals(actionType))
            {
                mActionType = ACTION_TYPE.DE_ACTION_3D_MODEL;
            }
            else if ("DE_ACTION_WEBSITE".equals(actionType))
            {
                mActionType = ACTION_TYPE.DE_ACTION_WEBSITE;
            }
        }
    }
    
    public void setContext(Context context)
    {
        this.mContext = context;
    }
    
    public void setID(String actionID)
    {
        this.mID = actionID;
    }

    public void setIsCustom(boolean isCustom)
    {
        this.mIsCustom = isCustom;
    }

}
