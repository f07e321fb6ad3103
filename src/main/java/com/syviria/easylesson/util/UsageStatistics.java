/*
 * Collects usage records in memory and reports named events to Umeng's MobclickAgent. One lazily
 * created instance keeps the context from the first getInstance call, and later calls ignore their
 * argument. Reading records build up through recordReading and are serialized by
 * getReadingTimeJson; the hotspot and download arrays are only read and cleared here. clearRecords
 * drops all three arrays, so the next record starts a new batch.
 */
package com.syviria.easylesson.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class UsageStatistics {
    /**
     * Static and set only once, so events and UUID lookups always use the context passed to the
     * first getInstance call.
     */
    private static Context context;
    private static UsageStatistics instance;
    private JSONArray clickHotspots;
    private JSONArray downloadBooks;
    private JSONArray readingTimes;

    private UsageStatistics() {
    }

    public static UsageStatistics getInstance(Context appContext) {
        // The second null check, made inside the lock, stops two racing threads from both
        // constructing an instance.
        if (instance == null) {
            synchronized (UsageStatistics.class) {
                if (instance == null) {
                    instance = new UsageStatistics();
                    context = appContext;
                }
            }
        }
        return instance;
    }

    private String formatTime(long timeMillis) {
        // Builds a new formatter on each call, so no SimpleDateFormat state is shared between
        // threads; output uses the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeMillis));
    }

    public String getReadingTimeJson() {
        // Returns an empty string when nothing has been recorded since creation or since the last
        // clearRecords.
        if (this.readingTimes == null) {
            return "";
        }
        JSONStringer stringer = new JSONStringer();
        try {
            stringer.object();
            // Produces an object whose readingTime key holds the records in insertion order.
            stringer.key("readingTime").value(this.readingTimes);
            stringer.endObject();
            return stringer.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public void recordReading(String bookGuid, long inTime) {
        JSONObject record = new JSONObject();
        try {
            record.put("BOOKGUID", bookGuid);
            // OUTTIME is taken when this method runs, so call it when reading ends; INTIME comes
            // from the caller in epoch milliseconds.
            record.put("OUTTIME", formatTime(System.currentTimeMillis()));
            record.put("INTIME", formatTime(inTime));
            record.put("USERNAME", AppUtils.getInstance().getUuid(context));
            // The array is created on the first record, so the getters' null check means nothing
            // has been recorded.
            if (this.readingTimes == null) {
                this.readingTimes = new JSONArray();
            }
            this.readingTimes.put(record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getClickHotspotJson() {
        if (this.clickHotspots == null) {
            return "";
        }
        JSONStringer stringer = new JSONStringer();
        try {
            stringer.object();
            stringer.key("clickHotspot").value(this.clickHotspots);
            return stringer.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getDownloadBookJson() {
        if (this.downloadBooks == null) {
            return "";
        }
        JSONStringer stringer = new JSONStringer();
        try {
            stringer.object();
            stringer.key("downloadBook").value(this.downloadBooks);
            return stringer.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Resets all three arrays to null, so every getter returns empty until new records arrive.
     */
    public void clearRecords() {
        this.downloadBooks = null;
        this.clickHotspots = null;
        this.readingTimes = null;
    }

    public void trackUgcImage() {
        // Each track method sends one fixed event id with the stored context, so getInstance must
        // run first or that context is null.
        MobclickAgent.onEvent(context, "UGCImage");
    }

    public void trackUgcRecording() {
        MobclickAgent.onEvent(context, "UGCRecording");
    }

    public void trackUgcVideo() {
        MobclickAgent.onEvent(context, "UGCVideo");
    }

    public void trackUgcWeb() {
        MobclickAgent.onEvent(context, "UGCWeb");
    }

    public void trackUgcQuestion() {
        MobclickAgent.onEvent(context, "ugcQuestion");
    }

    public void trackPressUgc() {
        MobclickAgent.onEvent(context, "pressUGC");
    }

    public void trackChangeHeadImage() {
        MobclickAgent.onEvent(context, "changeUserHeadImage");
    }

    public void trackGoToScan() {
        MobclickAgent.onEvent(context, "goToScan");
    }

    public void trackPressSearch() {
        MobclickAgent.onEvent(context, "pressSearch");
    }

    public void trackGoToBookShelf() {
        MobclickAgent.onEvent(context, "goToBookShelf");
    }

    public void trackGoToBookStore() {
        MobclickAgent.onEvent(context, "goToBookStore");
    }

    public void trackPressDownload() {
        MobclickAgent.onEvent(context, "pressDownload");
    }

    public void trackPressShare() {
        MobclickAgent.onEvent(context, "pressShareButton");
    }

    public void trackPressShareWechat() {
        MobclickAgent.onEvent(context, "pressShareWechat");
    }

    public void trackPressShareQMoments() {
        MobclickAgent.onEvent(context, "pressShareQMoments");
    }

    public void trackPressShareWechatFromAbout() {
        MobclickAgent.onEvent(context, "pressShareWechatFromAbout");
    }

    public void trackPressShareQMomentsFromAbout() {
        MobclickAgent.onEvent(context, "pressShareQMomentsFromAbout");
    }

    public void trackPressSetting() {
        MobclickAgent.onEvent(context, "pressSetting");
    }
}
