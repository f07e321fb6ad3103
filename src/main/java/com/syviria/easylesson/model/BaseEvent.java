/*
 * Describes one event in the lesson model: its kind, parsed from a constant name, and a map of
 * Group objects keyed by group ID. Callers add groups with pushGroup and name the starting one
 * with setFirstGroupID. getInstanceGroup then looks that ID up in the map, so the ID resolves only
 * once a group has been pushed under the same key. print logs the event's own fields, then each
 * stored key, and asks each group to print itself.
 */
package com.syviria.easylesson.model;

import android.text.TextUtils;
import android.util.Log;

import com.syviria.easylesson.constant.MXRConstant.ACTION_TYPE;
import com.syviria.easylesson.constant.MXRConstant.EVENT_TYPE;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BaseEvent
{
    protected String mID = null;                                                        // 广告中的事件标识ID
    protected EVENT_TYPE mEventType = EVENT_TYPE.DE_EVENT_TRACKED;                      // 事件类型
    /**
     * Created empty in the constructor; getGroups returns this same map, so changes made through
     * it are seen by every method here.
     */
    protected HashMap<String, Group> mGroups = null;                                    // 列表组
    protected String mEventKeyID = null;                                                // 关键ID
    protected String mFirstGroupID = null;
    /**
     * Keeps this default until setFirstActionType is called; nothing here derives it from the
     * groups.
     */
    protected ACTION_TYPE mFirstActionType = ACTION_TYPE.DE_ACTION_3D_BUTTON;
    public BaseEvent()
    {
        mGroups = new HashMap<String, Group>();
    }
    
    public String getEventKeyID()
    {
        return mEventKeyID;
    }
    
    public EVENT_TYPE getEventType()
    {
        return mEventType;
    }
    
    public ACTION_TYPE getFirstActionType()
    {
        return mFirstActionType;
    }

    public HashMap<String, Group> getGroups()
    {
        return mGroups;
    }

    public String getID()
    {
        return mID;
    }
    
    /**
     * Returns null when no first group ID is set, when that ID is empty, or when no group was
     * pushed under it. Because the lookup happens on each call, setFirstGroupID and pushGroup may
     * be called in either order.
     */
    public Group getInstanceGroup()
    {
        Group group = null;
        if (mGroups != null && !TextUtils.isEmpty(mFirstGroupID))
        {
            group = mGroups.get(mFirstGroupID);
        }
        return group;
    }
    
    public void print()
    {
        Log.v("EasyLessson", "mID:" + mID + "|mEventType:" + mEventType + "|mEventKeyID:" + mEventKeyID + "|mFirstActionType:" + mFirstActionType);
        if (mGroups != null && mGroups.size() > 0)
        {
            Iterator<Map.Entry<String, Group>> it = mGroups.entrySet().iterator();
            if (it != null)
            {
                String key = null;
                Object value = null;
                Log.v("EasyLessson", "++++++++++++++");
                while (it.hasNext())
                {
                    Map.Entry entry = (Map.Entry) it.next();
                    if (entry != null)
                    {
                        key = (String) entry.getKey();
                        Log.v("EasyLessson", "key:" + key);
                        value = entry.getValue();
                        // An entry whose value is null still has its key logged, but it prints no
                        // group because instanceof is false for null.
                        if (value instanceof Group)
                        {
                            Group group = (Group) value;
                            group.print();
                        }
                        
                    }
                }
            }
        }
    }
    
    /**
     * A repeated group ID replaces the earlier group, as HashMap.put does, so only the last group
     * pushed under a key is kept.
     */
    public void pushGroup(String groupID, Group group)
    {
        if (mGroups != null)
        {
            mGroups.put(groupID, group);
        }
    }
    
    public void setEventKeyID()
    {
    }
    
    /**
     * Matches the exact constant name only. Null, empty or any other string, such as
     * "de_event_tracked", keeps the current kind, which starts as DE_EVENT_TRACKED.
     */
    public void setEventType(String type)
    {
        if (!TextUtils.isEmpty(type))
        {
            if ("DE_EVENT_TRACKED".equals(type))
            {
                mEventType = EVENT_TYPE.DE_EVENT_TRACKED;
            }
            else if ("DE_EVENT_TOUCH_BUTTON".equals(type))
            {
                mEventType = EVENT_TYPE.DE_EVENT_TOUCH_BUTTON;
            }
            else if ("DE_EVENT_TOUCH_MODEL".equals(type))
            {
                mEventType = EVENT_TYPE.DE_EVENT_TOUCH_MODEL;
            }
        }
    }
    
    public void setFirstActionType(ACTION_TYPE type)
    {
        mFirstActionType = type;
    }
    
    public void setFirstGroupID(String groupID)
    {
        mFirstGroupID = groupID;
    }
    
    public void setID(String eventID)
    {
        this.mID = eventID;
    }

}
