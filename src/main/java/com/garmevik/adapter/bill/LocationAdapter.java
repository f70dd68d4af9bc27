/*
 * Lists storage locations and colours the row whose location equals the value last passed to
 * setStock with mainColor; every other row uses black_33.
 */
package com.garmevik.adapter.bill;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.backBean.StockLocationBean;
import com.garmevik.mobile.R;

import java.util.List;

public class LocationAdapter extends BaseQuickAdapter<StockLocationBean, BaseViewHolder> {

    /**
     * The selected location name, compared with each row's location by equals during binding.
     */
    private String ckLocation;

    public LocationAdapter(int layoutResId, List<StockLocationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StockLocationBean item) {
        helper.setText(R.id.item_textvieew, item.getLocation());
        helper.setTextColor(R.id.item_textvieew, mContext.getResources().getColor(
                ckLocation.equals(item.getLocation()) ? R.color.mainColor : com.telbefen.R.color.black_33));
    }

    /**
     * Stores the selection and then redraws every row, so the old highlight clears and the new one
     * appears in the same pass.
     */
    public void setStock(String item) {
        ckLocation = item;
        notifyDataSetChanged();
    }
}
