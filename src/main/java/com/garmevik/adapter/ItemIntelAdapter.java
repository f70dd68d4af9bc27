/*
 * Lists points records, each with a fixed label chosen from the record's integral type, the points
 * with a leading plus sign, and the creation time formatted by TimeUtils.
 */
package com.garmevik.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbefen.utils.TimeUtils;
import com.garmevik.bean.ItemIntelBean;
import com.garmevik.mobile.R;

import java.util.List;

public class ItemIntelAdapter extends BaseQuickAdapter<ItemIntelBean, BaseViewHolder> {

    public ItemIntelAdapter(int layoutResId, List<ItemIntelBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemIntelBean item) {
        TextView mText1 = (TextView) helper.getView(R.id.item_intel_text_1);
        TextView mText2 = (TextView) helper.getView(R.id.item_intel_text_2);
        TextView mText3 = (TextView) helper.getView(R.id.item_intel_text_3);

        // Types 1 and 2 have their own labels; every other value, including 0, falls back to the
        // third label.
        switch (item.getIntegralType()) {
            case 1:
                mText1.setText("分享企业广场");
                break;
            case 2:
                mText1.setText("分享找货宝");
                break;
            default:
                mText1.setText("分享IM");
                break;
        }

        // An amount of 5 is shown as "+5".
        mText2.setText("+" + item.getIntegral());
        mText3.setText(TimeUtils.onStringToDate(item.getCreationTime()));
    }
}
