/*
 * Shows ten reference prices for a spare part and returns the one the user taps to the calling
 * screen. The part arrives as a serialized "partBean" extra in initViews. initData then sends a
 * LATELY_SALE request keyed by the part's component id and code. onSuccess fills the ten labels,
 * mixing prices held on the part itself with recent-sale figures from the reply. Tapping a label
 * puts its text in the result and finishes the screen, while cancel finishes without setting a
 * result.
 */
package com.garmevik.activity.bill;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.backBean.LatelySaleBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;

import java.util.List;

/**
 * 描述：查看零配件的各项参考价格
 */
public class LatelyPriceActivity extends BaseActivity implements BaseCallback {

    /**
     * Holds ten labels in the same order as lately_price_text1 through text10. onSuccess writes
     * index n and onClickView reads index n for the view text(n+1), so the list must hold at least
     * ten views in that order.
     */
    public List<TextView> textList;
    TextView textCancel;
    /**
     * Value returned when a tapped view matches none of the ten label ids; it starts at "0".
     */
    private String strPrice = "0";
    /**零配件信息*/
    private InventoriesGroupBean partBean;
    private LatelySaleBean latelySaleBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lately_price;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(mActivity, this);
        // Must be set before initData runs, because initData reads the component id and code from
        // it without a null check.
        partBean= (InventoriesGroupBean) getIntent().getSerializableExtra("partBean");
    }

    @Override
    public void initListener() {
        textCancel.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.LATELY_SALE);
        mObj.put("CompId", partBean.getComponentId());
        mObj.put("ComponentCode",partBean.getComponentCode());
        mObj.put("SourceId", 1);
        reqBean = new ReqBaseBean<>(mObj);
        // The reply arrives in onSuccess(int, Object) with LATELY_SALE as the request code.
        mHelper.onDoService(CQDValue.LATELY_SALE, JSON.toJSON(reqBean).toString());
    }

    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.lately_price_text1:
                // Returns the whole label text, including the caption onSuccess prepended (such as
                // "成本单价: "), not only the number.
                strPrice = textList.get(0).getText().toString();
                break;
            case R.id.lately_price_text2:
                strPrice = textList.get(1).getText().toString();
                break;
            case R.id.lately_price_text3:
                strPrice = textList.get(2).getText().toString();
                break;
            case R.id.lately_price_text4:
                strPrice = textList.get(3).getText().toString();
                break;
            case R.id.lately_price_text5:
                strPrice = textList.get(4).getText().toString();
                break;
            case R.id.lately_price_text6:
                strPrice = textList.get(5).getText().toString();
                break;
            case R.id.lately_price_text7:
                strPrice = textList.get(6).getText().toString();
                break;
            case R.id.lately_price_text8:
                strPrice = textList.get(7).getText().toString();
                break;
            case R.id.lately_price_text9:
                strPrice = textList.get(8).getText().toString();
                break;
            case R.id.lately_price_text10:
                strPrice = textList.get(9).getText().toString();
                break;
            default:
                break;
        }
        Intent intent = new Intent();
        intent.putExtra("resultName", strPrice);
        // The caller receives result code 555 with the label text under "resultName"; the cancel
        // path in processClick sets no result.
        mActivity.setResult(555, intent);
        mActivity.finish();
        overridePendingTransition(0, R.anim.activity_close);
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.lately_price_text_cancel:
                finish();
                overridePendingTransition(0, R.anim.activity_close);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object callbackBean) {
        if (requestCode == CQDValue.LATELY_SALE) {
            BaseBean baseBean= JSON.parseObject((String) callbackBean,BaseBean.class);
            // Serializes the reply's message again and parses it as the sale summary. When that
            // parse yields null, the labels keep whatever text they had.
            latelySaleBean= JSON.parseObject(baseBean.getMessage().toString(),LatelySaleBean.class);
            if(latelySaleBean!=null){
                // Indexes 0, 1 and 7 to 9 come from the part passed in; indexes 2 to 6 come from
                // the recent-sale reply.
                textList.get(0).setText("成本单价: " + JsonUtils.getPrice(partBean.getCostPrice()));
                textList.get(1).setText("含运费价: " + JsonUtils.getPrice(partBean.getFeeCostPrice()));
                textList.get(2).setText("近售价(当): " + JsonUtils.getPrice(latelySaleBean.getSellPrice()));
                textList.get(3).setText("近售价(全): " + JsonUtils.getPrice(latelySaleBean.getSellPriceAll()));
                textList.get(4).setText("历史最高: " + JsonUtils.getPrice(latelySaleBean.getMaxSellPrice()));
                textList.get(5).setText("历史最低: " + JsonUtils.getPrice(latelySaleBean.getMinSellPrice()));
                textList.get(6).setText("近报价: " + JsonUtils.getPrice(latelySaleBean.getQuotePrice()));
                textList.get(7).setText("销售价: " + JsonUtils.getPrice(partBean.getSellPrice()));
                textList.get(8).setText("批发价: " + JsonUtils.getPrice(partBean.getWholesalePrice()));
                textList.get(9).setText("正厂价: " + JsonUtils.getPrice(partBean.getFactoryPrice()));
            }

        }
    }

    @Override
    public void onSuccess(Object callbackBean) {

    }

    @Override
    public void onSuccess(int requestCode, List list) {

    }

    @Override
    public void onError(int requestCode, String errStr) {
        // A failure only shows the error text and leaves the labels as they were.
        showToast(errStr);
    }

}
