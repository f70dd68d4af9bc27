/*
 * Shows one picking order's detail: the order code arrives as the Intent extra "Codes", a detail
 * request goes out through CQDHelper, and the reply fills the header fields and the goods list
 * before a second request for shipping data fills a footer block. Every request and reply passes
 * through CQDHelper with this activity as the BaseCallback, and onSuccess(int, Object) dispatches
 * on the request code. The buttons on each goods row send a status-update request, and a reply
 * with a positive Id calls initData again so the whole screen reloads. Returning from
 * ShippingInformationActivity with result code 200 also reloads.
 */
package com.garmevik.activity.order;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.CQDValue;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.order.OrderDetaBean;
import com.garmevik.bean.order.OrderShippingInforBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.fragment.order.InfoGoodsGroupGroupEntity;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.GlideUtils;
import com.garmevik.utils.JsonLogUtils;
import com.garmevik.utils.MySelfInfo;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 拣货订单详情
 */
public class OrderDetaActivity extends BaseActivity implements BaseCallback {
    private BaseTopLayout topLayout;
    private TextView textCode, textTime, textCustomer, textAddress, btnLeft, btnRight, textNum;
    private ListView listView;
    private TextView textPayType, textFetchType;
    private RelativeLayout relatEmpty;
    private Intent intent;
    /**
     * Three separate request bodies: reqObj for the order detail, detaObj for the shipping query,
     * reqUpObj for a row status update; reqBean below is reused and overwritten by each of them.
     */
    private JSONObject detaObj, reqObj, reqUpObj;
    /**
     * Order code taken from the Intent and sent as "Codes" in every request this screen makes.
     */
    private String strCode = "";
    private CQDHelper helper;
    private ReqBaseBean reqBean;
    private BaseBean baseBean;
    private OrderDetaBean detaBean;
    private CommonAdapter adapter;
    private SimpleDateFormat detaFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private LinearLayout footLin;
    //底部物流信息
    private TextView footTextName, footTextAddress, footTextCodes, footTextUser, footTextPhone, footTextSendUser, footTextSendTime;
    /**
     * Filled by GlideUtils in onSetInfo only when the shipping reply has a non-empty JpgUrl.
     */
    private ImageView bomImg;
    //物流实体
    private OrderShippingInforBean inforBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_deta;
    }

    @Override
    public void initViews() {
        intent = getIntent();
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        strCode = intent.getStringExtra("Codes");

        // The helper reports each onDoService call back to this activity through onSuccess or
        // onError, tagged with the request code passed in.
        helper = new CQDHelper(mActivity, this);
        relatEmpty = findView(R.id.order_deta_empty);
        topLayout = findView(R.id.order_date_toplayout);

        textCode = findView(R.id.order_deta_codes);
        textTime = findView(R.id.order_deta_time);
        textCustomer = findView(R.id.order_deta_customer);
        textAddress = findView(R.id.order_deta_address);

        btnLeft = findView(R.id.order_deta_btn_left);
        btnRight = findView(R.id.order_deta_btn_right);

        textNum = findView(R.id.order_date_goods_num);

        listView = findView(R.id.order_deta_listview);
        textPayType = (TextView) findViewById(R.id.foot_order_deta_pay_type);
        textFetchType = (TextView) findViewById(R.id.foot_order_deta_fetch_type);


        // Container of the shipping block; initData hides it and only onSetInfo can show it again.
        footLin = (LinearLayout) findViewById(R.id.footview_order_deta_top_lin);

        footTextName = (TextView) findViewById(R.id.footview_order_deta_logis_name);
        footTextAddress = (TextView) findViewById(R.id.footview_order_deta_logis_address);
        footTextCodes = (TextView) findViewById(R.id.footview_order_deta_logis_codes);
        footTextUser = (TextView) findViewById(R.id.footview_order_deta_logis_user);
        footTextPhone = (TextView) findViewById(R.id.footview_order_deta_logis_phone);
        footTextSendUser = (TextView) findViewById(R.id.footview_order_deta_send_user);
        footTextSendTime = (TextView) findViewById(R.id.footview_order_deta_send_time);
        bomImg = (ImageView) findViewById(R.id.footview_order_deta_bom_img);


    }

    @Override
    public void initListener() {
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                // Request code 200; onActivityResult tests only the result code, so any return
                // with result 200 triggers a reload.
                startActivityForResult(new Intent(mActivity, ShippingInformationActivity.class).putExtra("Codes", strCode), 200);
            }

            @Override
            public void onRightClick2() {

            }
        });
    }

    @Override
    public void initData() {
        // Also the reload path after a successful status update or a return from the shipping
        // screen; the dialog is dismissed in onSetData, and the footer stays hidden until the
        // shipping reply arrives.
        showProgressDialog();
        footLin.setVisibility(View.GONE);
        reqObj = new JSONObject();
        reqObj.put("Codes", strCode);
        // The request code is sent in the body under "Code" as well as passed to onDoService,
        // which uses it to tag the callback.
        reqObj.put("Code", CQDValue.REQ_ORDER_DETA);
        reqBean = new ReqBaseBean(reqObj);
        JsonLogUtils.e("请求订单详情 " + JSON.toJSON(reqBean).toString());
        helper.onDoService(CQDValue.REQ_ORDER_DETA, JSON.toJSON(reqBean).toString());
    }


    /*
    * 物流信息
    * */
    private void onReqDeta() {
        detaObj = new JSONObject();
        detaObj.put("Code", CQDValue.REQ_ORDER_SHIPPING_GET_DETA);
        detaObj.put("Codes", strCode);
        reqBean = new ReqBaseBean(detaObj);
        helper.onDoService(CQDValue.REQ_ORDER_SHIPPING_GET_DETA, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void onSuccess(int code, Object result) {
        // Each case parses a BaseBean envelope first, then re-parses its Message payload into the
        // specific bean.
        switch (code) {
            case CQDValue.REQ_ORDER_DETA:
                baseBean = JSON.parseObject("" + result, BaseBean.class);
                detaBean = JSON.parseObject(baseBean.getMessage().toString(), OrderDetaBean.class);
                // Views are filled before the shipping request is sent, so the header and list
                // appear before the footer.
                onSetData();
                onReqDeta();
                break;
            case CQDValue.REQ_ORDER_UPDATE_TYPE:
                // No dialog is shown by onReqUpdate, but a successful update leads to initData,
                // which shows a new one.
                dismissProgressDialog();
                baseBean = JSON.parseObject(result + "", BaseBean.class);
                JSONObject object = JSON.parseObject(baseBean.getMessage().toString());
                if (object != null) {
                    // A positive Id reloads the screen; zero or a negative Id shows the permission
                    // toast; a missing Id or a null payload does nothing.
                    if (object.getInteger("Id") != null) {
                        if (object.getInteger("Id") > 0) {
                            initData();
                        } else {
                            showToast("您没有权限修改他人状态");
                        }
                    }
                }
                break;
            case CQDValue.REQ_ORDER_SHIPPING_GET_DETA://物流查询
                baseBean = JSON.parseObject(result + "", BaseBean.class);
                // The shipping payload is parsed the same way, from the envelope's Message.
                inforBean = JSON.parseObject(baseBean.getMessage().toString(), OrderShippingInforBean.class);
                onSetInfo();
                break;
        }
    }


    private void onSetData() {
        // Closes the dialog opened in initData even when detaBean is null, in which case every
        // view keeps its earlier text.
        dismissProgressDialog();
        if (detaBean != null) {
            textCode.setText(detaBean.getCodes());
            textTime.setText("创建时间：" + TimeUtils.onStringToDate(detaBean.getCreateDate()));
            textCustomer.setText(detaBean.getStore());
            textAddress.setText("详细地址：" + detaBean.getAdrress());
            // Only statuses 0, 1 and 2 have labels; any other value leaves the left button with
            // whatever text it already had.
            switch (detaBean.getOrderStatus()) {
                case 0:
                    btnLeft.setText("待取备货");
                    break;
                case 1:
                    btnLeft.setText("取备货中");
                    break;
                case 2:
                    btnLeft.setText("取备货完毕");
                    break;
            }
            // Same for the send flag: only 0 and 1 are mapped.
            switch (detaBean.getIsSend()) {
                case 0:
                    btnRight.setText("未发货");
                    break;
                case 1:
                    btnRight.setText("已发货");
                    break;
            }
            // The quantity/total label shows SaleCounts exactly as the server sent it.
            textNum.setText("数量/总金额：" + detaBean.getSaleCounts());
            textPayType.setText("支付方式：" + detaBean.getPayType());
            textFetchType.setText("提取方式：" + detaBean.getFetchType());
        }

        // The adapter is rebuilt only for a non-empty goods list; an empty or missing list leaves
        // any earlier adapter on the ListView.
        if (detaBean != null && detaBean.getInfoGoodsGroupGroup() != null && !detaBean.getInfoGoodsGroupGroup().isEmpty()) {
            onAdapter();
        }
    }

    /*
    * 物流信息补充 加在脚布局
    * */
    private void onSetInfo() {
        // The Codes value decides whether shipping data exists; an empty string hides the footer
        // and skips all footer text.
        if (inforBean == null || inforBean.getCodes().equals("")) {
            footLin.setVisibility(View.GONE);
            return;
        }
        footLin.setVisibility(View.VISIBLE);
        footTextName.setText("物流公司：" + inforBean.getLogisticsName());
        footTextAddress.setText("详细地址：" + inforBean.getAddress());
        footTextUser.setText("联系人：" + inforBean.getContractor());
        footTextPhone.setText("联系电话：" + inforBean.getTelephone());
        footTextSendTime.setText("发货时间：" + inforBean.getSendTime());
        footTextCodes.setText("物流单号：" + inforBean.getLogisNo());
        footTextSendUser.setText("发货人：" + inforBean.getPickUpper());

        // The image path from the reply is relative and is appended to a fixed base address; an
        // empty path leaves the ImageView unchanged.
        if (!inforBean.getJpgUrl().equals("")) {
            GlideUtils.loadImage(mActivity, "http://media-store.example/" + inforBean.getJpgUrl(), bomImg);
        }

    }

    private void onAdapter() {
        // A new CommonAdapter is built on each reload; convert runs for every visible row on
        // recycled views, so each branch below sets text, colors and visibility again.
        adapter = new CommonAdapter<InfoGoodsGroupGroupEntity>(mActivity, R.layout.item_order_deta_goods, detaBean.getInfoGoodsGroupGroup()) {
            @Override
            protected void convert(ViewHolder holder, final InfoGoodsGroupGroupEntity item, int position) {
                holder.setText(R.id.item_order_deta_text_part_name, "配件名称：" + item.getComponentName());
                holder.setText(R.id.item_order_deta_text_part_price, "数量/单价/金额：" + item.getSaleCounts());
                holder.setText(R.id.item_order_deta_text_part_code, "编号：" + item.getPurchaseNumber());
                holder.setText(R.id.item_order_deta_text_part_brand, "品牌：" + item.getBrand());
                holder.setText(R.id.item_order_deta_text_part_origin, "产地：" + item.getAdrress());

                final LinearLayout timeLin = holder.getView(R.id.item_order_bom_time_lin);
                final Button itemBtnLeft = holder.getView(R.id.item_order_deta_btn_left);
                final Button itemBtnRight = holder.getView(R.id.item_order_deta_btn_right);
                // Both row buttons are shown only when the user's permission list contains
                // APP_RIGHT_SALE_TASK; otherwise they are GONE and their clicks cannot be reached.
                itemBtnLeft.setVisibility(JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_SALE_TASK) ? View.VISIBLE : View.GONE);
                itemBtnRight.setVisibility(JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_SALE_TASK) ? View.VISIBLE : View.GONE);

                ImageView urgentImg = holder.getView(R.id.item_order_deta_urgent_img);
                // IsUrgent is a string compared with "True". Urgent rows show the supplier and the
                // urgent icon and hide the time row; all other rows show warehouse/location and
                // the time row.
                if (item.getIsUrgent().equals("True")) {//是
                    timeLin.setVisibility(View.GONE);
                    urgentImg.setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_order_deta_text_part_stock, "供应商：" + item.getSupplier());
                    // Picking states: 0 keeps both buttons gray with empty user and time, 1 turns
                    // the left button green, 2 turns the right one green; 1 and 2 also show picker
                    // and pick time.
                    switch (item.getOrderStatus()) {
                        case 0:
                            itemBtnLeft.setText("取货中");
                            itemBtnRight.setText("已取货");
                            itemBtnLeft.setBackgroundResource(com.telbefen.R.drawable.line_reaius_2_gray);
                            itemBtnRight.setBackgroundResource(com.telbefen.R.drawable.line_reaius_2_gray);
                            itemBtnLeft.setTextColor(getResources().getColor(R.color.textDefault2));
                            itemBtnRight.setTextColor(getResources().getColor(R.color.textDefault2));
                            holder.setText(R.id.item_order_deta_text_user, "");
                            holder.setText(R.id.item_order_deta_text_time, "");
                            break;
                        case 1:
                            itemBtnLeft.setText("取货中");
                            itemBtnRight.setText("已取货");
                            itemBtnLeft.setBackgroundResource(com.telbefen.R.drawable.line_reaius_2_green);
                            itemBtnRight.setBackgroundResource(com.telbefen.R.drawable.line_reaius_2_gray);
                            itemBtnLeft.setTextColor(getResources().getColor(R.color.white));
                            itemBtnRight.setTextColor(getResources().getColor(R.color.textDefault2));
                            holder.setText(R.id.item_order_deta_text_user, "取货人：" + item.getPickUpper());
                            holder.setText(R.id.item_order_deta_text_time, "取货时间：" + item.getPickUpTime());
                            break;
                        case 2:
                            itemBtnLeft.setText("取货中");
                            itemBtnRight.setText("已取货");
                            itemBtnLeft.setBackgroundResource(com.telbefen.R.drawable.line_reaius_2_gray);
                            itemBtnRight.setBackgroundResource(com.telbefen.R.drawable.line_reaius_2_green);
                            itemBtnLeft.setTextColor(getResources().getColor(R.color.textDefault2));
                            itemBtnRight.setTextColor(getResources().getColor(R.color.white));
                            holder.setText(R.id.item_order_deta_text_user, "取货人：" + item.getPickUpper());
                            holder.setText(R.id.item_order_deta_text_time, "取货时间：" + item.getPickUpTime());
                            break;
                    }
                } else {//否
                    // Same three-state coloring for stocking rows, with stocking labels; a status
                    // outside 0–2 leaves the recycled row's earlier button state.
                    switch (item.getOrderStatus()) {
                        case 0:
                            itemBtnLeft.setText("备货中");
                            itemBtnRight.setText("已备货");
                            itemBtnLeft.setBackgroundResource(com.telbefen.R.drawable.line_reaius_2_gray);
                            itemBtnRight.setBackgroundResource(com.telbefen.R.drawable.line_reaius_2_gray);
                            itemBtnLeft.setTextColor(getResources().getColor(R.color.textDefault2));
                            itemBtnRight.setTextColor(getResources().getColor(R.color.textDefault2));
                            holder.setText(R.id.item_order_deta_text_user, "");
                            holder.setText(R.id.item_order_deta_text_time, "");
                            break;
                        case 1:
                            itemBtnLeft.setText("备货中");
                            itemBtnRight.setText("已备货");
                            itemBtnLeft.setBackgroundResource(com.telbefen.R.drawable.line_reaius_2_green);
                            itemBtnRight.setBackgroundResource(com.telbefen.R.drawable.line_reaius_2_gray);
                            itemBtnLeft.setTextColor(getResources().getColor(R.color.white));
                            itemBtnRight.setTextColor(getResources().getColor(R.color.textDefault2));
                            holder.setText(R.id.item_order_deta_text_user, "备货人：" + item.getPickUpper());
                            holder.setText(R.id.item_order_deta_text_time, "备货时间：" + item.getPickUpTime());
                            break;
                        case 2:
                            itemBtnLeft.setText("备货中");
                            itemBtnRight.setText("已备货");
                            itemBtnLeft.setBackgroundResource(com.telbefen.R.drawable.line_reaius_2_gray);
                            itemBtnRight.setBackgroundResource(com.telbefen.R.drawable.line_reaius_2_green);
                            itemBtnLeft.setTextColor(getResources().getColor(R.color.textDefault2));
                            itemBtnRight.setTextColor(getResources().getColor(R.color.white));
                            holder.setText(R.id.item_order_deta_text_user, "备货人：" + item.getPickUpper());
                            holder.setText(R.id.item_order_deta_text_time, "备货时间：" + item.getPickUpTime());
                            break;
                    }
                    // Set after the switch, so non-urgent rows always undo the hidden time row and
                    // visible icon a recycled urgent row may carry.
                    timeLin.setVisibility(View.VISIBLE);
                    urgentImg.setVisibility(View.GONE);
                    holder.setText(R.id.item_order_deta_text_part_stock, "仓库/库位：" + item.getWareNumber());
                }

                itemBtnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The left button toggles between 1 and 0: a row at 1 is sent 0, a row at
                        // 0 or 2 is sent 1. For example, tapping the left button on a row at 2
                        // requests 1.
                        if (item.getOrderStatus() == 1)
                            onReqUpdate(item, 0);
                        else
                            onReqUpdate(item, 1);
                    }
                });
                itemBtnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The right button toggles between 2 and 0: a row at 2 is sent 0, anything
                        // else is sent 2, so tapping a highlighted button clears the row back to
                        // 0.
                        if (item.getOrderStatus() == 2)
                            onReqUpdate(item, 0);
                        else
                            onReqUpdate(item, 2);
                    }
                });
            }
        };
        // Rows only change after the server replies and initData reloads; a click alters nothing
        // locally.
        listView.setAdapter(adapter);
    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onError(int code, String message) {
        // One toast for every failed request, whichever request code it carries.
        showToast(message);
    }

    @Override
    public void onSuccess(int code, List result) {

    }

    /**
     * Builds the update body from the row's Id, inventory fields and the order code; the reply
     * comes back in the REQ_ORDER_UPDATE_TYPE case of onSuccess.
     */
    private void onReqUpdate(InfoGoodsGroupGroupEntity entity, int stusts) {
        reqUpObj = new JSONObject();
        reqUpObj.put("Code", CQDValue.REQ_ORDER_UPDATE_TYPE);
        reqUpObj.put("Id", entity.getId());
        reqUpObj.put("OrderStatus", stusts);
        reqUpObj.put("Codes", strCode);
        reqUpObj.put("InventoryId", entity.getInventoryId());
        reqUpObj.put("OriInventoryIds", entity.getOriInventoryIds());
        // The server gets IsUrgent as 1 or 0, converted from the row's "True" string; any other
        // string counts as 0.
        if(entity.getIsUrgent().equals("True")){
            reqUpObj.put("IsUrgent",1);
        }else{
            reqUpObj.put("IsUrgent",0);
        }

        reqBean = new ReqBaseBean(reqUpObj);
        Log.e("sssd", "变更状态" + JSON.toJSON(reqBean).toString());
        helper.onDoService(CQDValue.REQ_ORDER_UPDATE_TYPE, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads detail, list and footer together; other result codes leave the screen unchanged.
        if (resultCode == 200) {
            initData();
        }
    }

    @Override
    public void processClick(View v) {

    }
}
