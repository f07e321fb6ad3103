/*
 * Receives events from an afinal file download and forwards progress and outcome to the context
 * when it implements InitAPKInterface. On success or a 416 reply it hands the file at
 * AppHelper.apkPath to the owner's installApk.
 */
package com.syviria.easylesson.util;

import android.content.Context;

import com.syviria.easylesson.model.InitAPKInterface;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

class ApkDownloadCallback extends AjaxCallBack {
    final AppHelper owner;
    final Context context;

    ApkDownloadCallback(AppHelper appHelper, Context context) {
        this.owner = appHelper;
        this.context = context;
    }

    public void onFileReceived(File file) {
        super.onSuccess(file);
        if (this.context instanceof InitAPKInterface) {
            ((InitAPKInterface) this.context).downloadFinished();
        }
        // Installs from the shared AppHelper.apkPath, not from the received file argument, so the
        // download must target that path.
        this.owner.installApk(new File(AppHelper.apkPath), this.context);
    }

    @Override
    public void onFailure(Throwable error, int statusCode, String message) {
        super.onFailure(error, statusCode, message);
        // A context without InitAPKInterface gets no failure notice, and then even a 416 reply
        // triggers no install.
        if (this.context instanceof InitAPKInterface) {
            // 416: the requested range is already complete, so the file is fully downloaded
            if (statusCode == 416) {
                ((InitAPKInterface) this.context).downloadFinished();
                this.owner.installApk(new File(AppHelper.apkPath), this.context);
                return;
            }
            ((InitAPKInterface) this.context).downloadFailed();
        }
    }

    @Override
    public void onLoading(long count, long current) {
        if (this.context instanceof InitAPKInterface) {
            ((InitAPKInterface) this.context).updateProgressBar(count, current);
        }
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object result) {
        onFileReceived((File) result);
    }
}
