/*
 * Hosts the online AR reading view. onCreateView stacks a Unity player view and an overlay layout
 * in one root container, asks the host MXRARActivity to load book markers, and enables camera
 * autofocus, which onDestroyView turns off again. The scan overlay is driven by two
 * java.util.Timers that startTimer creates and stopTimer cancels together: one schedules
 * ScanDotRefreshTask every 150 ms, the other schedules TtsAppearTask once after 4000 ms. Lifecycle
 * and hidden-state changes pause and resume the Unity player, and the public methods update
 * tracking state, the scan overlay and the five page-number labels.
 */
package com.syviria.easylesson.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MXRARActivity;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.mcl.mclCamera;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

public class OnLineReadFragment extends Fragment implements View.OnClickListener
{

    /**
     * Set in onAttach; the cast throws if the host is not an MXRARActivity.
     */
    MXRARActivity mContext = null;
    private UnityPlayer mUnityPlayer = null;
    private ArrayList<TextView> mPageIndexTVs = null;
    private FrameLayout mScanDotsView = null, mScanView = null;
    private View mScanLight = null;
    private FrameLayout mScanBGView = null;

    private long mClickTime = 0;
    private Timer mScanDotTimer = null;

    private Timer mTTSTimer = null;

    private final int LOADING_DELAY = 1000;
    private final int TTS_DURATION = 4000;

    private final int TIMER_DURATION =  150; // 扫描指示动画的间隔时间

    /**
     * Holds the Unity player view first and the overlay second, so the overlay comes later in
     * child order and is drawn over the player.
     */
    ViewGroup mRootView = null;
    private ImageView mTTSView = null;
    /**
     * Reset on each onCreateView, so the first setTrackState call after a new view dismisses the
     * activity's current dialog.
     */
    private boolean mFirstAccess = true;
    private int mScanDotWidth = 0;
    int mScanMarginTop = 0, mScanMarginButtom = 0;
    private int mScanDistance = 0;
    /**
     * Width range for the random dot positions; refreshScanDotsView falls back to 400 when it is
     * not positive.
     */
    int mScanImageWidth = 0;
    boolean mIsHiddenOrPause = false;
    private View mPageShowView = null;


