/*
 * Background loop that asks for an autofocus about every five seconds until stop() clears running.
 * Each round waits 3000 ms, posts AutoFocusRunnable to the UI thread, then waits 2000 ms more.
 */
package com.syviria.easylesson.activity;

import android.os.AsyncTask;

class CameraFocusTask extends AsyncTask<Void, Void, Void> {
    final MXRARActivity activity;
    /**
     * Volatile so that a stop() called from the UI thread is seen by the background loop.
     */
    private volatile boolean running = true;

    CameraFocusTask(MXRARActivity activity) {
        super();
        this.activity = activity;
    }

    protected Void pollLoop(Void ... option) {
        while(running) {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Rechecked after the first sleep so a stop during that wait skips the focus; the loop
            // can still take up to 2000 ms more to exit.
            if(running) {
                requestAutoFocus();
            }

            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public void stop() {
        running = false;
    }

    public void requestAutoFocus() {
        activity.runOnUiThread(new AutoFocusRunnable(this));
    }

    public boolean isRunning() {
        return running;
    }

    protected Void doInBackground(Void ... option) {
        return this.pollLoop(option);
    }
}
