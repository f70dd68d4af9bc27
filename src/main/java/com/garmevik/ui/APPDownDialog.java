/*
 * Starts an OkHttp download of appUrl each time the dialog is shown. The download streams into
 * update.apk in the app's external files directory, or in internal files when there is none, and
 * then launches the installer. OkHttp's background callbacks post all progress and failure text to
 * the main thread through mainHandler. dismiss cancels the running call, and onFailed stays silent
 * for a cancelled call, so closing the dialog shows no error.
 */
package com.garmevik.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmevik.mobile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new APK from appUrl with a progress bar and then hands it to the package
 * installer. With compatibility 1 (a required update) the dialog cannot be cancelled; otherwise
 * the cancel button stops the download.
 */
public class APPDownDialog extends Dialog {

    private Context mContext;
    private String appUrl;
    private int compatibility;
    private ProgressBar progressBar;
    private TextView textProgress;
    private Button btnCancel;
    /**
     * Set by startDownload and cancelled by dismiss; null until a download starts.
     */
    private Call call;
    /**
     * Always the same file name, so each new download overwrites the previous one.
     */
    private File apkFile;
    /**
     * OkHttp calls back on its own threads; every view update goes through this main-looper
     * handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public APPDownDialog(Context context, int themeResID, String appUrl, int compatibility) {
        super(context, themeResID);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mContext = context;
        this.appUrl = appUrl;
        this.compatibility = compatibility;
        setContentView(R.layout.dialog_app_down);
        progressBar = (ProgressBar) findViewById(R.id.app_down_progress);
        textProgress = (TextView) findViewById(R.id.app_down_text_progress);
        btnCancel = (Button) findViewById(R.id.app_down_btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Required update: there is no cancel button, and neither back nor an outside touch closes
        // the dialog.
        if (compatibility == 1) {
            btnCancel.setVisibility(View.GONE);
            setCancelable(false);
        }
    }

    @Override
    public void show() {
        super.show();
        // Each call to show starts a new download.
        startDownload();
    }

    @Override
    public void dismiss() {
        // Cancelling ends the callbacks in onFailure or an IOException, which onFailed ignores
        // because the call is marked cancelled.
        if (call != null) {
            call.cancel();
        }
        super.dismiss();
    }

    private void startDownload() {
        // A null or empty URL only shows the failure text, and the dialog stays open.
        if (appUrl == null || appUrl.length() == 0) {
            textProgress.setText(R.string.app_down_failed);
            return;
        }
        // getExternalFilesDir returns null when shared storage is unavailable, and internal
        // storage is used then.
        File dir = mContext.getExternalFilesDir(null);
        if (dir == null) {
            dir = mContext.getFilesDir();
        }
        apkFile = new File(dir, "update.apk");
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a string that is not an http
            // or https URL.
            request = new Request.Builder().url(appUrl).build();
        } catch (IllegalArgumentException e) {
            textProgress.setText(R.string.app_down_failed);
            return;
        }
        // The call is kept so dismiss can cancel it.
        call = new OkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onFailed(call);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body counts as failure; the response is closed
                // here because the finally below is not reached on this path.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    onFailed(call);
                    return;
                }
                // contentLength is -1 when the server sends no length; then no percent is shown
                // until the end sets 100%.
                long total = body.contentLength();
                long done = 0;
                byte[] buf = new byte[8192];
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    in = body.byteStream();
                    out = new FileOutputStream(apkFile);
                    int len;
                    int lastPercent = -1;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        done += len;
                        if (total > 0) {
                            // Example: 3,000,000 of 12,000,000 bytes gives 25. The long arithmetic
                            // keeps done*100 from overflowing int, and posting only on a change
                            // limits the posts to at most 101.
                            final int percent = (int) (done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setProgress(percent);
                                        textProgress.setText(percent + "%");
                                    }
                                });
                            }
                        }
                    }
                    out.flush();
                } catch (IOException e) {
                    // Read or write errors, including those caused by cancel, go to onFailed, and
                    // the partial file stays on disk.
                    onFailed(call);
                    return;
                } finally {
                    try {
                        if (in != null) in.close();
                        if (out != null) out.close();
                    } catch (IOException ignored) {
                    }
                    // Closing the response releases the connection on both the success and the
                    // error path.
                    response.close();
                }
                // Reached only after the whole body was written; install then runs on the main
                // thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(100);
                        textProgress.setText("100%");
                        install();
                    }
                });
            }
        });
    }

    private void onFailed(Call call) {
        // A cancelled call was stopped by dismiss, so no error text is shown.
        if (call.isCanceled()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                textProgress.setText(R.string.app_down_failed);
            }
        });
    }

    /**
     * Opens the system installer on the downloaded file. From Android 7 the file goes out through
     * the app's FileProvider (authority: package name + ".fileprovider").
     */
    private void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start even when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        // For a required update the non-cancellable dialog stays on screen behind the installer.
        if (compatibility != 1) {
            dismiss();
        }
    }
}
