/*
 * Shows a merchant's QR application details with editing turned off in every row. initViews sends
 * a REQ_QR_INFO request with SourceId 2 through mHelper. onSuccess unwraps the reply's Message and
 * then QRApplicationItem into a QrInfoBean and passes it to initSetData. That method fills rows
 * 1–18 and images 1–7, disables editing on all 26 rows, and fills rows 19–26 and images 8–11 from
 * the private bank item only when it has a bank name; otherwise it hides linUser.
 */
package com.garmevik.activity.price;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.QrInfoBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.jsonview.MultipleItemView;
import com.garmevik.utils.GlideUtils;

import java.util.List;

public class MerchantSeeInfoActivity extends BaseActivity implements BaseCallback{

    /**
     * Rows 1–10 show company, address, registration, legal person, ID card and telephone values
     * from the bean.
     */
    MultipleItemView itemView1;
    MultipleItemView itemView2;
    MultipleItemView itemView3;
    MultipleItemView itemView4;
    MultipleItemView itemView5;
    MultipleItemView itemView6;
    MultipleItemView itemView7;
    MultipleItemView itemView8;
    MultipleItemView itemView9;
    MultipleItemView itemView10;

    /**
     * Rows 11–16 show administrator, mobile, email, city, account holder and account number.
     */
    MultipleItemView itemView11;
    MultipleItemView itemView12;
    MultipleItemView itemView13;
    MultipleItemView itemView14;
    MultipleItemView itemView15;
    MultipleItemView itemView16;

    /**
     * Rows 17–18 show the bank name and inter-bank number.
     */
    MultipleItemView itemView17;
    MultipleItemView itemView18;

    /**
     * Rows 19–26 sit inside linUser and are filled from the private bank item only when its bank
     * name is non-empty.
     */
    MultipleItemView itemView19;
    MultipleItemView itemView20;
    MultipleItemView itemView21;
    MultipleItemView itemView22;
    MultipleItemView itemView23;
    MultipleItemView itemView24;
    MultipleItemView itemView25;
    MultipleItemView itemView26;

    /**
     * Images 1–7 are loaded through GlideUtils from the bean's image URLs.
     */
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView image5;
    ImageView image6;
    ImageView image7;


    /**
     * Images 8–11 belong to the private bank section, like rows 19–26.
     */
    ImageView image8;
    ImageView image9;
    ImageView image10;
    ImageView image11;
    /**
     * Container for the private bank section; it is set to GONE when there is no private bank
     * name.
     */
    LinearLayout linUser;

    private QrInfoBean infoBean;
    @Override
    public int getLayoutId() {
        return R.layout.activity_merchant_see_info;
    }

