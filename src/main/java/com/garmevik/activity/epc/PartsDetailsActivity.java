/*
 * Shows one part's details, filled from a PartBean handed over by the previous screen or, when
 * that is absent, from a SearchOEBean passed by a search. initViews reads both beans and the
 * brandCode, vehicleId and brandId extras and binds the views, and initData relies on those fields
 * being set first. In the search case initData hides the price button, related-parts link and more
 * arrow. Clicks open the adaptive-car, related-parts or original-image screens, or send a price
 * request through OEHelper. Its result arrives in onSuccess(Object), which replaces the price
 * button with the formatted price.
 */
package com.garmevik.activity.epc;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.epc.DataEntity;
import com.garmevik.bean.epc.MoneyBean;
import com.garmevik.bean.epc.PartBean;
import com.garmevik.bean.epc.PecJsonBean;
import com.garmevik.bean.epc.SearchOEBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.OEHelper;

import java.util.List;

/**
 * 零件详情界面
 */
public class PartsDetailsActivity extends BaseActivity implements BaseCallback {
    /**
     * 标题中的查车型
     */
    private TextView textQueryCar;
    private TextView textPartName;
    private TextView textOEName;
    private TextView textImgCode;
    private TextView textMoney;
    private TextView textNum;
    private TextView textRemarks;
    private TextView textRelevant;
    private ImageView imgParts;
    private ImageView imgMoney;
    private ImageView imgMore;
    /**
     * 用来接收界面跳转数据
     */
    private Intent intent;

    /**
     * 上个界面传递的零件数据
     */
    private PartBean partBean;
    /**
     * 通过搜索进入时传递的数据
     */
    private SearchOEBean searchOEBean;

    /**
     * 请求零件价格
     */
    private OEHelper oeHelper;
    /**
     * 零件价格数据返回
     */
    private MoneyBean moneyBean;

    /**
     * 零件价格请求参数
     */
    private PecJsonBean pecJsonBean;

    /**
     * Together with pecJsonBean, holds the body of the latest price request; both are rebuilt on
     * each price tap.
     */
    private DataEntity dataEntity;

    /**
     * Copied from the incoming extras in initViews and forwarded in outgoing intents and requests;
     * each may be null if the extra was not supplied.
     */
    private String brandCode;
    private String vehicleId;
    private String brandId;

    @Override
    public void initViews() {
        // The incoming intent is stored in the same field that processClick later overwrites with
        // each outgoing intent.
        intent = getIntent();
        // OEHelper gets this activity as its callback, so price results come back through the
        // onSuccess and onError methods below.
        oeHelper = new OEHelper(mActivity, this);
        // Either bean may be null; a non-null partBean selects the full detail path everywhere,
        // and searchOEBean is the fallback.
        partBean = (PartBean) intent.getSerializableExtra("partBean");
        searchOEBean = (SearchOEBean) intent.getSerializableExtra("SearchOEBean");
        brandCode = intent.getStringExtra("brandCode");
        vehicleId = intent.getStringExtra("vehicleId");
        brandId = intent.getStringExtra("brandId");
        textQueryCar = findView(R.id.part_details_other_top_query_car);
        textPartName = findView(R.id.item_epc_query_text_name);
        textOEName = findView(R.id.item_epc_query_text_vehicle_name);
        textImgCode = findView(R.id.item_epc_query_text_oe_code);
        textMoney = findView(R.id.part_details_other_item_text_money);
        textNum = findView(R.id.part_details_other_item_text_num);
        textRemarks = findView(R.id.part_details_other_item_text_remarks);
        textRelevant = findView(R.id.item_epc_query_text_relevant);
        imgParts = findView(R.id.item_epc_query_img);
        imgMoney = findView(R.id.part_details_other_item_img_money);
        imgMore = findView(R.id.item_epc_query_img_right);

    }

