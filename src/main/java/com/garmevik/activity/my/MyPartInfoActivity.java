/*
 * Shows the details of one part passed in through the launching intent and lets the user dial the
 * supplier, copy its QQ number or send a price inquiry. initViews reads the part bean and the
 * clipboard service, initData fills the bound text rows from that bean, and processClick handles
 * the three tappable views. The inquiry goes out through the CQDHelper, whose reply comes back to
 * onSuccess or onError with the progress dialog still open.
 */
package com.garmevik.activity.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.MyPartItemBean;
import com.garmevik.bean.StringBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.AppDialog;

import java.util.List;

/**
 *  Description:配件详情
 */

public class MyPartInfoActivity extends BaseActivity implements BaseCallback {
    // Bound in MyPartInfoActivity_ViewBinding
    Button btnGo;
    /**
     * Bound views in layout order, my_part_init_text1 to text19, so index n holds textN+1.
     */
    List<TextView> textList;
    /**
     * Comes from the intent extra "itemBean"; initData and the click handlers read it, so
     * initViews must run first.
     */
    private MyPartItemBean itemBean;
    /**
     * Rebuilt on every inquiry tap, so it holds only the latest request body.
     */
    private JSONObject partObj;
    private ClipboardManager myClipboard;
    private ClipData myClip;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_part_info;
    }

    @Override
    public void initViews() {
        // Passing this as the callback routes service results to onSuccess and onError below.
        mHelper = new CQDHelper<>(this, this);
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        itemBean = (MyPartItemBean) this.getIntent().getSerializableExtra("itemBean");
    }

    @Override
    public void initListener() {
        // Index 17 is my_part_init_text18 (phone) and index 18 is text19 (QQ), matching the ids in
        // processClick.
        textList.get(17).setOnClickListener(this);
        textList.get(18).setOnClickListener(this);
        btnGo.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Each row is a grey label followed by two spaces and the value, all passed through
        // Html.fromHtml.
        textList.get(0).setText(Html.fromHtml("<font color='#999999'>配件编码:</font>" + "  " + itemBean.getComponentCode()));
        textList.get(1).setText(Html.fromHtml("<font color='#999999'>配件名称:</font>" + "  " + itemBean.getComponentName()));
        textList.get(2).setText(Html.fromHtml("<font color='#999999'>品　　牌:</font>" + "  " + itemBean.getBrand()));
        textList.get(3).setText(Html.fromHtml("<font color='#999999'>产　　地:</font>" + "  " + itemBean.getOrigin()));
        textList.get(4).setText(Html.fromHtml("<font color='#999999'>车　　型:</font>" + "  " + itemBean.getVehicleMode()));
        textList.get(5).setText(Html.fromHtml("<font color='#999999'>库　　存:</font>" + "  " + itemBean.getShowQuantity()));
        textList.get(6).setText(Html.fromHtml("<font color='#999999'>单　　位:</font>" + "  " + itemBean.getUnit()));
        // A price other than "面议" must parse as a double, for example "12.5" becomes 12.5 before
        // JsonUtils.getPrice formats it; "面议" is shown as given.
        if (!itemBean.getEnterpriseCategoryPrice().equals("面议")) {

            textList.get(7).setText(Html.fromHtml("<font color='#999999'>单　　价:</font>" + "  " + JsonUtils.getPrice(Double.parseDouble(itemBean.getEnterpriseCategoryPrice()))));
        } else {
            textList.get(7).setText(Html.fromHtml("<font color='#999999'>单　　价:</font>" + "  " + itemBean.getEnterpriseCategoryPrice()));
        }
        // Memo is appended after fromHtml, so it is not parsed as HTML. The concatenation keeps
        // the label's colour.
        textList.get(8).setText(android.text.TextUtils.concat(Html.fromHtml("<font color='#999999'>介　　绍:</font>" + "  "), String.valueOf(itemBean.getMemo())));
        // The data-source row is filled but then hidden.
        textList.get(9).setText(android.text.TextUtils.concat(Html.fromHtml("<font color='#999999'>数据来源:</font>" + "  "), String.valueOf(itemBean.getSources())));
        textList.get(9).setVisibility(View.GONE);
        // Supplier rows are filled only when a company item exists; otherwise rows 10 to 18 keep
        // their layout text. Rows 11, 12 and 14 are hidden either way inside this branch.
        if (itemBean.getCompanyItem() != null) {
            textList.get(10).setText(Html.fromHtml("<font color='#999999'>供应商　:</font>" + "  " + itemBean.getCompanyItem().getCompanyName()));
            textList.get(11).setVisibility(View.GONE);
            textList.get(12).setVisibility(View.GONE);
            textList.get(13).setText(Html.fromHtml("<font color='#999999'>区　　域:</font>" + "  " + itemBean.getCompanyItem().getProvince()));
            textList.get(14).setVisibility(View.GONE);
            textList.get(15).setText(Html.fromHtml("<font color='#999999'>地　　址:</font>" + "  " + itemBean.getCompanyItem().getAddress()));
            textList.get(16).setText(Html.fromHtml("<font color='#999999'>联系人　:</font>" + "  " + itemBean.getCompanyItem().getContractor()));
            // Telephone is preferred and mobile is used when telephone is empty, the same choice
            // processClick makes, so the dialed number matches the one shown. This row has no
            // two-space gap after its label.
            textList.get(17).setText(Html.fromHtml("<font color='#999999'>联系电话:</font>" + (TextUtils.isEmpty(itemBean.getCompanyItem().getTelephone()) ?
                    itemBean.getCompanyItem().getMobile() : itemBean.getCompanyItem().getTelephone())));
            textList.get(18).setText(Html.fromHtml("<font color='#999999'>Q　　Q:</font>" + "  " + itemBean.getCompanyItem().getQQ()));
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.my_part_init_text18://点击拨号
                // Taps do nothing without supplier data, which is also when the phone row was
                // never filled.
                if (itemBean != null && itemBean.getCompanyItem() != null) {
                    String phone = TextUtils.isEmpty(itemBean.getCompanyItem().getTelephone()) ?
                            itemBean.getCompanyItem().getMobile() : itemBean.getCompanyItem().getTelephone();
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.my_part_init_text19://点击复制
                if (itemBean != null && itemBean.getCompanyItem() != null) {
                    // An empty QQ number copies nothing and shows no toast.
                    if (!TextUtils.isEmpty(itemBean.getCompanyItem().getQQ())) {
                        myClip = ClipData.newPlainText("text", itemBean.getCompanyItem().getQQ());
                        myClipboard.setPrimaryClip(myClip);
                        showToast("已复制");
                    }
                }
                break;
            case R.id.my_part_init_btn_price://点击询价
                // The dialog stays up until onSuccess or onError dismisses it.
                showProgressDialog();
                partObj = new JSONObject();
                partObj.put("Code", CQDValue.REQ_SEND_PRICE);
                // Request body: the inquiry code, SourceId 4, and a one-element list holding this
                // part's Componentid.
                partObj.put("SourceId", 4);
                JSONArray arry = new JSONArray();
                JSONObject jsobj = new JSONObject();
                jsobj.put("Componentid", itemBean.getComponentId());
                arry.add(jsobj);
                partObj.put("OwebInquiryCompListGroup", arry);
                reqBean = new ReqBaseBean<>(partObj);
                // The reply is parsed as BaseBean and handed to onSuccess(int, Object).
                mHelper.onDoService(CQDValue.REQ_SEND_PRICE, JSON.toJSON(reqBean).toString(), BaseBean.class);
                break;
        }
    }

    @Override
    public void onSuccess(int co, Object obj) {
        dismissProgressDialog();
        BaseBean baseBean = (BaseBean) obj;
        // The message's string form is parsed as JSON into a StringBean; its quantity is the
        // number of sends shown in the dialog.
        StringBean stringBean = JSON.parseObject(baseBean.getMessage().toString(), StringBean.class);
        // A null parse result shows nothing, though the progress dialog is already gone.
        if (stringBean != null) {
            new AppDialog(mActivity, 0)
                    .setTitle("已发送询价")
                    .setContent("共发送" + stringBean.getQuantity() + "次")
                    .setSingleButton("知道了")
                    .show();
        }
    }

    @Override
    public void onError(int co, String erroMsg) {
        // Failure shows the service's message as a toast.
        dismissProgressDialog();
        showToast(erroMsg);
    }

    /**
     * Empty; list results do nothing on this screen.
     */
    @Override
    public void onSuccess(int co, List list) {

    }

    /**
     * Empty; results without a request code do nothing here.
     */
    @Override
    public void onSuccess(Object obj) {

    }
}