    @Override
    public void initViews() {
        // This activity is passed as both arguments, and the reply comes back through its
        // BaseCallback methods.
        mHelper = new CQDHelper<MerchantSeeInfoActivity>(this,this);

        // The request goes out as soon as the views are set up, with no user action; SourceId is
        // sent as the fixed value 2.
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.REQ_QR_INFO);
        mObj.put("SourceId", 2);
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.REQ_QR_INFO, JSONObject.toJSONString(reqBean));
    }

    @Override
    public void onSuccess(int code,Object data) {
        // data must be a String here, because it is cast rather than converted; any other type
        // throws ClassCastException.
        BaseBean bean = JSON.parseObject((String) data,BaseBean.class);
        // Message is turned back into text and parsed again so that QRApplicationItem can be read
        // from it; that item's text is then parsed a third time into QrInfoBean.
        JSONObject jsonObject = JSON.parseObject(bean.getMessage().toString());

        QrInfoBean infoBean = JSON.parseObject(jsonObject.getString("QRApplicationItem").toString(),QrInfoBean.class);

        initSetData(infoBean);
    }

    private void initSetData(QrInfoBean infoBean) {
        itemView1.setRightText(infoBean.getCompanyName());
        itemView2.setRightText(infoBean.getForShortName());
        itemView3.setRightText(infoBean.getRegisterAddress());
        itemView4.setRightText(infoBean.getBussinessAddress());
        itemView5.setRightText(infoBean.getRegistrationMark());
        itemView6.setRightText(infoBean.getRegistrationValidDate());
        itemView7.setRightText(infoBean.getLegalPerson());
        itemView8.setRightText(infoBean.getIDCard());
        itemView9.setRightText(infoBean.getIDCardValidDate());
        itemView10.setRightText(infoBean.getTelephone());

        itemView11.setRightText(infoBean.getAdministrator());
        itemView12.setRightText(infoBean.getMobile());
        itemView13.setRightText(infoBean.getEmail());
        itemView14.setRightText(infoBean.getCity());
        itemView15.setRightText(infoBean.getAccountPer());
        itemView16.setRightText(infoBean.getAccountNum());

        itemView17.setRightText(infoBean.getBankName());
        itemView18.setRightText(infoBean.getInterBankNum());

        GlideUtils.loadImage(mActivity,infoBean.getImgUrl(),image1);
        GlideUtils.loadImage(mActivity,infoBean.getIDCardImgUrlA(),image2);
        GlideUtils.loadImage(mActivity,infoBean.getIDCardImgUrlB(),image3);
        GlideUtils.loadImage(mActivity,infoBean.getInStoreImgUrl(),image4);
        GlideUtils.loadImage(mActivity,infoBean.getCheckStandImgUrl(),image5);
        GlideUtils.loadImage(mActivity,infoBean.getGoodsImgUrl(),image6);
        GlideUtils.loadImage(mActivity,infoBean.getLicenseImgUrl(),image7);


        // Editing is turned off on every row, including rows 19–26 even when their section is
        // about to be hidden.
        itemView1.setShowEditText(false);
        itemView2.setShowEditText(false);
        itemView3.setShowEditText(false);
        itemView4.setShowEditText(false);
        itemView5.setShowEditText(false);
        itemView6.setShowEditText(false);
        itemView7.setShowEditText(false);
        itemView8.setShowEditText(false);
        itemView9.setShowEditText(false);
        itemView10.setShowEditText(false);
        itemView11.setShowEditText(false);
        itemView12.setShowEditText(false);
        itemView13.setShowEditText(false);
        itemView14.setShowEditText(false);
        itemView15.setShowEditText(false);
        itemView16.setShowEditText(false);
        itemView17.setShowEditText(false);
        itemView18.setShowEditText(false);
        itemView19.setShowEditText(false);
        itemView20.setShowEditText(false);
        itemView21.setShowEditText(false);
        itemView22.setShowEditText(false);
        itemView23.setShowEditText(false);
        itemView24.setShowEditText(false);
        itemView25.setShowEditText(false);
        itemView26.setShowEditText(false);

        // TextUtils.isEmpty treats null and "" alike, so either one hides the whole section; GONE
        // also removes the section's space from the layout.
        if(TextUtils.isEmpty(infoBean.getPrivateBankItem().getBankName()))
        {
            linUser.setVisibility(View.GONE);
        }else {
            itemView19.setRightText(infoBean.getPrivateBankItem().getAccountPer());
            itemView20.setRightText(infoBean.getPrivateBankItem().getAccountNum());
            itemView21.setRightText(infoBean.getPrivateBankItem().getBankName());
            itemView22.setRightText(infoBean.getPrivateBankItem().getIDCard());
            itemView23.setRightText(infoBean.getPrivateBankItem().getProvince());
            itemView24.setRightText(infoBean.getPrivateBankItem().getCity());
            itemView25.setRightText(infoBean.getPrivateBankItem().getSubBranchBankName());
            itemView26.setRightText(infoBean.getPrivateBankItem().getInterBankNum());

            GlideUtils.loadImage(mActivity,infoBean.getPrivateBankItem().getIDCardImgUrlA(),image8);
            GlideUtils.loadImage(mActivity,infoBean.getPrivateBankItem().getIDCardImgUrlB(),image9);
            GlideUtils.loadImage(mActivity,infoBean.getPrivateBankItem().getAccountImgUrlA(),image10);
            GlideUtils.loadImage(mActivity,infoBean.getPrivateBankItem().getAccountImgUrlB(),image11);
        }

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onError(int code, String error) {

    }



    @Override
    public void onSuccess(int code, List data) {

    }
}
