/*
 * Fills a recharge-record row with the service name, original price and update time, each copied
 * straight from the bean into its own text view.
 */
package com.garmevik.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.RechargeRecordBean;
import com.garmevik.mobile.R;

import java.util.List;

public class RechargeRecordAdapter extends BaseQuickAdapter<RechargeRecordBean,BaseViewHolder> {

    public RechargeRecordAdapter(int layoutResId, List<RechargeRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeRecordBean item) {
        //服务名称
        TextView textView1 = helper.getView(R.id.item_intel_text_1);
        //价值
        TextView textView2 = helper.getView(R.id.item_intel_text_2);
        //购买时间
        TextView textView3 = helper.getView(R.id.item_intel_text_3);

        textView1.setText(item.getServiceName());
        // The price and the time are shown exactly as the bean's strings hold them, with no
        // currency, decimal or date formatting.
        textView2.setText(item.getOriginalPrice());
        textView3.setText(item.getUpdateTime());
    }
}
