/*
 * Loads the store page after initViews has read the bean and set up the WebView. initData builds
 * the URL from the user's data, the bean's AuthCode and the session cookie kept by OkGo. Calls
 * from the page arrive on a background thread in JsStoreInterface. Sharing and chat are posted to
 * the UI thread, while a finish request closes the host activity directly. Without a bean the
 * WebView is still set up, but nothing is loaded.
 */
package com.garmevik.fragment.store;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.ShareParamBean;
import com.garmevik.bean.StoresInfoBean;
import com.garmevik.im.session.SessionHelper;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lzy.okgo.OkGo;
import com.telbefen.utils.ShareWithCancelDialog;

import java.util.List;

import butterknife.BindView;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * A store's goods page in a fragment, the fragment twin of StoreWebActivity: the store comes as
 * the "mBean" argument (StoresInfoBean), the page gets the user's id, the store's AuthCode, the
 * user's StoreId and the session, and it may call the "AndroidWebView" interface to share, to
 * chat with the seller or to close the screen.
 */
public class StoreWebFragment extends BaseFragment {

    @BindView(R.id.store_webview)
    BridgeWebView mWebView;

    private StoresInfoBean infoBean;

    public static StoreWebFragment newInstance(StoresInfoBean bean) {
        StoreWebFragment fragment = new StoreWebFragment();
        Bundle args = new Bundle();
        args.putSerializable("mBean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_store_web;
    }

    @Override
    public void initViews() {
        mBaseLoadService.showSuccess();
        // With no arguments infoBean stays null, and initData then treats the page as having
        // nothing to load.
        if (getArguments() != null) {
            infoBean = (StoresInfoBean) getArguments().getSerializable("mBean");
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setWebViewClient(new WebViewClient());
        // Only the methods of JsStoreInterface marked @JavascriptInterface can be called from the
        // page, under the name AndroidWebView.
        mWebView.addJavascriptInterface(new JsStoreInterface(), "AndroidWebView");
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        if (infoBean == null) {
            return;
        }
        // The session value follows "JMS_SessionId=" in the ERP cookie.
        String strSession = "";
        // These are the cookies OkGo keeps for the CQDValue.HTTP_SERVICE address. The first cookie
        // named JMS_SessionId wins; if there is none, SessionId is sent with no value.
        List<Cookie> cookies = OkGo.getInstance().getCookieJar().getCookieStore().getCookie(HttpUrl.parse(CQDValue.HTTP_SERVICE));
        for (Cookie cookie : cookies) {
            if ("JMS_SessionId".equals(cookie.name())) {
                strSession = cookie.value();
                break;
            }
        }
        // Values are joined as they are; for example, id 12, AuthCode 34, StockId 5 and session
        // abc give STORE_HTML_URL?id=12&AuthCodes=34&StoreId=5&SessionId=abc.
        mWebView.loadUrl(CQDValue.STORE_HTML_URL + "?id=" + MySelfInfo.getInstance().getMyId() + "&AuthCodes=" + infoBean.getAuthCode()
                + "&StoreId=" + MySelfInfo.getInstance().getStockId() + "&SessionId=" + strSession);
    }

    @Override
    public void processClick(View view) {
    }

    @Override
    protected void onNetReload(View v) {
    }

    private void onShare(ShareParamBean shareBean) {
        // Builds and shows a dialog, so it must run on the UI thread; shareToWx posts it there.
        ShareWithCancelDialog mDialog = new ShareWithCancelDialog(mActivity, R.style.floag_dialog, mActivity, shareBean.getTitle(),
                shareBean.getDesc(), shareBean.getLink(), "", shareBean.getImgUrl());
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Pins the dialog to the bottom of the window, with the mystyle animations.
        window.setGravity(Gravity.BOTTOM);
        layoutParams.width = mActivity.getResources().getDisplayMetrics().widthPixels;
        window.setWindowAnimations(R.style.mystyle);
        mDialog.show();
    }

    @Override
    public void onDestroy() {
        // mWebView is null when the view was never bound; otherwise destroy frees the WebView when
        // the fragment ends.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Called by the page on a background thread; the work is handed to the UI thread.
     */
    private class JsStoreInterface {

        @JavascriptInterface
        public void shareToWx(final String sendResult) {
            // Parsed on the calling thread; the call is dropped when the bean is null or there is
            // no activity.
            final ShareParamBean shareBean = JSONObject.parseObject(sendResult, ShareParamBean.class);
            if (shareBean == null || mActivity == null) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onShare(shareBean);
                }
            });
        }

        @JavascriptInterface
        public void onFinish() {
            if (mActivity != null) {
                // Closes the whole hosting activity, not only this fragment.
                mActivity.finish();
            }
        }

        @JavascriptInterface
        public void ImkeyCode(final String id) {
            if (mActivity == null) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The id sent by the page is used as the IM account to start a chat with.
                    SessionHelper.startP2PSession(mActivity, id);
                }
            });
        }
    }
}
