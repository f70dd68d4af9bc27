/*
 * Lists search results, one text line per MerchantBankBean showing the bank name; the row layout
 * passed in by the caller must contain the item_textvieew view.
 */
package com.garmevik.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.MerchantBankBean;
import com.garmevik.mobile.R;

import java.util.List;

public class MerchantSearchAdapter extends BaseQuickAdapter<MerchantBankBean, BaseViewHolder> {

    public MerchantSearchAdapter(int layoutResId, List<MerchantBankBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantBankBean item) {
        helper.setText(R.id.item_textvieew, item.getBankName());
    }
}
