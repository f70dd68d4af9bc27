/*
 * Binds scrap-listing rows, each showing the record's creation time, brand and vehicle model plus
 * one action button. The button's label depends on a status fixed when the adapter is built, so
 * every row in one adapter carries the same label, and its taps go to the adapter's child-click
 * listener.
 */
package com.garmevik.adapter;

import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.my.ItemScrapBean;
import com.garmevik.mobile.R;

import java.util.List;

public class ScrapListAdapter extends BaseQuickAdapter<ItemScrapBean, BaseViewHolder> {
    /**
     * Set only in the constructor, so all rows share it; the values 1, 2 and 3 each give the
     * button a different fixed label.
     */
    private int mStatus;

    public ScrapListAdapter(int resId, List<ItemScrapBean> data, int status) {
        super(resId, data);
        mStatus = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemScrapBean item) {
        helper.setText(R.id.item_scrap_text_time, item.getCreateTime())
                .setText(R.id.item_scrap_text_brand, item.getBrand())
                .setText(R.id.item_scrap_text_model, item.getVehicleMode());

        Button button = helper.getView(R.id.item_scrap_btn);
        // A status other than 1, 2 or 3 sets no text, so the button keeps the text from the layout
        // or from a reused row.
        switch (mStatus) {
            case 1:
                button.setText("报价");
                break;
            case 2:
                button.setText("查看报价");
                break;
            case 3:
                button.setText("联系车主");
                break;
        }
        // Registering the button here lets the host screen tell which row's button was tapped
        // through the adapter's child-click callback.
        helper.addOnClickListener(R.id.item_scrap_btn);
    }
}
