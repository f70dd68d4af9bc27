/*
 * Shows one inventory part's details. It reads an inventory id and a component id from the
 * launching intent, then sends two requests through the helper: one for the part's images and one
 * for the part record. Replies come back to onSuccess keyed by request code. The image reply fills
 * the banner and the shared image list; the part reply fills the title, memo, sale switch and
 * twenty labelled rows, and stores the part beans that the edit and add-image buttons need.
 * Opening another screen sets a flag so onResume repeats both requests on return.
 */
package com.garmevik.activity.partadmin;

import android.content.Intent;
import android.os.Bundle;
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
import com.telbefen.ui.CustomTextItemView;
import com.telbefen.ui.ShSwitchView;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.bill.PartAddImgActivity;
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
import com.garmevik.ui.BackDialog;
import com.garmevik.utils.GlideUtils;
import com.garmevik.utils.MainUtils;
import com.garmevik.utils.MySelfInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyPartDetailsActivity extends BaseActivity implements BGABanner.Adapter,BaseCallback {

    @BindView(R.id.part_details_banner)
    BGABanner bgaBanner;
    @BindView(R.id.part_details_btn_add_img)
    Button imgAddImg;
    @BindView(R.id.part_details_new_text_title)
    TextView textTitle;
    @BindView(R.id.part_details_new_text_gone_lin)
    LinearLayout linGone;
    @BindView(R.id.part_details_new_lin_more)
    LinearLayout linMore;
    @BindView(R.id.part_details_new_img)
    ImageView imgMore;
    @BindView(R.id.switch_view)
    ShSwitchView switchView;
    @BindView(R.id.function_btn_switch)
    Button btnSwitch;
    @BindView(R.id.my_part_details_text_memo)
    TextView textMemo;
    @BindView(R.id.my_part_details_top_layout)
    BaseTopLayout topLayout;
    @BindView(R.id.part_details_no_img)
    ImageView mNoIme;

    /**
     * Order matters: index i holds item_text_(i+1), so onSetPartData writes rows by position and
     * index 18 is the price-limit row item_text_19 that also takes clicks.
     */
    @BindViews({R.id.item_text_1, R.id.item_text_2, R.id.item_text_3, R.id.item_text_4,
            R.id.item_text_5, R.id.item_text_6, R.id.item_text_7, R.id.item_text_8,
            R.id.item_text_9, R.id.item_text_10, R.id.item_text_11, R.id.item_text_12,
            R.id.item_text_13, R.id.item_text_14, R.id.item_text_15, R.id.item_text_16,
            R.id.item_text_17, R.id.item_text_18, R.id.item_text_19, R.id.item_text_20})
    List<CustomTextItemView> textList;

    /**
     * URLs shown by the banner; rebuilt from imgList on each image reply and passed to the
     * full-screen viewer.
     */
    private List<String> imgUrlList = new ArrayList<>();
    private Intent intent;
    /**
     * Set whenever another screen is launched from here; onResume clears it and reloads both
     * requests so changes made there show on return.
     */
    private boolean isCk;

    /**
     * Detail bean from the part reply; null until that reply arrives, which leaves the edit button
     * inert and stops the stop-sell reply from updating a status.
     */
    private InventoriesGroupBean partItem;
    private String mComponentId;
    private List<PartImgBean> imgList = new ArrayList<>();
    private String mInventoryId;
    /**
     * Inventory bean from the same reply; its component id is what the add-image screen receives.
     */
    private InventoriesGroupBean partBean;
    private BackDialog backDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_part_details;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(this, this);

        // Both ids are read once here; the image and stop-sell requests use the component id, the
        // part request the inventory id.
        mInventoryId = getIntent().getStringExtra("inventoryId");
        mComponentId = getIntent().getStringExtra("componentId");

        // The top right edit button is hidden unless the check on the user's right list for the
        // edit-part right passes.
        if (!JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_EDIT_PART))
            topLayout.setTextRightGone();
    }

    @Override
    public void initListener() {
        imgAddImg.setOnClickListener(this);
        linMore.setOnClickListener(this);
        btnSwitch.setOnClickListener(this);
        // Index 18 is item_text_19, the price-limit row handled in processClick.
        textList.get(18).setOnClickListener(this);

        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                // Before the part reply arrives partItem is null and the tap does nothing.
                if (partItem != null) {
                    intent = new Intent(mActivity, AddEditPartActivity.class);

                    isCk = true;
                    intent.putExtra("partItem", partItem);
                    // imgList is only ever the ArrayList created above, so the cast holds; the
                    // editor gets the images from the last image reply.
                    intent.putExtra("imgList", (Serializable) imgList);
                    startActivity(intent);
                }
            }

            @Override
            public void onRightClick2() {

            }
        });
    }

    @Override
    public void initData() {
        bgaBanner.setAdapter(this);
        // Starts with the empty list; the image reply calls setData again with the filled one.
        bgaBanner.setData(imgUrlList, null);
        bgaBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                // Taps while no images are loaded open nothing.
                if (!imgUrlList.isEmpty()) {
                    Intent intentTwo = new Intent(mActivity, ImageViewActivity.class);
                    Bundle bundle = new Bundle();
                    //传入变量
                    bundle.putSerializable("IMAGE_INFO", (Serializable) imgUrlList);
                    // The viewer opens at the tapped image, e.g. position 2 shows the third URL.
                    bundle.putInt("CURRENT_ITEM", position);
                    intentTwo.putExtras(bundle);

                    startActivity(intentTwo);
                }
            }
        });

        // Both requests go out together; each reply case in onSuccess writes its own fields, so
        // they may arrive in either order.
        onReqImgUrl();
        reqPart();
    }

    private void onReqImgUrl() {
        // Reuses the inherited mObj rather than a fresh object; this reply arrives as a
        // BaseListBean because that class is passed here.
        mObj.put("Code", CQDValue.REQ_PART_IMG);
        mObj.put("ComponentId", mComponentId);
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.REQ_PART_IMG, JSONObject.toJSONString(reqBean), BaseListBean.class);
    }

    private void reqPart() {
        // The dialog is closed again in onSuccess or onError.
        showProgressDialog();
        JSONObject obj = new JSONObject();
        obj.put("Code", CQDValue.SALE_ONE_PART);
        obj.put("Flag", 1);
        obj.put("Page", 0);
        obj.put("SourceId", 1);
        obj.put("InventoryId", mInventoryId);
        obj.put("Store", MySelfInfo.getInstance().getMyStore());
        reqBean = new ReqBaseBean<>(obj);
        // No result class is passed here, and onSuccess treats this reply as a raw JSON string.
        mHelper.onDoService(CQDValue.SALE_ONE_PART, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.part_details_new_lin_more:
                // Toggles the hidden rows, then picks the arrow image from the new visibility.
                linGone.setVisibility(linGone.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                imgMore.setImageResource(linGone.getVisibility() == View.GONE ? R.drawable.part_more_bom_img : R.drawable.part_more_top);
                break;

            case R.id.part_details_btn_add_img:
                // partBean is null until the part reply arrives, so the tap is ignored before
                // then.
                if (partBean != null) {
                    intent = new Intent(mActivity, PartAddImgActivity.class);
                    isCk = true;
                    intent.putExtra("partId", partBean.getComponentId());
                    startActivity(intent);
                }
                break;

            case R.id.function_btn_switch:
                protectIsOn();
                break;

            case R.id.item_text_19://限价
                intent = new Intent(mActivity, SettingPartMinPriceActivity.class);
                isCk = true;
                intent.putExtra("partItem", partItem);
                startActivity(intent);
                break;
        }
    }

    private void protectIsOn() {
        // The prompt is chosen from the switch's current state: on asks to start selling the part,
        // off asks to stop.
        String str = switchView.isOn() ? "是否确定开始销售此配件" : "是否确定停止销售此配件";
        backDialog = null;
        backDialog = new BackDialog(mActivity, R.style.floag_dialog, 1, str, "取消", "确定");
        backDialog.show();
        backDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
            @Override
            public void onLeftClick() {
                backDialog.dismiss();
            }

            @Override
            public void onRithtClick() {
                backDialog.dismiss();
                showProgressDialog();
                mObj.put("Code", CQDValue.EDIT_PART_STOP_SELL);
                mObj.put("Flag", 1);
                mObj.put("ComponentId", mComponentId);
                // IsStopSelling is sent as the negation of the switch's current state; the switch
                // itself only changes once the server replies.
                mObj.put("IsStopSelling", !switchView.isOn());
                reqBean = new ReqBaseBean<>(mObj);
                mHelper.onDoService(CQDValue.EDIT_PART_STOP_SELL, JSON.toJSON(reqBean).toString());
            }
        });
    }

    @Override
    public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
        // Each banner model is a URL string taken from imgUrlList.
        GlideUtils.loadImage(mActivity, (String) model, (ImageView) view);
    }

    @Override
    public void onSuccess(Object t) {

    }

    @Override
    public void onSuccess(int code, Object t) {
        // Closes the dialog for every code, including the image reply, which opened none.
        dismissProgressDialog();
        switch (code) {
            case CQDValue.SALE_ONE_PART:
                BaseBean baseBean1 = JSON.parseObject((String) t, BaseBean.class);
                // The message field is turned back into text and parsed a second time into the
                // bean holding the inventory and component records.
                SalePartListBean salTimeBean = JSON.parseObject(baseBean1.getMessage().toString(), SalePartListBean.class);
                if (salTimeBean.getInventoryDetail() != null)
                    onSetPartData(salTimeBean.getInventoryDetail(),salTimeBean.getComponentItem());
                break;

            case CQDValue.REQ_PART_IMG:
                BaseListBean baseBean = (BaseListBean) t;
                // Both lists are cleared first so repeated loads from onResume replace images
                // instead of appending them; a null reply or empty group leaves them empty.
                imgUrlList.clear();
                imgList.clear();
                if (baseBean != null) {
                    if (baseBean.getMessage().getComponentImageListGroup() != null && !baseBean.getMessage().getComponentImageListGroup().isEmpty()) {
                        imgList.addAll(baseBean.getMessage().getComponentImageListGroup());
                        for (int i = 0; i < baseBean.getMessage().getComponentImageListGroup().size(); i++)
                            imgUrlList.add(baseBean.getMessage().getComponentImageListGroup().get(i).getComponentImgUrl());
                    }
                }
                // The no-image placeholder shows only when no URL was collected.
                mNoIme.setVisibility(imgUrlList.isEmpty() ? View.VISIBLE : View.GONE);
                bgaBanner.setData(imgUrlList, null);
                break;

            case CQDValue.EDIT_PART_STOP_SELL:
                // Flips the switch with animation, then mirrors the new state into partItem: on
                // becomes status "2" and off status "1", the mapping onSetPartData reads.
                switchView.setOn(!switchView.isOn(), true);
                if (partItem == null) break;
                if (switchView.isOn()){
                    partItem.setComponentStatus("2");
                }else {
                    partItem.setComponentStatus("1");
                }
                break;
        }
    }

    private void onSetPartData(InventoriesGroupBean part,InventoriesGroupBean partDetails) {
        if (part == null) return;
        if (partDetails == null) return;
        partBean = part;
        partItem = partDetails;
        // Status "1" shows the switch off; any other value shows it on.
        if (partDetails.getComponentStatus().equals("1")) {
            switchView.setOn(false);
        } else {
            switchView.setOn(true);
        }

        textMemo.setText(partDetails.getMemo());
        textTitle.setText(partDetails.getComponentName());
        textList.get(0).setRightText(partDetails.getComponentCode());
        textList.get(1).setRightText(partDetails.getComponentName());
        textList.get(2).setRightText(partDetails.getUnit());
        textList.get(3).setRightText(partDetails.getOrigin());
        textList.get(4).setRightText(partDetails.getBrand());
        textList.get(5).setRightText(partDetails.getVehicleMode());
        textList.get(6).setRightText(partDetails.getVehicleBrand());
        textList.get(7).setRightText(partDetails.getSpecification());
        textList.get(8).setRightText(partDetails.getEngineerCode());
        textList.get(9).setRightText(partDetails.getExchangeCode());
        textList.get(10).setRightText(JsonUtils.getPrice(partDetails.getRefCostPrice()));
        textList.get(11).setRightText(JsonUtils.getPrice(partDetails.getRefSellPrice()));
        textList.get(12).setRightText(JsonUtils.getPrice(partDetails.getFactoryPrice()));
        // Numbers are appended to an empty string to become text, e.g. a max count of 5 shows "5".
        textList.get(13).setRightText(partDetails.getMaxCount() + "");
        textList.get(14).setRightText(partDetails.getMinCount() + "");
        textList.get(15).setRightText(partDetails.getRepository() + "");
        textList.get(16).setRightText(partDetails.getLocation());
        textList.get(17).setRightText(partDetails.getWarrantyPeriod() + "");
        // A nonzero reference shows its label, " * " and the ratio, e.g. a ratio of 1.2 gives
        // "<label> * 1.2"; zero shows the no-limit text.
        if (partDetails.getMinPrintPriceRefer() != 0) textList.get(18).setRightText(MainUtils.onMinPriceMsg(partDetails.getMinPrintPriceRefer()) + " * " + partDetails.getMinPrintPriceRatio());
        else textList.get(18).setRightText("不限制");
        textList.get(19).setRightText(partDetails.getGeneralModes());
    }

    @Override
    public void onSuccess(int i, List results) {

    }

    @Override
    public void onError(int code, String message) {
        // A failure of any request closes the dialog and shows the returned message.
        dismissProgressDialog();
        showToast(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // False on the first resume, since initData already loads then; true only after a screen
        // was opened from here.
        if (isCk) {
            isCk = false;
            onReqImgUrl();
            reqPart();
        }
    }
}
