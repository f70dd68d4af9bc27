/*
 * Shows the page named by the "webUrl" argument and answers the page's file requests. The chrome
 * client stores the page's callback and shows the bottom panel. A panel button either starts the
 * camera or an image picker, or answers at once with no file. onActivityResult turns the returned
 * result into a URI and passes it to answer, which clears the stored callback. Only one request is
 * open at a time, because a new request first answers the old one with nothing.
 */
package com.garmevik.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmevik.base.BaseFragment;
import com.garmevik.mobile.R;

import java.io.File;

/**
 * A web page in a fragment. When the page asks for a file (an image upload), the bottom panel
 * offers the camera or the gallery; cancelling, or tapping the dimmed area above the panel,
 * answers the page with no file.
 */
public class WebViewFragment extends BaseFragment {

    /**
     * Request codes that mark results as this fragment's own; onActivityResult ignores results
     * with any other code.
     */
    private static final int REQ_CAMERA = 301;
    private static final int REQ_IMAGE = 302;

    WebView mWebView;
    LinearLayout linBom;
    Button btnCamera;
    Button btnImg;
    Button btnCancel;
    TextView textTop;

    /**
     * Callback from the older openFileChooser path, which takes a single URI. At most one of it
     * and mUploadCallbackAboveL is set, because each new request first clears both.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * The file the camera is told to write to. It is read back on a camera RESULT_OK because the
     * photo is written there rather than returned in the result Intent.
     */
    private Uri cameraUri;

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("webUrl", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void initViews() {
        mBaseLoadService.showSuccess();
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // File access stays on, but pages loaded from file: URLs may not read other files or other
        // origins.
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new ChoiceChromeClient());
    }

    @Override
    public void initListener() {
        btnCamera.setOnClickListener(this);
        btnImg.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        textTop.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // With no arguments or an empty URL, nothing is loaded and the WebView stays blank.
        String url = getArguments() == null ? null : getArguments().getString("webUrl");
        if (url != null && url.length() > 0) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.web_choice_btn_camera:
                linBom.setVisibility(View.GONE);
                openCamera();
                break;
            case R.id.web_choice_btn_img:
                linBom.setVisibility(View.GONE);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startForFile(Intent.createChooser(intent, getString(R.string.web_choice_title)), REQ_IMAGE);
                break;
            case R.id.web_choice_btn_cancel:
            case R.id.web_choice_view_top:
                linBom.setVisibility(View.GONE);
                answer(null);
                break;
        }
    }

    private void openCamera() {
        // getExternalFilesDir returns null when external storage is not available, so the app's
        // internal files directory is the fallback.
        File dir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = mActivity.getFilesDir();
        }
        // The name is made unique by the current time in milliseconds; for example, time 123456
        // gives web_123456.jpg.
        File photo = new File(dir, "web_" + System.currentTimeMillis() + ".jpg");
        // From Android N on, handing a file: URI to another app throws, so a content URI from
        // FileProvider is used instead. Its authority, the package name plus ".fileprovider", has
        // to match a provider declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", photo);
        } else {
            cameraUri = Uri.fromFile(photo);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // Lets the camera app write to and read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startForFile(intent, REQ_CAMERA);
    }

    private void startForFile(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the Intent, the page still gets an answer instead of waiting.
            answer(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_CAMERA && requestCode != REQ_IMAGE) {
            return;
        }
        Uri result = null;
        if (resultCode == Activity.RESULT_OK) {
            // For example, gallery OK with data gives data.getData(), camera OK gives cameraUri,
            // and any cancel gives null, which answer sends as no file.
            result = requestCode == REQ_CAMERA ? cameraUri : (data == null ? null : data.getData());
        }
        answer(result);
    }

    /**
     * Hands the chosen file (or none) to whichever callback the page is waiting on. A page waits
     * until it gets an answer, so every path ends here.
     */
    private void answer(Uri uri) {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(uri == null ? null : new Uri[]{uri});
            mUploadCallbackAboveL = null;
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
        }
    }

    private class ChoiceChromeClient extends WebChromeClient {

        // Older WebViews call this hidden method for <input type="file">.
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // Answers any earlier request first, so its callback is not overwritten while it is
            // still waiting.
            answer(null);
            mUploadMessage = valueCallback;
            linBom.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            answer(null);
            mUploadCallbackAboveL = filePathCallback;
            linBom.setVisibility(View.VISIBLE);
            // Returning true tells the WebView that the app will call filePathCallback itself.
            return true;
        }
    }

    @Override
    protected void onNetReload(View v) {
    }

    @Override
    public void onDestroy() {
        // A request still open when the screen goes away gets an empty answer before the WebView
        // is destroyed.
        answer(null);
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
