/*
 * Lists warehouses and gives the row whose id equals the selected id a white background; every
 * other row gets lineColor.
 */
package com.garmevik.adapter.bill;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.backBean.WareHouseBean;
import com.garmevik.mobile.R;

import java.util.List;

public class RepositoryAdapter extends BaseQuickAdapter<WareHouseBean, BaseViewHolder> {

    public RepositoryAdapter(int layoutResId, List<WareHouseBean> data) {
        super(layoutResId, data);
    }

    /**
     * Starts as "0", so before any setStock call only a warehouse whose id is "0" gets the white
     * background.
     */
    private String mRepositoryId = "0";

    @Override
    protected void convert(BaseViewHolder helper, WareHouseBean item) {
        helper.setText(R.id.item_textvieew, item.getRepository());
        helper.setBackgroundColor(R.id.item_textvieew, mContext.getResources().getColor(
                mRepositoryId.equals(item.getRepositoryId()) ? R.color.white : R.color.lineColor));
    }

    /**
     * Replaces the selected id and redraws every row so that the backgrounds follow the new
     * selection.
     */
    public void setStock(String item) {
        mRepositoryId = item;
        notifyDataSetChanged();
    }

}
