/*
 * Binds a sale-order list that mixes two row kinds: type 1 rows show a formatted time built from
 * the item's head value, and type 2 rows show one delivery voucher's party, audit state, code,
 * amount and payment details. The multi-item base adapter reads the row kind from each item, and
 * the constructor registers a layout for each kind. A single isPurchase flag, fixed at
 * construction, switches the party text between supplier and customer.
 */
package com.garmevik.adapter.bill;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.bean.backBean.DeliveryVoucherInfoBean;
import com.garmevik.bean.backBean.SaleSaveBackBean;
import com.garmevik.mobile.R;

import java.util.List;

/**
 * //================================================
 * //说明：销售单列表
 * //================================================
 */
public class SaleOrderListAdapter extends BaseMultiItemQuickAdapter<DeliveryVoucherInfoBean, BaseViewHolder> {

    /**
     * Set once in the constructor; true shows the supplier name and false the customer name.
     */
    private boolean isPurchase = false;

    public SaleOrderListAdapter(List<DeliveryVoucherInfoBean> list, boolean isPurchase) {
        super(list);
        this.isPurchase = isPurchase;
        // Layouts exist only for view types 1 and 2, so every item must report one of these two
        // types.
        addItemType(1, R.layout.item_sale_order_list_type_1);
        addItemType(2, R.layout.item_sale_order_list_type_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliveryVoucherInfoBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                // Six zeros are appended to the head value before TimeUtils.onStringToDate2 parses
                // it into display text.
                helper.setText(R.id.item_sale_order_list_type_1_time, TimeUtils.onStringToDate2(item.getmHead() + "000000"));
                break;
            case 2:
                SaleSaveBackBean bean = item.getDeliveryVoucherInfo();
                helper.setText(R.id.item_sale_order_list_type_2_name, this.isPurchase ? bean.getSupplier() : bean.getCustomer());
                // A null or empty audit time means unaudited: the label reads 未审核 in red on a red
                // background, and otherwise 已审核 in blue. All three setters test the same
                // condition, so text, colour and background always agree.
                helper.setText(R.id.item_sale_order_list_type_2_type, TextUtils.isEmpty(bean.getAuditTime()) ? "未审核" : "已审核")
                        .setTextColor(R.id.item_sale_order_list_type_2_type, TextUtils.isEmpty(bean.getAuditTime()) ? mContext.getResources().getColor(R.color.btn_red) : mContext.getResources().getColor(R.color.btn_blue))
                        .setBackgroundRes(R.id.item_sale_order_list_type_2_type, TextUtils.isEmpty(bean.getAuditTime()) ? R.drawable.part_car_red_bg : R.drawable.part_car_bg);
                helper.setText(R.id.item_sale_order_list_type_2_code, bean.getVoucherCode());
                // The amount is formatted by JsonUtils.getPrice and then prefixed with the yuan
                // sign.
                helper.setText(R.id.item_sale_order_list_type_2_price, "¥ " + JsonUtils.getPrice(bean.getAmount()));
                helper.setText(R.id.item_sale_order_list_type_2_bom_text1, bean.getReceiptType());
                helper.setText(R.id.item_sale_order_list_type_2_bom_text2, bean.getPayType());
                helper.setText(R.id.item_sale_order_list_type_2_bom_text3, bean.getFetchType());
                // Registers the QR icon as a child click target, so taps on it are reported apart
                // from taps on the whole row.
                helper.addOnClickListener(R.id.item_sale_order_list_type_2_img_qr);
                break;
        }
    }
}
