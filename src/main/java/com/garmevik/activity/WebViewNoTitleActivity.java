/*
 * Hosts a bridge-enabled WebView whose header title follows the page title, and whose back button
 * and hardware back key step through page history. initData configures the view and loads the
 * "webUrl" extra. The chrome client remembers the first page title and uses it both to show the
 * right-hand button and to decide when back should close the screen. The view client intercepts
 * app-scheme links to close the screen or to open billing with data from the page, and it hands a
 * payment scheme to the system. File chooser requests from the page park their callback in a field
 * and are answered in onActivityResult.
 */
package com.garmevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.H5PartBean;
import com.garmevik.mobile.R;
import com.garmevik.utils.JsonLogUtils;
import com.garmevik.utils.MySelfInfo;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;

/**
 * 加载网页的界面，标题取自网页标题
 */
public class WebViewNoTitleActivity extends BaseActivity {

    /**
     * Single request code shared by every chooser path, so onActivityResult tells the paths apart
     * only by API level.
     */
    private static final int FILE_SELECT_CODE = 0;
    private TextView textTitle;
    private TextView textRight;
    private ImageView imgBack;
    private Intent intent;
    private BridgeWebView mWebView;
    /**
     * Set by the openFileChooser variants and answered below Lollipop; mUploadCallbackAboveL is
     * set by onShowFileChooser and answered from Lollipop on.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private String loadUrl = "";

    //拦截h5的URl
    private final String CLOSE_WEBVIEW = "app://vin.app.example/close";
    /**
     * Prefix of links carrying URL-encoded JSON for the billing screen; it is 27 characters long,
     * which is the offset used when the payload is cut out.
     */
    private final String PART_ORDER = "app://vin.app.example/part?";
    /**
     * Stays 0 until the first title arrives, then becomes 1, so strTitle is captured only once.
     */
    private int onPos = 0;
    /**
     * Title of the first page loaded; it is compared with the current title to detect the start
     * page.
     */
    private String strTitle = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view_no_title;
    }

    @Override
    public void initViews() {
        textTitle = (TextView) findView(R.id.webView_text_title);
        textRight = (TextView) findView(R.id.webView_text_right);
        imgBack = (ImageView) findView(R.id.webView_img_back);
    }

    @Override
    public void initListener() {
        textRight.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        intent = getIntent();
        loadUrl = intent.getStringExtra("webUrl");
        JsonLogUtils.e("url = " + loadUrl);
        mWebView = (BridgeWebView) findView(R.id.no_title_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true); //加载图片
        mWebView.setVerticalScrollBarEnabled(false); //关闭滚动条
        mWebView.getSettings().setUseWideViewPort(true); //扩大比例缩放
        // 允许第三方Cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            // Lets pages in this view set and send third-party cookies, a per-WebView setting
            // available from Lollipop on.
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // File URLs may be loaded, but scripts from file pages may not reach other file or network
        // origins.
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Calls the same setter through reflection. Any reflection failure is only
                // printed, and the page still loads below.
                Method m = mWebView.getSettings().getClass()
                        .getMethod("setAllowUniversalAccessFromFileURLs", new Class[]{boolean.class});
                if (m != null) {
                    m.invoke(mWebView.getSettings(), false);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        mWebView.loadUrl(loadUrl);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.webView_img_back:
                // Back steps through history only when not on the start page; on the start page,
                // or with no history, the screen closes with a slide-out.
                if (mWebView.canGoBack() && !textTitle.getText().equals(strTitle)) {
                    mWebView.goBack();//返回上一页面
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                }
                break;
            case R.id.webView_text_right:
                mWebView.loadUrl("http://vin.app.example/vin/bill.html");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or failed pick still answers the pending callback with null, releasing the
        // page's file input. Which callback is answered depends only on the API level.
        if (resultCode != Activity.RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mUploadCallbackAboveL.onReceiveValue(null);
            } else {
                mUploadMessage.onReceiveValue(null);
            }
            return;
        }
        if (requestCode == FILE_SELECT_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Uri[] results = new Uri[]{intent.getData()};
                mUploadCallbackAboveL.onReceiveValue(results);
            } else {
                Uri result = intent.getData();
                mUploadMessage.onReceiveValue(result);
            }
        }
    }

    //拦截返回按键
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Takes only back-key presses on pages other than the start page, returning false
            // without calling super so default back handling does not run. On the start page the
            // key falls through to super.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !textTitle.getText().equals(strTitle)) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();//返回上一页面
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                }
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView from loading the URL itself. Matching uses
            // contains, so a marker anywhere in the URL counts.
            if (url != null && url.contains(CLOSE_WEBVIEW)) {
                //关闭此界面
                finish();
            } else if (url != null && url.contains(PART_ORDER)) {
                String decode = "";
                //解析链接中的数据，跳转至开单界面并传递数据bean
                try {
                    decode = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The decoded text after its first 27 characters, the length of PART_ORDER, is
                // parsed as an H5PartBean.
                H5PartBean mH5Bean = JSON.parseObject(decode.substring(27, decode.length()), H5PartBean.class);
                intent = new Intent(mActivity, BillingActivity.class);
                // Shared billing state held by MySelfInfo, its request list and code string, is
                // cleared before the billing screen starts with the parsed bean.
                MySelfInfo.getInstance().getReqList().clear();
                MySelfInfo.getInstance().setStrXSCode("");
                intent.putExtra("h5Bean", mH5Bean);
                intent.putExtra("mIsAdd", 2);
                startActivity(intent);
            } else {
                // Payment-scheme links go to the system as a view intent rather than being loaded
                // in the page; all other URLs get the default handling.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            //记住首页标题，首页时显示右侧按钮
            if (onPos == 0) {
                onPos = 1;
                strTitle = title;
            }
            // The right button shows only while the title equals the first one and the caller did
            // not pass isGone as true. A later page whose title matches the start page counts as
            // the start page, both here and for back handling.
            if (title.equals(strTitle) && !getIntent().getBooleanExtra("isGone",false)) {
                textRight.setVisibility(View.VISIBLE);
            } else {
                textRight.setVisibility(View.GONE);
            }
            textTitle.setText(title);
        }

        // 旧版WebView的文件选择回调
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            // Older WebView builds call these openFileChooser overloads by name. This one and the
            // three-argument one limit the chooser to images; the two-argument one allows any
            // type.
            mUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_SELECT_CODE);
        }

        // 旧版WebView的文件选择回调
        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            mUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(
                    Intent.createChooser(i, "File Browser"),
                    FILE_SELECT_CODE);
        }

        // 旧版WebView的文件选择回调
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_SELECT_CODE);
        }

        // 选择要上传的文件
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The chooser's result returns to onActivityResult with FILE_SELECT_CODE; returning
            // true tells the WebView that this callback will be answered.
            mUploadCallbackAboveL = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(
                    Intent.createChooser(intent, "File Browser"), FILE_SELECT_CODE);
            return true;
        }
    }
}