    private void initARView ()
    {
        mUnityPlayer = new UnityPlayer(mContext);
        // The setting hide_status_bar defaults to true, in which case the host window is made
        // fullscreen.
        if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
        {
            mContext.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
        // The GLES mode defaults to 1 when the player settings have no gles_mode entry.
        int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
        mUnityPlayer.init(glesMode, false);
        mUnityPlayer.windowFocusChanged(true);
        View playerView = mUnityPlayer.getView();
        // Added before initView adds the overlay, which keeps the player underneath.
        mRootView.addView(playerView);
        playerView.requestFocus();
    }

    @SuppressLint("InflateParams")
    private void initView ()
    {
        // Inflating with a null parent means the layout_ attributes on the XML root are not
        // applied, which is why the lint warning is suppressed.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_online_layout, null);
        mScanBGView = (FrameLayout) rootView.findViewById(R.id.fl_scan_bg);
        mScanDotsView = (FrameLayout) rootView.findViewById(R.id.fl_scan_dot);
        mScanView = (FrameLayout) rootView.findViewById(R.id.fl_scan);
        mScanLight = (ImageView) rootView.findViewById(R.id.iv_scan);
        mTTSView = (ImageView) rootView.findViewById(R.id.iv_tts);
        mTTSView.setVisibility(View.GONE);
        // The list is reused across view recreation and cleared, so it always holds exactly the
        // five labels from this layout.
        if (mPageIndexTVs == null) mPageIndexTVs = new ArrayList<TextView>(5);
        mPageIndexTVs.clear();
        TextView tv1 = (TextView) rootView.findViewById(R.id.tx_page1);
        TextView tv2 = (TextView) rootView.findViewById(R.id.tx_page2);
        TextView tv3 = (TextView) rootView.findViewById(R.id.tx_page3);
        TextView tv4 = (TextView) rootView.findViewById(R.id.tx_page4);
        TextView tv5 = (TextView) rootView.findViewById(R.id.tx_page5);
        mPageIndexTVs.add(tv1);
        mPageIndexTVs.add(tv2);
        mPageIndexTVs.add(tv3);
        mPageIndexTVs.add(tv4);
        mPageIndexTVs.add(tv5);
        // Back and show-page taps go to the host activity's listener, not to this fragment's
        // onClick.
        rootView.findViewById(R.id.iv_back).setOnClickListener(mContext);

        mPageShowView = rootView.findViewById(R.id.iv_show_page);
        mPageShowView.setVisibility(View.VISIBLE);
        mPageShowView.setOnClickListener(mContext);

        mRootView.addView(rootView);
    }

    final void startTimer ()
    {
        // Cancelling first means repeated calls never stack timers; it also hides the TTS view.
        stopTimer();
        mScanDotTimer = new Timer();
        mTTSTimer = new Timer();
        // The TTS task is scheduled only when the activity is not already playing audio. The dot
        // task first runs after 150 ms, then every 150 ms.
        if (!mContext.isPlayingAudio())
        {
            mTTSTimer.schedule(new TtsAppearTask(this), TTS_DURATION);
        }
        mScanDotTimer.schedule(new ScanDotRefreshTask(this), TIMER_DURATION, TIMER_DURATION);
    }

    private void stopTTSAnimDrawable ()
    {
        mTTSView.setVisibility(View.INVISIBLE);
        AppHelper.getInstance().stopAnimation(mTTSView);
    }

    public View getPageShowView ()
    {
        return mPageShowView;
    }

    public UnityPlayer getUnityPlayer ()
    {
        return mUnityPlayer;
    }

    public void initUnitySucceed()
    {
        // Starts reading 1000 ms later through the root view's message queue.
        mRootView.postDelayed(new ReadStartRunnable(this), LOADING_DELAY);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        mContext = (MXRARActivity) activity;
    }

    @Override
    public void onClick(View v)
    {
        // Only the 400 ms debounce is done here; no view is acted on.
        if (v != null)
        {
            if (System.currentTimeMillis() - mClickTime < 400)
            {
                return;
            }
            mClickTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (container == null)
        {
            return null;
        }
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_online_content_layout, container, false);
        initARView();
        initView();
        mContext.MsgOnLineAndLoadBookMarker(mContext.getGUID());
        // getDimension returns pixels as a float, which is truncated to int.
        mScanDotWidth = (int) mContext.getResources().getDimension(R.dimen.scan_dot_width);
        mScanMarginTop = (int) mContext.getResources().getDimension(R.dimen.scan_margin_top);
        mScanDistance = (int) mContext.getResources().getDimension(R.dimen.scan_distance);
        mFirstAccess = true;
        mContext.enableCameraAutoFocus(true); // 打开相机自动聚焦功能

        return mRootView;
    }

    @Override
    public void onDestroyView()
    {
        mContext.enableCameraAutoFocus(false); // 关闭相机自动聚焦功能
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        if (hidden)
        {
            mIsHiddenOrPause = true;
            // Hiding pauses the player. Showing resumes it and restarts the camera if it is not
            // running.
            mUnityPlayer.pause();
        }
        else
        {
            mIsHiddenOrPause = false;
            mUnityPlayer.resume();
            if (!mclCamera.isCameraWorking())
            {
                mclCamera.getInstance(mContext).Start();
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause()
    {
        mIsHiddenOrPause = true;
        // The player is null when onCreateView returned early for a null container.
        if (mUnityPlayer != null)
        {
            mUnityPlayer.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        mIsHiddenOrPause = false;
        if (mUnityPlayer != null)
        {
            mUnityPlayer.resume();
        }
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    public void refreshScanDotsView ()
    {
        // stopTimer sets the field to null, so a tick that lands after stopping changes nothing.
        if (mScanDotTimer != null)
        {
            mScanDotsView.removeAllViews();

            if (mScanView.getVisibility() != View.VISIBLE)
            {
                mScanView.setVisibility(View.VISIBLE);
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mScanLight.getLayoutParams();
            // The scan line moves down by mScanDistance each tick and wraps to mScanMarginTop once
            // it reaches mScanMarginButtom; with top 100, step 20 and bottom 200 it goes 100, 120,
            // …, 200, then 100.
            if (layoutParams.topMargin >= mScanMarginButtom)
            {
                layoutParams.topMargin = mScanMarginTop;
            }
            else
            {
                layoutParams.topMargin = layoutParams.topMargin + mScanDistance;
            }

            mScanLight.setLayoutParams(layoutParams);

            Random random = new Random();
            for (int i = 0; i < 10; i ++)
            {
                // Each of the ten dots gets a random x in [0, width) and a y within -30 to +29 px
                // of the scan line's current margin.
                int tempHeight = random.nextInt(60) - 30;
                if (mScanImageWidth <= 0)
                {
                    mScanImageWidth = 400;
                }
                int tempLeft = random.nextInt(mScanImageWidth);
                ImageView scanDotImageView = new ImageView(mContext);
                scanDotImageView.setBackgroundResource(R.drawable.scan_dot);
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(mScanDotWidth, mScanDotWidth);
                layoutParams1.setMargins(tempLeft, (tempHeight + layoutParams.topMargin), 0, 0);
                scanDotImageView.setLayoutParams(layoutParams1);
                mScanDotsView.addView(scanDotImageView);
            }

        }
    }

    public void setDefaultPageNav ()
    {
        if (mPageIndexTVs != null)
        {
            for (int i = 0; i < mPageIndexTVs.size(); i ++)
            {
                mPageIndexTVs.get(i).setText("..");
            }
        }
    }

    public void setPageNav (int pageIndex, ArrayList<Integer> pages)
    {
        // A null or empty list leaves the labels as they are.
        if (pages == null || pages.size() == 0)
        {
            return;
        }
        int index = 0;
        for (int i = 0; i < mPageIndexTVs.size(); i ++)
        {
            // Label i shows the page at position pageIndex - 2 + i, so label 2 is the current one.
            // For example, pageIndex 0 with three pages gives "..", "..", p0, p1, p2.
            index = i + pageIndex - 2;
            if (index < 0 || index >= pages.size())
            {
                mPageIndexTVs.get(i).setText("..");
            }
            else
            {
                mPageIndexTVs.get(i).setText(String.valueOf(pages.get(i + pageIndex - 2)));
            }

        }
    }

    public void setScanDotsView (boolean doTrack)
    {
        // Old dots are always cleared. Tracking shows the overlay and restarts both timers;
        // otherwise the overlay is hidden and the timers are stopped.
        mScanDotsView.removeAllViews();
        if (doTrack)
        {
            mScanBGView.setVisibility(View.VISIBLE);
            mScanView.setVisibility(View.VISIBLE);
            startTimer();
        }
        else
        {
            mScanBGView.setVisibility(View.GONE);
            mScanView.setVisibility(View.GONE);
            stopTimer();
        }
    }


    public void setTrackState (boolean isTracked)
    {
        if (mFirstAccess)
        {
            mFirstAccess = false;
            mContext.dismissCurrentDialog();
        }

        // A tracked state hides the TTS hint; an untracked state leaves its visibility unchanged.
        if (isTracked)
        {
            mTTSView.setVisibility(View.INVISIBLE);
        }
    }


    public void startTTSAnimDrawable()
    {
        // The sound plays even when mTTSView is null; only the animation is skipped.
        mContext.playAudio(R.raw.nocontent);
        if (mTTSView != null)
        {
            mTTSView.setVisibility(View.VISIBLE);
            AppHelper.getInstance().startAnimation(mTTSView);
        }
    }

    /**
     * Cancels both timers and sets them to null, which also stops refreshScanDotsView from acting;
     * repeated calls find null fields and only hide the TTS view again.
     */
    public void stopTimer ()
    {
        if (mScanDotTimer != null)
        {
            mScanDotTimer.cancel();
            mScanDotTimer = null;
        }

        if (mTTSTimer != null)
        {
            mTTSTimer.cancel();
            mTTSTimer = null;
        }

        stopTTSAnimDrawable();
    }
}
