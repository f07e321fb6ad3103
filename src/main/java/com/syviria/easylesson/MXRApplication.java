/*
 * Holds process-wide state for the app and sets up its services when the process starts. onCreate
 * initialises the push, share and SMS SDKs, creates the storage folders plus a .nomedia marker in
 * the root path, then registers a connectivity receiver. shutdown reverses that registration,
 * clears DownloadManager and stops VolleyManager. Screens reach this object by casting
 * getApplicationContext(), as the adapters do for getBitmapUtils(), and read or set plain
 * unsynchronised flags such as the logged-in and pending state and the current book.
 */
package com.syviria.easylesson;

import android.app.Application;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.smssdk.SMSSDK;

import com.syviria.easylesson.broadcase.ConnectionChangeReceiver;
import com.syviria.easylesson.constant.MXRConstant;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.FileUtils;
import com.syviria.easylesson.util.VolleyManager;
import com.syviria.easylesson.download.DownloadManager;

import java.io.IOException;
import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * Application类
 */
public class MXRApplication extends Application {

    /**
     * Created lazily by getBitmapUtils(), so after the first call every caller shares this one
     * image loader and its settings.
     */
    private FinalBitmap bitmapUtils = null;
    public static int instanceCount = 0;
    private boolean ready = false;
    private boolean loggedIn = false;
    private boolean pending = false;
    private Book currentBook = null;
    private String cachedName = null;
    /**
     * Starts true; within this class only setEnabled changes it.
     */
    private boolean enabled = true;
    /**
     * Set by registerConnectionReceiver and kept so unregisterConnectionReceiver can pass back the
     * same instance; null until the first registration.
     */
    private ConnectionChangeReceiver connectionReceiver;
    private ArrayList<String> categories = null;

    /**
     * Releases the connectivity receiver first, then clears downloads and stops VolleyManager; the
     * first step cannot abort the rest because unregisterConnectionReceiver checks for null and
     * catches its own failures.
     */
    public void shutdown() {

        unregisterConnectionReceiver();

        DownloadManager.getInstance(this).clearAll();

        VolleyManager.getInstance().stop();
    }

    public void setCurrentBook(Book book) {
        currentBook = book;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * Each call builds a fresh receiver and replaces the stored reference; onCreate calls this
     * once at startup.
     */
    public void registerConnectionReceiver() {

        IntentFilter networkIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        connectionReceiver = new ConnectionChangeReceiver();
        registerReceiver(connectionReceiver, networkIntentFilter);
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    /**
     * The platform throws IllegalArgumentException when unregistering a receiver that is not
     * registered; that and any other exception is only printed, so a repeated call does not
     * propagate an error.
     */
    public void unregisterConnectionReceiver() {

        if (connectionReceiver != null) {
            try {
                unregisterReceiver(connectionReceiver);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * 获取bitmapUtils对象
     *
     * @return FinalBitmap
     */
    public FinalBitmap getBitmapUtils() {

        // The first call creates the loader with this Application as its context, so the loader is
        // not tied to any single Activity.
        if (bitmapUtils == null) {
            bitmapUtils = FinalBitmap.create(this);
        }

        return bitmapUtils;
    }

    /**
     * Only ever sets ready to true; nothing in this class resets it.
     */
    public void markReady() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isPending() {
        return pending;
    }

    public Book getCurrentBook() {
        return currentBook;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ArrayList<String> getCategories() {
        return categories;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        JPushInterface.setDebugMode(true); 	//设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     		// 初始化 JPush

        ShareSDK.initSDK(this);
        // The SMS SDK takes its key and secret from MXRConstant.
        SMSSDK.initSDK(this, MXRConstant.APPKEY, MXRConstant.APPSECRET);

        // 创建用到的文件夹
        FileUtils.createDirectory(MXRConstant.APP_ROOT_PATH);
        // Book and avatar paths come from AppHelper; they are created here at startup, before any
        // screen is shown.
        FileUtils.createDirectory(AppHelper.getInstance().getBookStoragePath());
        FileUtils.createDirectory(AppHelper.getInstance().getAvatarPath());

        // Failing to create the marker file only logs an error; startup continues and the receiver
        // is still registered.
        try {
            // 设置不要扫描此文件夹和此文件夹下的子目录
            FileUtils.createFile(MXRConstant.APP_ROOT_PATH + ".nomedia");
        } catch (Resources.NotFoundException e) {
            Log.e("EasyLessson", "MXRApplication onCreate NotFoundException error.");
        } catch (IOException e) {
            Log.e("EasyLessson", "MXRApplication onCreate IOException error.");
        }

        // Registered last, after the SDKs and folders are set up; shutdown() is the matching
        // release.
        registerConnectionReceiver();
    }
}
