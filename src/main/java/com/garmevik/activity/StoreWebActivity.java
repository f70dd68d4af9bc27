/*
 * Shows a store page in a WebView for the StoresInfoBean passed as "mBean". The page URL carries
 * the user id, the store auth code, the stock id and the JMS_SessionId value taken from OkGo's
 * cookie store, so the page can reuse the app session. JavaScript on the page talks back through
 * the "AndroidWebView" bridge to share, close the screen or open a chat. The title bar's right
 * button shares the store, unless the enterprise category is 3, in which case it is hidden.
 */
package com.garmevik.activity;

import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.ShareWithCancelDialog;
import com.garmevik.CQDValue;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.ShareParamBean;
import com.garmevik.bean.StoresInfoBean;
import com.garmevik.im.session.SessionHelper;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;
import com.lzy.okgo.OkGo;

import java.util.List;

import butterknife.BindView;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class StoreWebActivity extends BaseActivity {


    @BindView(R.id.store_web_view)
    WebView mWebView;
    @BindView(R.id.store_web_top_layout)
    BaseTopLayout topLayout;

    /**
     * Read in initViews and used again by onShare; the "mBean" extra must be present because its
     * store name is read at once.
     */
    private StoresInfoBean infoBean;

    @Override
    public int getLayoutId() {  return R.layout.activity_store_web;  }

    @Override
    public void initViews() {
        infoBean = (StoresInfoBean) getIntent().getSerializableExtra("mBean");
        topLayout.setTextTitle(infoBean.getStore());
        if (MySelfInfo.getInstance().getEnterpriseCategory() == 3){
            topLayout.setTextRightGone();
        }

        mWebView.getSettings().setJavaScriptEnabled(true);       // 设置支持javascript
        mWebView.getSettings().setLoadsImagesAutomatically(true);// 设置加载图片
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().setAllowFileAccess(true);
        // Pages loaded from file URLs cannot read other files or reach other origins.
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setDomStorageEnabled(true);

        List<Cookie> cookie = OkGo.getInstance().getCookieJar().getCookieStore().getCookie(HttpUrl.parse(CQDValue.HTTP_SERVICE));


        // 取 JMS_SessionId 的会话值
        String strSession = "";
        // Takes the first cookie named JMS_SessionId; if there is none, the URL carries an empty
        // SessionId.
        for (int i = 0; i < cookie.size(); i++) {
            if ("JMS_SessionId".equals(cookie.get(i).name())){
                strSession = cookie.get(i).value();
                break;
            }
        }

        String strUrl = CQDValue.STORE_HTML_URL + "?id=" + MySelfInfo.getInstance().getMyId() + "&AuthCodes=" + infoBean.getAuthCode()
                + "&StoreId=" + MySelfInfo.getInstance().getStockId() + "&SessionId=" + strSession;

        mWebView.loadUrl(strUrl);
        mWebView.addJavascriptInterface(new JsLogoutInterface(), "AndroidWebView");
    }

    @Override
    public void initListener() {
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                onShare();
            }
            @Override
            public void onRightClick2() {
            }
        });

    }

    private void onShare(){
        String strTitle = infoBean.getStore();
        String strContext = infoBean.getStore() + "已入住线上店铺，请进店选购";
        String strImgUrl = "";
        // Only when the value is longer than 10 characters and contains '|' is it cut at the first
        // '|'. For example, "a/b.jpg|c/d.jpg" yields "a/b.jpg"; shorter values are used whole.
        if (infoBean.getImgUrl().length()>10 && infoBean.getImgUrl().indexOf("|")>-1){
            strImgUrl = onSettingImgUrl(infoBean.getImgUrl().substring(0, infoBean.getImgUrl().indexOf("|")));
        }else {
            strImgUrl = onSettingImgUrl(infoBean.getImgUrl());
        }
        // The shared link carries only the auth code, not the user id or session.
        ShareWithCancelDialog mDialog = new ShareWithCancelDialog(mActivity, R.style.floag_dialog, mActivity, strTitle, strContext,
                CQDValue.STORE_HTML_URL + "?AuthCodes=" + infoBean.getAuthCode(), "", strImgUrl,1);
        Display defaultDisplay = mActivity.getWindowManager().getDefaultDisplay();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // Bottom gravity and the full display width make the dialog appear as a bottom sheet.
        layoutParams.width = defaultDisplay.getWidth();
        window.setWindowAnimations(R.style.mystyle);
        mDialog.show();
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {

    }
    private class JsLogoutInterface {
        @JavascriptInterface
        public void shareToWx(String send_result) {
            // The page sends a JSON string whose fields fill ShareParamBean: title, desc, link and
            // imgUrl.
            final ShareParamBean shareBean = JSONObject.parseObject(send_result, ShareParamBean.class);

            // The bridge runs on a thread of the WebView's own; the dialog is made on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareWithCancelDialog mDialog = new ShareWithCancelDialog(mActivity, R.style.floag_dialog, mActivity, shareBean.getTitle(), shareBean.getDesc(),
                            shareBean.getLink(), "", shareBean.getImgUrl());
                    Display defaultDisplay = mActivity.getWindowManager().getDefaultDisplay();
                    Window window = mDialog.getWindow();
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    window.setGravity(Gravity.BOTTOM);
                    layoutParams.width = defaultDisplay.getWidth();
                    window.setWindowAnimations(R.style.mystyle);
                    mDialog.show();
                }
            });

        }
        @JavascriptInterface
        public void onFinish(){
            finish();  //这里写关闭当前页面即可
        }

        @JavascriptInterface
        public void ImkeyCode(String id){
            showToast("imKey ==  " + id);
            SessionHelper.startP2PSession(mActivity,id);
        }
    }



    /**
     * Empty or null input gives "". Any value containing "http" anywhere is returned unchanged.
     * Other values are treated as relative paths and prefixed with the image host, so "x.jpg"
     * gains the host prefix.
     */
    public static String onSettingImgUrl(String strUrl){
        String strImgUrl = "";
        if (TextUtils.isEmpty(strUrl)){
            return strImgUrl;
        }else {
            if (strUrl.indexOf("http") > -1){
                return strUrl;
            }else {
                return "http://images.example/"+strUrl;
            }
        }

    }



}
