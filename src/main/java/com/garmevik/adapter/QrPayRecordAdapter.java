/*
 * Binds a payment-record list that mixes date headers with records. The constructor maps view type
 * 1 to a header layout and type 2 to a record layout, and the multi-item adapter picks each row's
 * type from the bean's item type. convert fills whichever layout that holder uses and leaves any
 * other type untouched.
 */
package com.garmevik.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbefen.utils.TimeUtils;
import com.garmevik.bean.QrPayRecordBean;
import com.garmevik.bean.backBean.QrPayBean;
import com.garmevik.mobile.R;

import java.util.List;

public class QrPayRecordAdapter extends BaseMultiItemQuickAdapter<QrPayBean,BaseViewHolder> {
    public QrPayRecordAdapter(List<QrPayBean> data) {
        super(data);
        addItemType(1, R.layout.item_sale_order_list_type_1);
        addItemType(2, R.layout.item_qr_pay_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, QrPayBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                // A header of "今天" is shown as is. Any other header gets "000000" appended and is
                // then formatted by TimeUtils.onStringToDate2, the same parser used for a record's
                // occur time.
                if (item.getmHead().equals("今天")){
                    helper.setText(R.id.item_sale_order_list_type_1_time,item.getmHead());
                }else {
                    helper.setText(R.id.item_sale_order_list_type_1_time, TimeUtils.onStringToDate2(item.getmHead()+"000000"));
                }
                break;
            case 2:
                final QrPayRecordBean itemBean = item.getItemBean();
                helper.setText(R.id.item_qr_pay_record_text1,itemBean.getPayApiLogItem().getPayPlatformName()+"收款");
                helper.setText(R.id.item_qr_pay_record_text2,TimeUtils.onStringToDate2(itemBean.getPayApiLogItem().getOccurTime()));
                helper.setText(R.id.item_qr_pay_record_text4,"已扣除交易手续费");
                // The fee is shown with a leading minus and the paid amount with a leading plus;
                // both are shown exactly as the log item returns them.
                helper.setText(R.id.item_qr_pay_record_text5,"- "+itemBean.getPayApiLogItem().getFee());
                helper.setText(R.id.item_qr_pay_record_text3,"+ "+itemBean.getPayApiLogItem().getPayAmount());
                break;
            default:
                break;
        }
    }
}
