package com.syviria.easylesson.activity;

import android.content.Context;
import android.view.View;

import com.syviria.easylesson.adapter.LoadInfoAdapter;
import com.syviria.easylesson.download.DownloadManager;
import com.syviria.easylesson.model.LoadInfor;

import java.util.List;

class UpdateAdapterRunnable implements Runnable {
    final CaptureActivity activity;

    UpdateAdapterRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    public void run() {
        List<LoadInfor> loadInfos = DownloadManager.getInstance((Context) this.activity).getLoadInfos();
        // The download thread changes the queue itself, so the list is shown from a copy.
        this.activity.shownLoads.clear();
        if (loadInfos != null) {
            this.activity.shownLoads.addAll(loadInfos);
        }
        // A new adapter is built only when the list is non-null and no adapter exists yet. Later
        // runs only notify the existing adapter.
        if (loadInfos == null || this.activity.loadInfoAdapter != null) {
            if (loadInfos == null || loadInfos.size() == 0) {
                // With no downloads left, both panels hide and scanning resumes.
                this.activity.downloadLayout.setVisibility(View.GONE);
                this.activity.progressLayout.setVisibility(View.GONE);
                this.activity.restartScan();
            }
            // the adapter may not exist yet when no download info was found
            if (this.activity.loadInfoAdapter != null) {
                this.activity.loadInfoAdapter.notifyDataSetChanged();
            }
            return;
        }
        this.activity.loadInfoAdapter = new LoadInfoAdapter(this.activity, this.activity.shownLoads);
        this.activity.loadListView.setAdapter(this.activity.loadInfoAdapter);
    }
}
