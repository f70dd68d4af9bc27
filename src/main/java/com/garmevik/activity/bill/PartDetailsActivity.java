/*
 * Shows the details of one inventoried part handed over in the "partBean" extra: an image banner,
 * a title and stock line, and three groups of label-value rows filled from a server reply.
 * initData creates the request helper and sends two requests, one for the part's image URLs and
 * one for its stock record. onSuccess routes each reply by its request code, rebuilding imgUrlList
 * for the banner or passing the records to onSetPartData. The "status" and "isStock" extras,
 * together with the permission lists, decide which buttons and rows appear. Opening the edit,
 * add-to-bill or add-image screen sets isCk, so onResume repeats both requests once on return.
 */
package com.garmevik.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.ui.CustomItemView;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.partadmin.StockPartEditActivity;
import com.garmevik.activity.shopping.ImageViewActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.bill.PartImgBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.SalePartListBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.BillPartInfo;
import com.garmevik.utils.GlideUtils;
import com.garmevik.utils.MySelfInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own banner adapter, loading each URL into its item view, and as the callback that
 * receives both request replies.
 */
public class PartDetailsActivity extends BaseActivity implements BGABanner.Adapter, BaseCallback {


    @BindView(R.id.part_details_banner)
    BGABanner bgaBanner;
    @BindView(R.id.part_details_new_text_title)
    TextView textTitle;
    @BindView(R.id.part_details_new_text_stock_num)
    TextView textStockNum;
    @BindView(R.id.part_details_new_text_gone_lin)
    LinearLayout linGone;
    @BindView(R.id.part_details_new_lin_more)
    LinearLayout linMore;
    @BindView(R.id.part_details_new_text_ComponentMemo)
    TextView textMemo;
    @BindView(R.id.part_details_new_text_stock_memo)
    TextView stockMemo;
    @BindView(R.id.part_details_btn_bom_add)
    Button btnBomAdd;
    @BindView(R.id.part_details_btn_add_img)
    Button imgAddImg;
    @BindView(R.id.part_details_no_img)
    ImageView mNoIme;
    @BindView(R.id.part_details_top_layout)
    BaseTopLayout topLayout;

    /**
     * Order matters: onSetPartData fills these six rows by index, from 0 for the part code to 5
     * for the vehicle mode.
     */
    @BindViews({R.id.part_details_new_text_code, R.id.part_details_new_text_name, R.id.part_details_new_text_unit
            , R.id.part_details_new_text_origin, R.id.part_details_new_text_brand, R.id.part_details_new_text_vehicle_mode})
    List<CustomItemView> topTextList;
    /**
     * onSetPartData fills these twelve rows by index; index 3 (cost price) and index 11 (supplier)
     * are hidden when the matching permission is absent.
     */
    @BindViews({R.id.part_details_new_text_store, R.id.part_details_new_text_quantity, R.id.part_details_new_text_dynamic
            , R.id.part_details_new_text_CostPrice, R.id.part_details_new_text_FeeCostPrice, R.id.part_details_new_text_SellPrice,
            R.id.part_details_new_text_WholesalePrice, R.id.part_details_new_text_Repository, R.id.part_details_new_text_Location,
            R.id.part_details_new_text_age, R.id.part_details_new_text_WarrantyPeriod, R.id.part_details_new_text_Supplier})
    List<CustomItemView> bomList;
    /**
     * Rows inside linGone, which the linMore tap toggles; indexes 4 to 6, 9 and 10 take their
     * values from the component record rather than the stock record.
     */
    @BindViews({R.id.part_details_new_text_gone_1, R.id.part_details_new_text_gone_2, R.id.part_details_new_text_gone_3
            , R.id.part_details_new_text_gone_4, R.id.part_details_new_text_gone_5, R.id.part_details_new_text_gone_6,
            R.id.part_details_new_text_gone_7, R.id.part_details_new_text_gone_8, R.id.part_details_new_text_gone_9,
            R.id.part_details_new_text_gone_10, R.id.part_details_new_text_gone_11, R.id.part_details_new_text_gone_12, R.id.part_details_new_text_gone_13})
    List<CustomItemView> goneList;


