/*
 * Binds each message item to one text view, styled by its position id: an id of 1 gets the
 * part_car_bg background with btn_blue text, and any other id gets text_gray_bg with black_66
 * text.
 */
package com.garmevik.adapter.inquiry;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.mail.MailTopAdapBean;
import com.garmevik.mobile.R;

import java.util.List;

public class InquiryAddMsgAdapter extends BaseQuickAdapter<MailTopAdapBean, BaseViewHolder> {

    public InquiryAddMsgAdapter(int layoutResId, List<MailTopAdapBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MailTopAdapBean item) {
        TextView tvText = helper.getView(R.id.item_inquiry_add_msg);
        tvText.setText(item.getStrMsg());
        // Background and text colour both test getPosId() == 1, so they always switch together;
        // ids 0 and 2 both render grey.
        tvText.setBackgroundResource(item.getPosId() == 1 ? R.drawable.part_car_bg: R.drawable.text_gray_bg);
        tvText.setTextColor(item.getPosId() == 1 ? mContext.getResources().getColor(R.color.btn_blue): mContext.getResources().getColor(R.color.black_66));
    }
}
