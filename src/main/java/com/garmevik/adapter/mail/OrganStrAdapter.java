/*
 * Renders organisation entries in a CustomMineItemView, and the item's getIsPeople() value decides
 * the title format.
 */
package com.garmevik.adapter.mail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbefen.ui.CustomMineItemView;
import com.garmevik.bean.mail.OrganStrBean;
import com.garmevik.mobile.R;

import java.util.List;

/**
 * 公司组织架构
 */
public class OrganStrAdapter extends BaseQuickAdapter<OrganStrBean, BaseViewHolder> {

    public OrganStrAdapter(List<OrganStrBean> data) {
        super(R.layout.item_organ_strure, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrganStrBean item) {
        CustomMineItemView textView = helper.getView(R.id.item_organ_str_item);
        // For isPeople 0 the title gets a count suffix, so name "Sales" with 12 users becomes
        // "Sales( 12 )"; any other value shows the bare name.
        textView.setTitleText(item.getIsPeople() == 0 ? (item.getName() + "( " + item.getUserCount() + " )") : item.getName());
        // The right icon appears only in that same isPeople 0 case.
        textView.setRightIconVisity(item.getIsPeople() == 0);

    }
}
