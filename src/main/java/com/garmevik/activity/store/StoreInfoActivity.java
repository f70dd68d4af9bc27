/*
 * Shows one store's details, passed in as the serialized "mBean" extra: header images in a banner
 * or a fallback logo, text fields, a certification badge, a list of sales staff, and nine
 * verification indicators. initViews reads the extra and prepares the helper and list, then
 * initData fills the views from the bean and sends the staff-list request. onSuccess sends the
 * registration-info request only after the staff reply arrives, so the two calls run in sequence
 * and the progress dialog stays up until the second reply or an error. Image viewing goes to
 * ImageViewActivity with a URL list and a start index under the IMAGE_INFO and CURRENT_ITEM keys.
 */
package com.garmevik.activity.store;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.activity.shopping.ImageViewActivity;
import com.garmevik.adapter.StoreInfoSaleAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.StoreRegInfoBean;
import com.garmevik.bean.StoresInfoBean;
import com.garmevik.bean.StroeSaleBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.BackDialog;
import com.garmevik.utils.GlideUtils;
import com.garmevik.utils.SimpleDividerItemDecoration;
import com.netease.nim.uikit.UIKitEventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 门店相关信息
 */
public class StoreInfoActivity extends BaseActivity implements BaseCallback, BGABanner.Adapter {

    /**
     * Extra keys read by ImageViewActivity: IMAGE_INFO carries the serializable list of image
     * URLs, CURRENT_ITEM the index to open at.
     */
    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    /**
     * These view fields stay package-private; StoreInfoActivity_ViewBinding in this package
     * assigns them from the layout and nulls them on unbind.
     */
    ImageView imgLogo;
    TextView textName;
    TextView textBrand;
    TextView textMobile;
    TextView textAddress;
    TextView textContent;
    RecyclerView recyclerView;
    ImageView img1;
    ImageView img2;
    ImageView img3;
    ImageView img4;
    ImageView img5;
    ImageView img6;
    ImageView img7;
    ImageView img8;
    ImageView img9;
    ImageView imgReg;
    TextView textImg1;
    TextView textImg2;
    TextView textImg3;
    BGABanner bgaBanner;
    private StoreInfoSaleAdapter adapter;
    private ClipboardManager myClipboard;
    private ClipData myClip;

    private BackDialog backDialog;

    /**
     * Backs the adapter, so replies are appended in place and followed by notifyDataSetChanged
     * rather than replacing the list.
     */
    private List<StroeSaleBean> mList = new ArrayList<>();
    /**
     * Filled from the registration reply in a fixed order, inside store, cash desk, goods, so
     * processClick can open it at indexes 0, 1 and 2.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Holds at most the one unparsed header string, used only by the logo click.
     */
    private List<String> imgList2 = new ArrayList<>();   // 门头
    private StoresInfoBean mBean;

