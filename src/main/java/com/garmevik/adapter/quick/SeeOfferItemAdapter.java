/*
 * Shows one quoted part per row: its name, its price after "¥ " and its remark after "备注：". An
 * empty value leaves its field blank without the prefix, and every field is set on each bind, so
 * recycled rows show no stale text.
 */
package com.garmevik.adapter.quick;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.quick.ImQuoteDetailInfoListGroupBean;
import com.garmevik.mobile.R;

import java.util.List;

public class SeeOfferItemAdapter extends BaseQuickAdapter<ImQuoteDetailInfoListGroupBean, BaseViewHolder> {

    public SeeOfferItemAdapter(int layoutResId, List<ImQuoteDetailInfoListGroupBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ImQuoteDetailInfoListGroupBean item) {

        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getZipCode()) ? "" : item.getZipCode())
                .setText(R.id.tv_price, TextUtils.isEmpty(item.getQuotePrice()) ? "" : ("¥ " + item.getQuotePrice()))
                .setText(R.id.tv_remark, TextUtils.isEmpty(item.getMemo()) ? "" : ("备注：" + item.getMemo()));

    }
}
