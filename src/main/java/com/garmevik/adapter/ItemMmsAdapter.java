/*
 * Lists message templates with a title, a review-state label and an action button whose text
 * depends on the state. Button taps reach the host through the item-child click callback.
 */
package com.garmevik.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.my.ItemMmsBean;
import com.garmevik.mobile.R;

import java.util.List;

public class ItemMmsAdapter extends BaseQuickAdapter<ItemMmsBean, BaseViewHolder> {

    public ItemMmsAdapter(int layoutResId, List<ItemMmsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemMmsBean item) {
        helper.setText(R.id.item_mms_text_1, item.getTitle());
        TextView mText = (TextView) helper.getView(R.id.item_mms_text_2);
        Button mBtn = (Button) helper.getView(R.id.item_mms_btn);
        // State 1 (under review) and state 2 (approved) give a preview button, and state 3
        // (rejected) gives an edit button. Any other state clears the label and leaves the button
        // text unchanged.
        switch (item.getStateId()) {
            case 1:
                mText.setText("审核中");
                mBtn.setText("预览");
                break;
            case 2:
                mText.setText("审核通过");
                mBtn.setText("预览");
                break;
            case 3:
                mText.setText("审核不通过");
                mBtn.setText("修改");
                break;
            default:
                mText.setText("");
                break;
        }

        helper.addOnClickListener(R.id.item_mms_btn);
    }
}