    /**
     * URLs parsed from the header string; serves as the banner data and as the list opened on a
     * banner tap.
     */
    private List<String> imgUrlList = new ArrayList<>();     // 轮播图

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_info;
    }

    @Override
    public void initViews() {
        // Kept so a staff member's QQ number can be copied from the list.
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Null when the extra is absent; initData then stops before filling any view or sending a
        // request.
        mBean = (StoresInfoBean) getIntent().getSerializableExtra("mBean");
        mHelper = new CQDHelper<>(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, drawable, 1));
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void initListener() {
        // processClick handles these four ids.
        textImg1.setOnClickListener(this);
        textImg2.setOnClickListener(this);
        textImg3.setOnClickListener(this);
        imgLogo.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The adapter is bound to mList before any request, so the reply handler only has to
        // append and notify.
        adapter = new StoreInfoSaleAdapter(R.layout.item_store_info_sale, mList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_store_info_sale_text_mobile: // 拨打电话
                        // Prefers the mobile number and falls back to the telephone when the
                        // mobile is empty, e.g. mobile "" and telephone "x" dials "x".
                        applyERP(TextUtils.isEmpty(mList.get(position).getMobile())
                                ? mList.get(position).getTelephone() : mList.get(position).getMobile());
                        break;
                    case R.id.item_store_info_sale_text_wx:     // 微信
                        // Posts the QR image URL on the default EventBus with type 6 for a
                        // subscriber to handle.
                        EventBus.getDefault().post(new UIKitEventBus(6, mList.get(position).getWeChatQRUrl()));
                        break;
                    case R.id.item_store_info_sale_text_qq:     // qq
                        String sQQ = mList.get(position).getQQ();
                        // Copies the QQ number as plain text with the label "text" and confirms
                        // with a toast.
                        myClip = ClipData.newPlainText("text", sQQ);
                        myClipboard.setPrimaryClip(myClip);
                        showToast("已复制");
                        break;
                }
            }
        });
        // 店铺头像
        if (mBean == null) {
            // Without a bean nothing else is shown and no request is sent.
            return;
        } else if (TextUtils.isEmpty(mBean.getImgUrl())) {
            // No header images: the static logo is shown and the banner hidden.
            imgLogo.setVisibility(View.VISIBLE);
            bgaBanner.setVisibility(View.GONE);
        } else {
            imgLogo.setVisibility(View.GONE);
            bgaBanner.setVisibility(View.VISIBLE);
            // The header string is split into URLs by JsonUtils.getImgList; fillBannerItem then
            // loads each page from this list.
            imgUrlList.addAll(JsonUtils.getImgList(mBean.getImgUrl()));
            bgaBanner.setAdapter(this);
            bgaBanner.setData(imgUrlList, null);
            bgaBanner.setDelegate(new BGABanner.Delegate() {
                @Override
                public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                    // Opens the viewer on the whole banner list, starting at the tapped position.
                    if (!imgUrlList.isEmpty()) {
                        Intent intent = new Intent(mActivity, ImageViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(StoreInfoActivity.IMAGE_INFO, (Serializable) imgUrlList);
                        bundle.putInt(StoreInfoActivity.CURRENT_ITEM, position);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }
        // The raw header string goes in unparsed, as the single entry the logo click opens.
        if (!TextUtils.isEmpty(mBean.getImgUrl())) {
            imgList2.add(mBean.getImgUrl());
        }
        // 认证状态
        imgReg.setImageResource(mBean.getLegalize() == 1 ? R.drawable.legalize_yes_img : R.drawable.legalize_no_img);
        // 门店
        textName.setText(mBean.getStore());
        // 经营品牌
        textBrand.setText("经营品牌：" + mBean.getBrand());
        // 所在地区
        textAddress.setText("所在地区：" + mBean.getAddress());
        // 门店简介
        textContent.setText("简　　介：" + mBean.getMemo());
        // Tapping the store's number asks to dial it through the same confirm dialog as the staff
        // rows.
        textMobile.setText("联系电话：" + mBean.getTelephone());
        textMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyERP(mBean.getTelephone());
            }
        });

        // Dismissed either in the default branch of onSuccess or in onError.
        showProgressDialog();
        // Request body is {"Code": STORE_ALL_SALE_CODE, "StoreId": id}, wrapped in ReqBaseBean and
        // sent as JSON; the same code is passed so onSuccess can tell the replies apart.
        mBaseObj = new JSONObject();
        mBaseObj.put("Code", CQDValue.STORE_ALL_SALE_CODE);
        mBaseObj.put("StoreId", mBean.getStoreId());
        reqBean = new ReqBaseBean<>(mBaseObj);
        mHelper.onDoService(CQDValue.STORE_ALL_SALE_CODE, JSON.toJSONString(reqBean));
    }

    /**
     * Builds a fresh confirm dialog on each call so its title and the captured number match the
     * one tapped; the left button only closes it, the right one opens the dialer with a tel: URI,
     * which shows the number without placing the call.
     */
    private void applyERP(final String sMobile) {
        // 每次按当前号码重建对话框
        String sTitle = "拨打:" + sMobile;
        String sLeftText = "取消";
        String sRightText = "拨打";
        backDialog = new BackDialog(mActivity, R.style.floag_dialog, 1, sTitle, sLeftText, sRightText);
        backDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
            @Override
            public void onLeftClick() {
                backDialog.dismiss();
            }

            @Override
            public void onRithtClick() {
                backDialog.dismiss();
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sMobile));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        backDialog.show();
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            // The three view links open imgList at 0, 1 and 2; they are made visible only when the
            // matching URL is non-empty, in the same reply that fills imgList.
            case R.id.store_info_text_see_img_1:
                intent = new Intent(mActivity, ImageViewActivity.class);
                intent.putExtra(IMAGE_INFO, (Serializable) imgList);
                intent.putExtra(CURRENT_ITEM, 0);
                startActivity(intent);
                break;
            case R.id.store_info_text_see_img_2:
                intent = new Intent(mActivity, ImageViewActivity.class);
                intent.putExtra(IMAGE_INFO, (Serializable) imgList);
                intent.putExtra(CURRENT_ITEM, 1);
                startActivity(intent);
                break;
            case R.id.store_info_text_see_img_3:
                intent = new Intent(mActivity, ImageViewActivity.class);
                intent.putExtra(IMAGE_INFO, (Serializable) imgList);
                intent.putExtra(CURRENT_ITEM, 2);
                startActivity(intent);
                break;
            case R.id.store_info_img_logo:
                // Opens only when a header string exists, in which case imgList2 holds exactly
                // that one entry.
                if (!TextUtils.isEmpty(mBean.getImgUrl())) {
                    intent = new Intent(mActivity, ImageViewActivity.class);
                    intent.putExtra(IMAGE_INFO, (Serializable) imgList2);
                    intent.putExtra(CURRENT_ITEM, 0);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onSuccess(int code, List mList) {

    }

    @Override
    public void onSuccess(int code, Object o) {
        switch (code) {
            case CQDValue.STORE_ALL_SALE_CODE:
                // Staff-list reply: the string is parsed to BaseListBean and its group list is
                // appended only when present and non-empty.
                BaseListBean baseListBean = JSON.parseObject((String) o, BaseListBean.class);
                if (baseListBean != null
                        && baseListBean.getMessage().getStoreLoginUserListGroup() != null
                        && !baseListBean.getMessage().getStoreLoginUserListGroup().isEmpty()) {
                    mList.addAll(baseListBean.getMessage().getStoreLoginUserListGroup());
                    adapter.notifyDataSetChanged();
                }
                // Sent whatever the staff reply held, chaining the registration request after the
                // first one; the dialog stays open meanwhile.
                mBaseObj = new JSONObject();
                mBaseObj.put("Code", CQDValue.STORE_REQ_REG_INFO_CODE);
                mBaseObj.put("StoreId", mBean.getStoreId());
                reqBean = new ReqBaseBean<>(mBaseObj);
                mHelper.onDoService(CQDValue.STORE_REQ_REG_INFO_CODE, JSON.toJSONString(reqBean));
                break;
            default:
                // Any other code is taken as the registration-info reply, which ends the chain and
                // closes the dialog.
                dismissProgressDialog();
                BaseBean baseBean = JSON.parseObject(o + "", BaseBean.class);
                if (baseBean != null) {
                    // The message field is turned back into text and parsed again as
                    // StoreRegInfoBean.
                    StoreRegInfoBean storeRegInfoBean = JSON.parseObject(baseBean.getMessage() + "", StoreRegInfoBean.class);
                    // Indicator rule: a value of 0 shows the "no" image, any other value the "yes"
                    // image.
                    img3.setImageResource(storeRegInfoBean.getFlag() == 0 ? R.drawable.store_info_no_img : R.drawable.store_info_yse_img);
                    if (mBean != null) {
                        // Indicators 1, 2, 4, 5 and 6 all follow the store's legalize value, not
                        // the registration reply.
                        img1.setImageResource(mBean.getLegalize() == 0 ? R.drawable.store_info_no_img : R.drawable.store_info_yse_img);
                        img2.setImageResource(mBean.getLegalize() == 0 ? R.drawable.store_info_no_img : R.drawable.store_info_yse_img);
                        img4.setImageResource(mBean.getLegalize() == 0 ? R.drawable.store_info_no_img : R.drawable.store_info_yse_img);
                        img5.setImageResource(mBean.getLegalize() == 0 ? R.drawable.store_info_no_img : R.drawable.store_info_yse_img);
                        img6.setImageResource(mBean.getLegalize() == 0 ? R.drawable.store_info_no_img : R.drawable.store_info_yse_img);
                    }
                    // 店铺环境内景凭证
                    img7.setImageResource(TextUtils.isEmpty(storeRegInfoBean.getInStoreImgUrl()) ? R.drawable.store_info_no_img : R.drawable.store_info_yse_img);
                    // 店铺环境收银台凭证
                    img8.setImageResource(TextUtils.isEmpty(storeRegInfoBean.getCheckStandImgUrl()) ? R.drawable.store_info_no_img : R.drawable.store_info_yse_img);
                    // Indicators 7 to 9 and the matching view links depend only on whether each
                    // voucher URL is empty.
                    img9.setImageResource(TextUtils.isEmpty(storeRegInfoBean.getGoodsImgUrl()) ? R.drawable.store_info_no_img : R.drawable.store_info_yse_img);
                    // 查看
                    textImg1.setVisibility(TextUtils.isEmpty(storeRegInfoBean.getInStoreImgUrl()) ? View.GONE : View.VISIBLE);
                    textImg2.setVisibility(TextUtils.isEmpty(storeRegInfoBean.getCheckStandImgUrl()) ? View.GONE : View.VISIBLE);
                    textImg3.setVisibility(TextUtils.isEmpty(storeRegInfoBean.getGoodsImgUrl()) ? View.GONE : View.VISIBLE);
                    // 查看
                    imgList.add(storeRegInfoBean.getInStoreImgUrl());
                    imgList.add(storeRegInfoBean.getCheckStandImgUrl());
                    imgList.add(storeRegInfoBean.getGoodsImgUrl());
                }
                break;
        }
    }

    @Override
    public void onError(int code, String ErrorString) {
        // A failed first request also stops the chain, because the registration request is only
        // sent from onSuccess.
        dismissProgressDialog();
        showToast(ErrorString);
    }

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        // Each model is one URL string from imgUrlList, loaded into that page's ImageView.
        String strUrl = (String) model;
        GlideUtils.loadImage(mActivity, strUrl, (ImageView) itemView);
    }
}
