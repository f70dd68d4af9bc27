/*
 * Shows a poster image fetched from the server and lets the user download it or share it to two
 * share platforms. initData sends one request through the mHelper that initViews creates, so it
 * relies on initViews having run first. The response comes back to the protocol-and-object
 * onSuccess, which stores the image URL in strImg and loads it into imageView; the other callbacks
 * do nothing. Until strImg is set, clicks on the three buttons have no effect.
 */
package com.garmevik.activity.price;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.ReqPayTypeBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.DownUtils;
import com.garmevik.utils.GlideUtils;
import com.garmevik.utils.MySelfInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

import butterknife.BindView;

public class QrPayPosterActivity extends BaseActivity implements BaseCallback {

    @BindView(R.id.qr_pay_poster_img)
    ImageView imageView;
    @BindView(R.id.qr_pay_poster_btn_down)
    Button btnDown;
    @BindView(R.id.qr_pay_poster_btn_wx1)
    Button btnWx1;
    @BindView(R.id.qr_pay_poster_btn_wx2)
    Button btnWx2;
    /**
     * URL of the poster from the last parsed response; null until then, and each of the three
     * click cases uses it.
     */
    String strImg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_pay_poster;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper(this, this);
    }

    @Override
    public void initListener() {
        btnDown.setOnClickListener(this);
        btnWx1.setOnClickListener(this);
        btnWx2.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // The JSON body carries the request code and a fixed SourceId, is wrapped in a ReqBaseBean
        // and serialised with fastjson; BaseBean is the type that onSuccess later casts the reply
        // to.
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.REQ_QR_PAY_POSTER_URL);
        mObj.put("SourceId", "2");
        reqBean = new ReqBaseBean(mObj);
        mHelper.onDoService(CQDValue.REQ_QR_PAY_POSTER_URL, JSONObject.toJSONString(reqBean),
                BaseBean.class);
    }


    @Override
    public void processClick(View view) {
        // Before the poster URL arrives, strImg is null or empty and every click returns here.
        if (TextUtils.isEmpty(strImg)) return;
        switch (view.getId()) {
            case R.id.qr_pay_poster_btn_down:
                if (TextUtils.isEmpty(strImg)) return;
                // The file name is DOWNFILEURL plus the current user's ID plus "hb.png", so
                // repeated downloads by the same user get the same name.
                DownUtils.onDown(mActivity, strImg, CQDValue.DOWNFILEURL + MySelfInfo.getInstance().getMyId() + "hb.png");
                break;
            case R.id.qr_pay_poster_btn_wx1:
                // Shares the poster URL as image media with empty text to the WEIXIN platform; the
                // next case differs only in using WEIXIN_CIRCLE.
                UMImage image1 = new UMImage(mActivity, strImg);
                new ShareAction(mActivity)
                        .withText("")
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(image1)
                        .share();
                break;
            case R.id.qr_pay_poster_btn_wx2:
                UMImage image2 = new UMImage(mActivity, strImg);
                new ShareAction(mActivity)
                        .withText("")
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(image2)
                        .share();
                break;

        }
    }

    @Override
    public void onSuccess(int i, List list) {

    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onSuccess(int protocol, Object object) {
        // The protocol argument is not checked, so any reply arriving here is treated as the
        // poster reply; its message is turned back into a JSON string and parsed as
        // ReqPayTypeBean.
        BaseBean baseBean = (BaseBean) object;
        ReqPayTypeBean bean = JSONObject.parseObject(baseBean.getMessage().toString(), ReqPayTypeBean.class);
        // A null parse result leaves strImg as it was, so the buttons stay inactive.
        if (bean != null) {
            strImg = bean.getImageUrl();
            GlideUtils.loadImage(mActivity, bean.getImageUrl(), imageView);
        }
    }

    @Override
    public void onError(int i, String s) {

    }
}
