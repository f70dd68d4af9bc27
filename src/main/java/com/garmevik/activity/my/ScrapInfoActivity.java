/*
 * Shows one scrap-vehicle record passed in the launching intent. Depending on the "mStatus" extra,
 * it either lets the user submit a quote made of two price ranges, or shows an earlier quote
 * read-only with an option to call the owner. initViews reads the extras and creates the request
 * helper. initData then fills the header text, turns the record's comma-separated image and video
 * URLs into a three-column media grid, and sets up the button and inputs for the status. Requests
 * go out through mHelper and come back in onSuccess, where the request code picks the handling: 1
 * fetches a quote, 2 submits one and 505 looks up a phone number.
 */
package com.garmevik.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.VideoPlayActivity;
import com.garmevik.activity.shopping.ImageViewActivity;
import com.garmevik.adapter.HistoryEvaluateImgVideoAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.LocalMedia;
import com.garmevik.bean.ScrapInfoBean;
import com.garmevik.bean.my.ItemScrapBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.AppDialog;
import com.garmevik.utils.DensityUtil;
import com.garmevik.utils.MySelfInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScrapInfoActivity extends BaseActivity implements BaseCallback {

    /**
     * The four price inputs hold, in order, the minimum and maximum recycle price and the minimum
     * and maximum subsidy; they are assigned by ScrapInfoActivity_ViewBinding.
     */
    EditText editPrice1;
    EditText editPrice2;
    EditText editPrice3;
    EditText editPrice4;
    Button btnGo;
    TextView textType;
    TextView textTime;
    TextView textBrand;
    TextView textModel;
    RecyclerView recyclerView;
    private ItemScrapBean itemScrapBean;
    /**
     * Screen mode from the "mStatus" extra, default 0: 1 allows quoting, 2 and 3 show an existing
     * quote read-only, and 3 also lets the user call the owner; any other value skips the
     * per-status setup, and the button then starts the phone lookup as in mode 3.
     */
    private int mStatus;
    /**
     * Service code of the record, sent as "code" in both the fetch and the submit request; set
     * from itemScrapBean in initData.
     */
    private String mCode;

    /**
     * Media items for the grid, videos first and then images, each in URL order; the adapter
     * shares this list and the click handler reads it by position.
     */
    private List<LocalMedia> mList = new ArrayList<>();

    private HistoryEvaluateImgVideoAdapter imgVideoAdapter;
    /**
     * Pixel width given to each grid cell, computed in initData before the adapter is built.
     */
    private int imgWidth;

    /**
     * Reused list that carries only the tapped image path to the image viewer.
     */
    private List<String> topImgList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_scrap_info;
    }

    @Override
    public void initViews() {
        mStatus = getIntent().getIntExtra("mStatus",0);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Record supplied by the caller; initData reads it directly, so the "itemBean" extra must
        // be present before this screen starts.
        itemScrapBean = (ItemScrapBean) getIntent().getSerializableExtra("itemBean");
        // Requests sent through this helper report back to this activity's onSuccess and onError
        // overloads.
        mHelper = new CQDHelper<>(mActivity, this);
    }

    @Override
    public void initListener() {
        btnGo.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mCode = itemScrapBean.getCarServiceCode();
        textTime.setText("时间: " + itemScrapBean.getCreateTime());
        textBrand.setText("品牌: " + itemScrapBean.getBrand());
        textModel.setText("车型: " + itemScrapBean.getVehicleMode());

        // The literal text "null" is treated like a missing value, so no media item is made from
        // it; videos are added before images, so they come first in the grid.
        if (itemScrapBean.getVideoUrl() != null && !itemScrapBean.getVideoUrl().equals("null")) {
            getImgVideoList(mList, itemScrapBean.getVideoUrl(), 1);
        }
        if (itemScrapBean.getImageUrl() != null && !itemScrapBean.getImageUrl().equals("null")) {
            getImgVideoList(mList, itemScrapBean.getImageUrl(), 0);
        }

        // Screen width minus 30dp, split evenly over three columns; on a 1080px screen where 30dp
        // comes to 90px, each cell is (1080 - 90) / 3 = 330px wide.
        imgWidth = (DensityUtil.getScreenWidth(mActivity) - JsonUtils.dip2px(mActivity, 30)) / 3;

        imgVideoAdapter = new HistoryEvaluateImgVideoAdapter(R.layout.item_rescue_img_video, mList,imgWidth);
        recyclerView.setAdapter(imgVideoAdapter);
        // A tap opens the video player or the image viewer depending on the type that
        // getImgVideoList gave the item; any other type does nothing.
        imgVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String type = mList.get(position).getPictureType();
                if (type.equals("video/mp4")) {
                    Intent intent = new Intent();
                    intent.putExtra("videoUrl",
                            mList.get(position).getPath());
                    intent.setClass(mActivity, VideoPlayActivity.class);
                    startActivity(intent);
                } else if (type.equals("image/png")) {
                    // The viewer gets a one-element list with index 0, so it shows only the tapped
                    // image rather than the whole set.
                    intent = new Intent(mActivity, ImageViewActivity.class);
                    topImgList.clear();
                    topImgList.add(mList.get(position).getPath());
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("IMAGE_INFO",(Serializable) topImgList);
                    mBundle.putInt("CURRENT_ITEM",0);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            }
        });

        // Mode 1 keeps the inputs editable and makes the button submit a quote; modes 2 and 3
        // fetch the saved quote, lock the inputs and show a status line, with mode 2 hiding the
        // button and mode 3 turning it into a call action.
        switch (mStatus){
            case 1:

                btnGo.setText("马上报价");
                textType.setVisibility(View.GONE);

                break;
            case 2:

                btnGo.setVisibility(View.GONE);
                textType.setVisibility(View.VISIBLE);
                textType.setText("订单状态：客户尚未确认 / 客户已与他人成交");

                // The reply comes back as request code 1, and onSuccess writes the four saved
                // prices into the inputs.
                onReqData();

                // Clearing both focus flags keeps the keyboard from opening, so the values can
                // only be set from code; the background is switched as well.
                editPrice1.setFocusable(false);
                editPrice1.setFocusableInTouchMode(false);
                editPrice2.setFocusable(false);
                editPrice2.setFocusableInTouchMode(false);
                editPrice3.setFocusable(false);
                editPrice3.setFocusableInTouchMode(false);
                editPrice4.setFocusable(false);
                editPrice4.setFocusableInTouchMode(false);

                editPrice1.setBackgroundResource(R.drawable.bg_uikit_edit);
                editPrice2.setBackgroundResource(R.drawable.bg_uikit_edit);
                editPrice3.setBackgroundResource(R.drawable.bg_uikit_edit);
                editPrice4.setBackgroundResource(R.drawable.bg_uikit_edit);

                break;
            case 3:

                onReqData();

                btnGo.setText("联系车主");
                textType.setVisibility(View.VISIBLE);
                textType.setText("订单状态：客户已确认报价");

                editPrice1.setFocusable(false);
                editPrice1.setFocusableInTouchMode(false);
                editPrice2.setFocusable(false);
                editPrice2.setFocusableInTouchMode(false);
                editPrice3.setFocusable(false);
                editPrice3.setFocusableInTouchMode(false);
                editPrice4.setFocusable(false);
                editPrice4.setFocusableInTouchMode(false);

                editPrice1.setBackgroundResource(R.drawable.bg_uikit_edit);
                editPrice2.setBackgroundResource(R.drawable.bg_uikit_edit);
                editPrice3.setBackgroundResource(R.drawable.bg_uikit_edit);
                editPrice4.setBackgroundResource(R.drawable.bg_uikit_edit);

                break;
        }

    }

    /**
     * Fetches the quote saved under mCode as request code 1; the progress dialog shown here is
     * dismissed by onSuccess or onError.
     */
    private void onReqData() {
        showProgressDialog();

        // A fresh object is built, so no keys from an earlier request are sent along.
        mBaseObj = new JSONObject();
        mBaseObj.put("code", mCode);

        mHelper.onDoService(1, CQDValue.REQ_SCRAP_INFO_URL, JSONObject.toJSONString(mBaseObj), BaseZhbBean.class);
    }

    /**
     * Only the main button is handled: in mode 1 it validates and submits the quote, and in every
     * other mode it starts the phone lookup.
     */
    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.scrap_info_btn_go) {
            if (mStatus == 1){

                // Checks stop at the first failure and show a toast. Each range is compared as
                // doubles, so a minimum of "100" and a maximum of "99.5" is rejected because 99.5
                // < 100, while equal ends pass.
                if (TextUtils.isEmpty(editPrice1.getText().toString().trim())){
                    showToast("请输入预计回收价格最小金额");
                    return;
                }
                if (TextUtils.isEmpty(editPrice2.getText().toString().trim())){
                    showToast("请输入预计回收价格最大金额");
                    return;
                }
                // Text that does not parse as a number lands in the catch, which shows the same
                // prompt as an empty maximum.
                try {
                    if (Double.parseDouble(editPrice2.getText().toString().trim())
                            < Double.parseDouble(editPrice1.getText().toString().trim())){
                            showToast("回收价格最大金额不能小于最小金额");
                            return;
                    }
                } catch (NumberFormatException e) {
                    showToast("请输入预计回收价格最大金额");
                    return;
                }
                if (TextUtils.isEmpty(editPrice3.getText().toString().trim())){
                    showToast("请输入预计政府补贴最小金额");
                    return;
                }
                if (TextUtils.isEmpty(editPrice4.getText().toString().trim())){
                    showToast("请输入预计政府补贴最大金额");
                    return;
                }
                try {
                    if (Double.parseDouble(editPrice4.getText().toString().trim())
                            < Double.parseDouble(editPrice3.getText().toString().trim())){
                        showToast("政府补贴最大金额不能小于最小金额");
                        return;
                    }
                } catch (NumberFormatException e) {
                    showToast("请输入预计政府补贴最大金额");
                    return;
                }

                // The trimmed text is sent as typed, not the parsed numbers; the reply arrives as
                // request code 2.
                showProgressDialog();

                mBaseObj = new JSONObject();
                mBaseObj.put("code", mCode);
                mBaseObj.put("minCarPrice", editPrice1.getText().toString().trim());
                mBaseObj.put("maxCarPrice", editPrice2.getText().toString().trim());
                mBaseObj.put("minSubsidyPrice", editPrice3.getText().toString().trim());
                mBaseObj.put("maxSubsidyPrice", editPrice4.getText().toString().trim());

                mHelper.onDoService(2, CQDValue.REQ_SCRAP_OFFER_URL, JSONObject.toJSONString(mBaseObj), BaseZhbBean.class);

            }else {
                onSendPhone();
            }
        }
    }

    /**
     * Asks for the owner's number as request code 505, sending the logged-in user's login ID and
     * IM ID together with the record's IM key.
     */
    private void onSendPhone() {
        showProgressDialog();
        JSONObject mObj = new JSONObject();
        mObj.put("fromPhone", MySelfInfo.getInstance().getLoginID());
        mObj.put("toIMkey", itemScrapBean.getImKey());
        mObj.put("fromIMID", MySelfInfo.getInstance().getImid());

        mHelper.onDoService(505, CQDValue.REQ_PHONE_CODE_URL, JSON.toJSONString(mObj), BaseZhbBean.class);
    }

    /**
     * Left empty; this screen handles its replies in the overload that takes a request code.
     */
    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        dismissProgressDialog();
        switch (requestCode) {
            case 1:
                BaseZhbBean baseZhbBean = (BaseZhbBean) data;
                // The response string is parsed into ScrapInfoBean, and each price is turned into
                // text by concatenating it with an empty string.
                ScrapInfoBean scrapInfoBean = JSONObject.parseObject(baseZhbBean.getResponseObj(), ScrapInfoBean.class);

                editPrice1.setText(""+scrapInfoBean.getMinCarPrice());
                editPrice2.setText(""+scrapInfoBean.getMaxCarPrice());
                editPrice3.setText(""+scrapInfoBean.getMinSubsidyPrice());
                editPrice4.setText(""+scrapInfoBean.getMaxSubsidyPrice());
                break;
            case 2:
                showToast("报价成功");
                // Result code 101 tells the caller that a quote was submitted, just before this
                // screen closes.
                setResult(101);
                finish();
                break;
            case 505:
                BaseZhbBean zhbBean = (BaseZhbBean) data;
                JSONObject jsonObject = JSONObject.parseObject(zhbBean.getResponseObj());

                // A non-empty "toPhone" starts ACTION_CALL, which dials at once and needs the
                // CALL_PHONE permission; an empty or missing number opens the retry dialog
                // instead.
                if (!TextUtils.isEmpty(jsonObject.getString("toPhone"))) {
                    Intent intent = new Intent("android.intent.action.CALL");
                    intent.setData(Uri.parse("tel:" + jsonObject.getString("toPhone")));
                    startActivity(intent);
                }else {
                    onPhoneError();
                }
                break;
        }
    }

    /**
     * Shows a busy dialog whose right button sends the lookup again as request code 505, so a
     * reply goes back through the same onSuccess branch and can open this dialog again.
     */
    private void onPhoneError() {
        new AppDialog(mActivity, 0)
                .setHtmlContent("当前话务繁忙，请稍后再试")
                .setLeftButton("取消")
                .setRightButton("重新拨打")
                .setRightButton(new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(String buttonName) {
                        JSONObject object = new JSONObject();
                        object.put("fromPhone", MySelfInfo.getInstance().getLoginID());
                        object.put("iMkey", itemScrapBean.getImKey());
                        mHelper.onDoService(505, CQDValue.REQ_PHONE_CODE_URL, JSON.toJSONString(object), BaseZhbBean.class);
                    }
                }).show();
    }

    @Override
    public void onSuccess(int requestCode, List data) {

    }

    /**
     * Every failure only closes the progress dialog and shows the server message; the inputs and
     * the mode stay as they were.
     */
    @Override
    public void onError(int requestCode, String msg) {
        dismissProgressDialog();
        showToast(msg);
    }

    /**
     * Adds one LocalMedia per URL to the given list and returns that same list; flag 0 marks items
     * "image/png", and any other flag marks them "video/mp4". Text with commas is split, so
     * "a.jpg,b.jpg" gives two items; text without commas gives one item unless it is empty.
     */
    private List<LocalMedia> getImgVideoList(List<LocalMedia> mList, String urlS, int flag) {
        // The split pieces are not checked, so ",a.jpg" yields an item with an empty path first,
        // while "a.jpg," yields one item because String.split drops trailing empty strings.
        if (urlS.indexOf(",") > -1) {
            String[] data = urlS.split(",");
            for (String url : data) {
                LocalMedia item = new LocalMedia();
                item.setPath(url);
                if (flag == 0) {
                    item.setPictureType("image/png");
                } else {
                    item.setPictureType("video/mp4");
                }
                mList.add(item);
            }
        } else {
            if (!TextUtils.isEmpty(urlS)) {
                LocalMedia item = new LocalMedia();
                item.setPath(urlS);
                if (flag == 0) {
                    item.setPictureType("image/png");
                } else {
                    item.setPictureType("video/mp4");
                }
                mList.add(item);
            }

        }

        return mList;
    }
}
