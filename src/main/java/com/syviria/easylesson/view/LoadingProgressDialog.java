/*
 * A non-cancelable loading dialog that shows a spinning image and a counting number. onCreate
 * inflates the layout, binds the views and starts a Timer. Each LoadingTimerTask tick hops to the
 * UI thread as a LoadingProgressRunnable, which reads getProgress and writes setProgressText.
 * dismissTimer stops the counting, either from the runnable or from LoadingDismissListener when
 * the dialog closes.
 */
package com.syviria.easylesson.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.syviria.easylesson.R;

import java.util.Timer;

/**
 * Loading加载提示框<br>
 */
public class LoadingProgressDialog extends Dialog {

    /**
     * Read by LoadingTimerTask, which casts it to Activity to reach the UI thread.
     */
    Context context = null;

    /**
     * 定时器间隔
     */
    private final int tickInterval = 500;

    /**
     * 最大进度
     */
    private final int maxProgress = 90;

    /**
     * 定时器
     */
    private Timer timer = null;

    /**
     * 进度文本
     */
    private TextView progressText = null;

    /**
     * 当前进度
     */
    private int progress = 0;

    /**
     * loading view
     */
    private View loadingView = null;

    /**
     * 构造函数
     */
    public LoadingProgressDialog(Context context) {
        super(context, R.style.Model_Dialog_Transparent);
        this.context = context;
        // Back-key and outside-touch cancelling are both switched off, so only a call to dismiss
        // closes the dialog.
        this.getWindow().setWindowAnimations(R.style.Model_Dialog_Transparent);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // Cancels the timer on any dismissal, so ticks stop once the dialog is gone.
        this.setOnDismissListener(new LoadingDismissListener(this));
    }

    /**
     * 销毁定时器
     */
    final void dismissTimer() {
        // Nulling the field makes repeated calls harmless and lets onCreate create a fresh Timer.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 更新进度文本<br>
     */
    final void setProgressText(int progress) {
        // progress is stored only when the text view exists, and bindViews sets that view before
        // the timer starts.
        if (null != progressText) {
            progressText.setText(String.valueOf(progress));
            this.progress = progress;
        }
    }

    /**
     * 进度定时器任务开始
     */
    private void startProgressTimer() {
        timer = new Timer();
        // The first tick comes 500 ms after the start, then one tick every 500 ms.
        timer.schedule(new LoadingTimerTask(this), tickInterval, tickInterval);
    }

    /**
     * 绑定UI<br>
     */
    private void bindViews() {
        progressText = (TextView) this.findViewById(R.id.tv_num);
        loadingView = this.findViewById(R.id.iv_loading_mun);
        Animation a = AnimationUtils.loadAnimation(context, R.anim.rotateloading);
        loadingView.startAnimation(a);
    }

    final int getProgress() {
        return progress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress_loading_layout);
        this.bindViews();
        // The timer is started after bindViews, so the first tick finds progressText already set.
        this.startProgressTimer();
    }
}
