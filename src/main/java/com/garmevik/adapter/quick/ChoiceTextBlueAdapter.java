/*
 * Shows a list of text choices in which each row's colour marks its state: rows whose item reports
 * isClick get mainColor and all others get textDefault. Both branches set the colour, so a
 * recycled row never keeps the previous item's colour.
 */
package com.garmevik.adapter.quick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.ItemTextBean;
import com.garmevik.mobile.R;

import java.util.List;

public class ChoiceTextBlueAdapter extends BaseQuickAdapter<ItemTextBean,BaseViewHolder> {


    public ChoiceTextBlueAdapter(int layoutResId, List<ItemTextBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemTextBean item) {

        helper.setText(R.id.item_textvieew,item.getmName());

        if (item.isClick()){
            helper.setTextColor(R.id.item_textvieew,mContext.getResources().getColor(R.color.mainColor));
        }else {
            helper.setTextColor(R.id.item_textvieew,mContext.getResources().getColor(R.color.textDefault));

        }

    }




}