    @Override
    public void initListener() {
        textRelevant.setOnClickListener(this);
        imgParts.setOnClickListener(this);
        imgMoney.setOnClickListener(this);
        imgMore.setOnClickListener(this);
        textQueryCar.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // partBean takes precedence; the else branch expects searchOEBean to have been supplied.
        if (partBean != null) {
            textPartName.setText(partBean.getOeName());//零件名称：
            textOEName.setText("OE号：" + partBean.getOe());
            textImgCode.setText("原厂图号: " + partBean.getOePicNo());
            textNum.setText(partBean.getPartCount());
            textRemarks.setText(partBean.getRemark());
        } else {
            textPartName.setText(searchOEBean.getOeName());//零件名称：
            textOEName.setText("OE号：" + searchOEBean.getOe());
            textNum.setText("");
            textRemarks.setText("");
            imgMoney.setVisibility(View.GONE);
            // The guide price string must parse as a float, e.g. "12.5" becomes 12.5f before
            // JsonUtils.getPrice formats it; the price button is hidden because the price is
            // already shown.
            textMoney.setText("¥  " + JsonUtils.getPrice(Float.parseFloat(searchOEBean.getGuidePrice())));
            textRelevant.setVisibility(View.GONE);
            imgMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.part_details_other_top_query_car://查询车型
                // If neither bean is set, the car screen is started without brandCode or oe
                // extras.
                intent = new Intent(mActivity, AdaptiveCarActivity.class);
                if (partBean != null) {
                    intent.putExtra("brandCode", brandCode);
                    intent.putExtra("oe", partBean.getOe());
                } else {
                    if (searchOEBean != null) {
                        intent.putExtra("brandCode", searchOEBean.getBrandCode());
                        intent.putExtra("oe", searchOEBean.getOe());
                    }
                }
                startActivity(intent);
                break;
            // The arrow and the text link open the same related-parts screen; in the search path
            // the tap does nothing.
            case R.id.item_epc_query_img_right://更多零件
            case R.id.item_epc_query_text_relevant://相关零件
                if (partBean != null) {
                    intent = new Intent(mActivity, PartsRelevantActivity.class);
                    intent.putExtra("brandCode", brandCode);
                    intent.putExtra("vehicleId", vehicleId);
                    intent.putExtra("oeId", partBean.getOeId());
                    startActivity(intent);
                }

                break;

            case R.id.item_epc_query_img://原厂图
                if (partBean != null) {
                    // This local pecJsonBean shadows the field, so building the image request
                    // leaves the stored price request untouched.
                    PecJsonBean pecJsonBean = new PecJsonBean();
                    DataEntity entity = new DataEntity();
                    entity.setOeId(partBean.getOeId());
                    entity.setBrandCode(brandCode);
                    entity.setVehicleId(vehicleId);
                    pecJsonBean.setData(entity);
                    intent = new Intent(mActivity, EPCImageviewActivity.class);
                    // The image screen receives the image kind plus a JSON body carrying oeId,
                    // brandCode and vehicleId.
                    intent.putExtra("imgType", CQDValue.EMU_PART_IMG);
                    intent.putExtra("imgJson", JSON.toJSON(pecJsonBean).toString());

                    startActivity(intent);
                } else {
                    showToast("通过搜索进入，看不到图片");
                }
                break;

            case R.id.part_details_other_item_img_money://获取零件价格
                // The price request needs partBean's oeId and the brandId extra; in the search
                // path this button is already hidden.
                if (partBean != null) {
                    pecJsonBean = new PecJsonBean();
                    dataEntity = new DataEntity();
                    dataEntity.setOeId(partBean.getOeId());
                    dataEntity.setBrandId(brandId);
                    pecJsonBean.setData(dataEntity);
                    Log.e("sssd", "获取零件价格  " + JSON.toJSON(pecJsonBean).toString());
                    // The dialog is closed again in onSuccess(Object) or onError, whichever
                    // OEHelper calls.
                    showProgressDialog();
                    oeHelper.onPartMoney(JSON.toJSON(pecJsonBean).toString());
                }
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patrs_details;
    }

    @Override
    public void onSuccess(Object bean) {
        dismissProgressDialog();
        moneyBean = (MoneyBean) bean;
        if (moneyBean != null) {
            Log.e("sssd", "数据请求回来了"+moneyBean.getGuidePrice());
            textMoney.setText("¥  " + JsonUtils.getPrice(Float.parseFloat(moneyBean.getGuidePrice())));
            imgMoney.setVisibility(View.GONE);
        }
    }

    /**
     * The list and coded variants of the callback are not used by this screen.
     */
    @Override
    public void onSuccess(int cood, List list) {

    }

    @Override
    public void onSuccess(int cood, Object bean) {

    }

    /**
     * Only closes the dialog, so the price button stays visible after a failed request.
     */
    @Override
    public void onError(int message_code, String str) {
        dismissProgressDialog();

    }
}
