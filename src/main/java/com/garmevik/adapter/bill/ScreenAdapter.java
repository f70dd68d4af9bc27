/*
 * Lists filter titles and colours the one whose title equals the selection string last given to
 * setStock.
 */
package com.garmevik.adapter.bill;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.PartListHorBean;
import com.garmevik.mobile.R;

import java.util.List;

public class ScreenAdapter extends BaseQuickAdapter<PartListHorBean, BaseViewHolder> {

    /**
     * Kept non-null by setStock, so convert can call equals on it without a null check.
     */
    private String mMsg = "";

    public ScreenAdapter(int layoutResId, List<PartListHorBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartListHorBean item) {
        helper.setText(R.id.item_textvieew, item.getTitle());
        // An exact, case-sensitive match gets mainColor; every other title is drawn in black_33.
        helper.setTextColor(R.id.item_textvieew, mContext.getResources().getColor(mMsg.equals(item.getTitle()) ? R.color.mainColor : com.telbefen.R.color.black_33));
    }

    /**
     * 设置当前选中的标题，为空时不选中任何项
     */
    public void setStock(String msg) {
        this.mMsg = msg;
        // Null becomes "", which clears the highlight unless some title is itself empty.
        if (TextUtils.isEmpty(mMsg)) {
            mMsg = "";
        }
        // Rebinds every row, so the previous highlight is cleared as well.
        notifyDataSetChanged();

    }
}
