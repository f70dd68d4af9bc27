/*
 * Asks for the payment type and shows the reply's instruction image. initViews creates the
 * CQDHelper, with this activity as its callback. initData sends the request, and onSuccess(int,
 * Object) parses the BaseBean message into a ReqPayTypeBean, keeps the image address in strImg and
 * loads the image. The save button works only once strImg is filled. onError ends the progress
 * dialog and shows the server's text.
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

import java.util.List;

import butterknife.BindView;

/**
 * 描述：微信收款说明
 * Opened from the collection screen while WeChat collection is not yet open (flag other than "1").
 * It asks 31627 for the payment type again and shows the instruction image of that reply; the
 * save button stores the image in the download folder.
 */
public class WxShowActivity extends BaseActivity implements BaseCallback {

    @BindView(R.id.wx_show_btn_save)
    Button btnSave;
    @BindView(R.id.wx_show_wx_img)
    ImageView imageView;
    /**
     * Address of the instruction image; empty until the reply has one.
     */
    private String strImg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_show;
    }

    @Override
    public void initViews() {
        // Created here because initData, which runs later, sends through it.
        mHelper = new CQDHelper<>(this, this);
    }

    @Override
    public void initListener() {
        btnSave.setOnClickListener(this);
    }

    @Override
    public void initData() {
        showProgressDialog();
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.REQ_PAY_TYPE_CODE);
        mObj.put("SourceId", "2");
        reqBean = new ReqBaseBean<>(mObj);
        // The progress dialog shown above is dismissed in onSuccess(int, Object) or onError.
        mHelper.onDoService(CQDValue.REQ_PAY_TYPE_CODE, JSONObject.toJSONString(reqBean), BaseBean.class);
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.wx_show_btn_save: //保存图片
                // Until a reply with an image arrives, strImg is empty, so saving only shows a
                // toast.
                if (TextUtils.isEmpty(strImg)) {
                    showToast("暂无说明图片");
                    return;
                }
                // The file name is DOWNFILEURL + user id + "wx.png". For example, id 123 gives
                // DOWNFILEURL + "123wx.png", so each save for the same user uses the same name.
                DownUtils.onDown(mActivity, strImg, CQDValue.DOWNFILEURL + MySelfInfo.getInstance().getMyId() + "wx.png");
                break;
        }
    }

    @Override
    public void onSuccess(int what, Object data) {
        dismissProgressDialog();
        BaseBean baseBean = (BaseBean) data;
        // A null reply or message stops here, after the dialog has already been dismissed.
        if (baseBean == null || baseBean.getMessage() == null) return;
        // The message object is turned back into JSON text with toString and parsed into the bean.
        ReqPayTypeBean bean = JSONObject.parseObject(baseBean.getMessage().toString(), ReqPayTypeBean.class);
        if (bean == null) return;
        if (TextUtils.isEmpty(bean.getImageUrl())) {
            showToast("暂无说明图片");
            return;
        }
        strImg = bean.getImageUrl();
        GlideUtils.loadImage(mActivity, strImg, imageView);
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int what, List list) {

    }

    @Override
    public void onError(int what, String msg) {
        dismissProgressDialog();
        showToast(msg);
    }
}