    /**
     * One field shared by every navigation path; each path builds a new Intent before starting it.
     */
    private Intent intent;
    /**
     * The part passed in by the launching screen; initViews and initData read it before any reply
     * arrives, so the "partBean" extra must be present.
     */
    private InventoriesGroupBean groupBean;
    /**
     * URLs the banner displays; initData replaces this list, each image reply clears and refills
     * it, and the banner click handler reads it.
     */
    private List<String> imgUrlList = new ArrayList<>();
    /**
     * Only 0 enables the add-to-bill and image buttons; it defaults to 1 when the extra is
     * missing.
     */
    int status;
    /**
     * isCk records that another screen was opened from here, so onResume refreshes; isStock, read
     * from the intent, turns off the add-to-bill button and allows the edit title.
     */
    private boolean isCk, isStock;


    @Override
    public int getLayoutId() {
        return R.layout.activity_part_details;
    }

    @Override
    public void initViews() {


        groupBean = (InventoriesGroupBean) getIntent().getSerializableExtra("partBean");
        status = getIntent().getIntExtra("status", 1);
        isStock = getIntent().getBooleanExtra("isStock", false);
        // Visible only when all three conditions hold. For example, ComponentStatus "1", status 0
        // and isStock false shows the button, while the same values with isStock true hide it.
        btnBomAdd.setVisibility(groupBean.getComponentStatus().equals("1") && status == 0 && !isStock ? View.VISIBLE : View.GONE);
        // The image button is decided here only when status is 0; for any other status, initData
        // hides it.
        if (status == 0) {
            // Either the add-image right or the remove-image right is enough to show the button.
            imgAddImg.setVisibility(
                    JsonUtils.getContains(
                            BillPartInfo.getInstance().getJurisdictionList(),
                            CQDValue.PART_DETAILS_ADD_IMG)
                            ||
                            JsonUtils.getContains(
                                    BillPartInfo.getInstance().getJurisdictionList(),
                                    CQDValue.PART_DETAILS_REMOVE_IMG) ? View.VISIBLE : View.GONE
            );

        }

        // The right-hand title appears only for a stock launch when the user holds the stock-edit
        // right; the handler in initListener opens the editor for this inventory id.
        if (isStock) {
            if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_STOCK_EDIT)) {
                topLayout.setRightTitle("编辑");
            }
        }
    }

    @Override
    public void initListener() {
        linMore.setOnClickListener(this);
        btnBomAdd.setOnClickListener(this);
        imgAddImg.setOnClickListener(this);
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                // Setting isCk makes onResume reload the image list and the stock record when the
                // editor closes.
                intent = new Intent(mActivity, StockPartEditActivity.class);
                isCk = true;
                intent.putExtra("mInventoryId", groupBean.getInventoryId());
                startActivity(intent);
            }

            @Override
            public void onRightClick2() {

            }
        });
    }

    @Override
    public void initData() {
        // Must run before the two requests that follow, because both send through mHelper; the
        // helper gets this activity as its context and as its callback.
        mHelper = new CQDHelper<>(this, this);
        onReqImgUrl();
        reqPart();
        // Seeds the banner from the URL data carried in the bean until the image reply replaces
        // it; a null result becomes an empty list, so the later isEmpty and clear calls work.
        imgUrlList = JsonUtils.getJurisdictionList(groupBean.getComponentImgUrl());
        if (imgUrlList == null)
            imgUrlList = new ArrayList<>();
        // The placeholder shows when either the parsed list is empty or the bean has no URL text
        // at all.
        mNoIme.setVisibility(imgUrlList.isEmpty() || TextUtils.isEmpty(groupBean.getComponentImgUrl()) ? View.VISIBLE : View.GONE);
        // Status 0 gets one placeholder picture and every other status gets another.
        mNoIme.setImageResource(status == 0 ? R.drawable.banner_no_img : R.drawable.part_deta_no_img);
        if (status != 0)
            imgAddImg.setVisibility(View.GONE);
        // The adapter is set before the data, so fillBannerItem is in place when the items are
        // built.
        bgaBanner.setAdapter(this);
        bgaBanner.setData(imgUrlList, null);
        bgaBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // A tap does nothing while no URL is loaded, so the placeholder state opens no
                // viewer.
                if (!imgUrlList.isEmpty()) {
                    Intent intent = new Intent(mActivity, ImageViewActivity.class);
                    Bundle bundle = new Bundle();
                    // The viewer receives the whole list plus the tapped position, so it opens on
                    // the same image; for example, tapping the third item sends position 2.
                    bundle.putSerializable("IMAGE_INFO", (Serializable) imgUrlList);
                    bundle.putInt("CURRENT_ITEM", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Requests the stock record for this inventory id at the user's own store; the reply reaches
     * onSuccess under SALE_ONE_PART as a JSON string.
     */
    private void reqPart() {
        JSONObject object = new JSONObject();
        object.put("Code", CQDValue.SALE_ONE_PART);
        object.put("Flag", 1);
        object.put("Page", 0);
        object.put("SourceId", 1);
        object.put("InventoryId", groupBean.getInventoryId());
        object.put("Store", MySelfInfo.getInstance().getMyStore());
        reqBean = new ReqBaseBean(object);
        mHelper.onDoService(CQDValue.SALE_ONE_PART, JSON.toJSON(reqBean).toString());
    }

    /**
     * Builds the request in the inherited mObj and reqBean. Passing BaseListBean.class here is why
     * the REQ_PART_IMG branch can cast its reply straight to that type.
     */
    private void onReqImgUrl() {
        mObj.put("Code", CQDValue.REQ_PART_IMG);
        mObj.put("ComponentId", groupBean.getComponentId());
        reqBean = new ReqBaseBean(mObj);
        mHelper.onDoService(CQDValue.REQ_PART_IMG, JSONObject.toJSONString(reqBean), BaseListBean.class);
    }

    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            //显示隐藏控件
            case R.id.part_details_new_lin_more:
                // Each tap flips the extra rows between shown and gone.
                linGone.setVisibility(linGone.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                break;

            //添加到构成
            case R.id.part_details_btn_bom_add:
                // Hands the whole part bean to the bill screen; isCk makes this screen refresh
                // when the user returns.
                intent = new Intent(mActivity, SureBillPartActivity.class);
                isCk = true;
                intent.putExtra("partBean", groupBean);
                intent.putExtra("isTabPosition", 1);
                startActivity(intent);
                break;

            //添加图片
            case R.id.part_details_btn_add_img:
                // Only the component id is passed; the image list is fetched again in onResume
                // after the user returns.
                intent = new Intent(mActivity, PartAddImgActivity.class);
                isCk = true;
                intent.putExtra("partId", groupBean.getComponentId());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        // Each model is one URL string taken from the list given to setData.
        GlideUtils.loadImage(mActivity, (String) model, (ImageView) itemView);
    }

    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void onSuccess(int code, Object msg) {
        switch (code) {
            case CQDValue.SALE_ONE_PART:
                // The reply is parsed twice: first as a BaseBean envelope, then its message is
                // turned back into text and parsed as SalePartListBean.
                SalePartListBean allBean = JSON.parseObject(JSON.parseObject((String) msg, BaseBean.class).getMessage().toString(), SalePartListBean.class);
                // Without an inventory detail the views keep whatever they showed before.
                if (allBean.getInventoryDetail() != null) {
                    onSetPartData(allBean.getInventoryDetail(), allBean.getComponentItem());
                }
                break;

            case CQDValue.REQ_PART_IMG:
                BaseListBean listBean = (BaseListBean) msg;
                // Clearing first means repeated replies, such as the refresh from onResume,
                // replace the list instead of adding duplicates.
                imgUrlList.clear();
                if (listBean != null) {
                    // A null or empty image group leaves the list empty, and the placeholder is
                    // shown below.
                    if (listBean.getMessage().getComponentImageListGroup() != null && !listBean.getMessage().getComponentImageListGroup().isEmpty()) {
                        for (int i = 0; i < listBean.getMessage().getComponentImageListGroup().size(); i++) {
                            imgUrlList.add(listBean.getMessage().getComponentImageListGroup().get(i).getComponentImgUrl());
                        }
                    }
                }
                // The banner's data changes only when the list is non-empty; after an empty reply,
                // only the placeholder visibility changes.
                mNoIme.setVisibility(imgUrlList.isEmpty() ? View.VISIBLE : View.GONE);
                if (!imgUrlList.isEmpty()) {
                    bgaBanner.setData(imgUrlList, null);
                }
                break;
        }
    }

    @Override
    public void onSuccess(int code, List t) {

    }

    /**
     * Both the stock record and the component record are required; if either is null, the method
     * returns before touching any view.
     */
    private void onSetPartData(InventoriesGroupBean bean, InventoriesGroupBean componentBean) {

        if (bean == null)
            return;

        if (componentBean == null)
            return;

        textTitle.setText(bean.getComponentName());
        // Shows on-hand and dynamic quantity side by side; for example, 5 and 3 show as "5 / 3".
        textStockNum.setText(bean.getQuantity() + " / " + bean.getDynamicQty());
        textMemo.setText(bean.getComponentMemo());

        topTextList.get(0).setRightText(bean.getComponentCode());
        topTextList.get(1).setRightText(bean.getComponentName());
        topTextList.get(2).setRightText(bean.getUnit());
        topTextList.get(3).setRightText(bean.getOrigin());
        topTextList.get(4).setRightText(bean.getBrand());
        topTextList.get(5).setRightText(bean.getVehicleMode());

        goneList.get(0).setRightText(bean.getSeries());
        goneList.get(1).setRightText(bean.getSpecification());
        goneList.get(2).setRightText(bean.getEngineerCode());
        goneList.get(3).setRightText(bean.getExchangeCode());
        // JsonUtils.getPrice formats every price; the reference cost, reference sell and factory
        // prices come from componentBean.
        goneList.get(4).setRightText(JsonUtils.getPrice(componentBean.getRefCostPrice()));
        goneList.get(5).setRightText(JsonUtils.getPrice(componentBean.getRefSellPrice()));
        goneList.get(6).setRightText(JsonUtils.getPrice(componentBean.getFactoryPrice()));
        goneList.get(7).setRightText(bean.getMaxCount() + "");
        goneList.get(8).setRightText(bean.getMinCount() + "");
        goneList.get(9).setRightText(componentBean.getRepository());
        goneList.get(10).setRightText(componentBean.getLocation());
        goneList.get(11).setRightText(bean.getWarrantyPeriod() + "");
        goneList.get(12).setRightText(bean.getGeneralModes());

        bomList.get(0).setRightText(bean.getStore());
        bomList.get(1).setRightText(bean.getQuantity() + "");
        bomList.get(2).setRightText(bean.getDynamicQty() + "");
        bomList.get(3).setRightText(JsonUtils.getPrice(bean.getCostPrice()));
        bomList.get(4).setRightText(JsonUtils.getPrice(bean.getFeeCostPrice()));
        bomList.get(5).setRightText(JsonUtils.getPrice(bean.getSellPrice()));
        bomList.get(6).setRightText(JsonUtils.getPrice(bean.getWholesalePrice()));
        bomList.get(7).setRightText(bean.getRepository());
        bomList.get(8).setRightText(bean.getLocation());
        bomList.get(9).setRightText(bean.getPutinDays() + "");
        bomList.get(10).setRightText(bean.getWarrantyPeriod() + "");
        bomList.get(11).setRightText(bean.getSupplier());

        // These checks only hide rows; nothing here shows them again, so a hidden row stays hidden
        // across refreshes.
        if (!JsonUtils.getContains(BillPartInfo.getInstance().getJurisdictionList(), CQDValue.PART_DETAILS_SEE_COST)) {
            bomList.get(3).setVisibility(View.GONE);
        }

        if (!JsonUtils.getContains(BillPartInfo.getInstance().getJurisdictionList(), CQDValue.PART_DETAILS_SEE_SUPPLIER)) {
            bomList.get(11).setVisibility(View.GONE);
        }

        stockMemo.setText(bean.getMemo());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before the requests, so each return from another screen triggers
        // exactly one refresh, while an ordinary resume sends nothing.
        if (isCk) {
            hideInputMethod();
            isCk = false;
            onReqImgUrl();
            reqPart();
        }
    }

}
