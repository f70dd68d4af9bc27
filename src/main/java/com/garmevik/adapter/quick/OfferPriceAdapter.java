/*
 * Backs a list of quoted parts, one row per price group, with input fields for part name,
 * reference price and remark. Each bind attaches fresh text watchers that write edits back into
 * the shared data list at the holder's current position, and price edits notify the registered
 * OnPriceChangeListener. A single isEditable flag switches every row between input mode and a
 * read-only display with labelled text and hidden controls. The listener must be set before the
 * first row is bound, because filling the price field during binding already calls it.
 */
package com.garmevik.adapter.quick;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.quick.ImQuoteRefPriceListGroupBean;
import com.garmevik.mobile.R;

import java.util.List;

/**
 * 报价列表
 */

public class OfferPriceAdapter extends BaseQuickAdapter<ImQuoteRefPriceListGroupBean, BaseViewHolder> {

    /**
     * Called after every accepted price change, including the one caused by convert filling the
     * price field; it is invoked without a null check.
     */
    private OnPriceChangeListener priceListener;

    /**
     * Holds the list passed to the constructor; the watchers update its items in place by adapter
     * position.
     */
    private List<ImQuoteRefPriceListGroupBean> dataList;
    private boolean isEditable = true;    // 是否可以编辑 默认可以编辑（false 不可编辑）

    public OfferPriceAdapter(int layoutResId, List<ImQuoteRefPriceListGroupBean> data) {
        super(layoutResId, data);
        dataList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImQuoteRefPriceListGroupBean item) {

        final EditText tvPartName = helper.getView(R.id.tv_part_name);
        final EditText tvRecentPrice = helper.getView(R.id.tv_recent_price);
        final EditText etRemark = helper.getView(R.id.et_remark);
        ImageView icDel = helper.getView(R.id.ic_del);

        // 最近报价操作
        if (item.isShowRec()) {
            helper.setVisible(R.id.tv_recent_offer, true);
            helper.setVisible(R.id.view_one, true);
        } else {
            helper.setVisible(R.id.tv_recent_offer, false);
            helper.setVisible(R.id.view_one, false);
        }

        // Disabling the inputs only stops typing; text set further down in this method still
        // passes through the watchers.
        tvPartName.setEnabled(isEditable);
        tvRecentPrice.setEnabled(isEditable);
        etRemark.setEnabled(isEditable);

        // 配件名称
        replaceWatcher(tvPartName, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Read-only rows show a labelled name, which is not stored back.
                if (!isEditable) {
                    return;
                }
                // The position is looked up when the edit happens because the holder may since
                // have been rebound to another row; the text is trimmed, so "  abc " is stored as
                // "abc".
                if (editable.length() > 0) {
                    dataList.get(helper.getAdapterPosition()).setZipCode(editable.toString().trim());
                } else {
                    dataList.get(helper.getAdapterPosition()).setZipCode("");
                }
            }
        });

        // mPrice keeps the field's text from just before each change, so an out-of-range edit can
        // be undone.
        replaceWatcher(tvRecentPrice, new TextWatcher() {
            String mPrice = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mPrice = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String editstr = editable.toString();
                if (editstr.length() > 0) {
                    // Read-only rows display the price as "¥ " plus the number, so the
                    // two-character prefix is cut off before parsing; "¥ 25.5" becomes "25.5" and
                    // is stored as the price.
                    if (editstr.contains("¥")) {
                        editstr = editstr.substring(2, editstr.length());
                    }
                    // A lone decimal point is treated as "0." so it parses as zero.
                    if (".".equals(editstr)) {
                        editstr = "0.";
                    }
                    // Values above 10,000,000 are rejected by restoring the previous text with the
                    // cursor at the end; typing 1 after "9999999" gives 99999991, which reverts to
                    // "9999999". The restored text passes through this watcher again and is stored
                    // as usual.
                    if (Double.parseDouble(editstr) > 10000000) {
                        tvRecentPrice.setText(mPrice);
                        tvRecentPrice.setSelection(tvRecentPrice.getText().length());
                        return;
                    }
                    if (editstr != null) {
                        dataList.get(helper.getAdapterPosition()).setRefPrice(editstr);
                    }
                } else {
                    // Clearing the field stores an empty price and still notifies the listener.
                    dataList.get(helper.getAdapterPosition()).setRefPrice("");
                }
                priceListener.onPriceChange();
            }
        });

        // 备注
        replaceWatcher(etRemark, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remarks are stored trimmed, or as an empty string when the field is cleared.
                if (s.length() > 0) {
                    dataList.get(helper.getAdapterPosition()).setMemo(s.toString().trim());
                } else {
                    dataList.get(helper.getAdapterPosition()).setMemo("");
                }
            }
        });

        // Taps on the delete icon reach the adapter's item-child click listener; in read-only mode
        // the icon is hidden below.
        helper.addOnClickListener(R.id.ic_del);

        // Text is set after the watchers are attached, so each setText runs through them and
        // writes the same values back into the item, and the price field also fires the listener.
        if (isEditable) {
            helper.setText(R.id.tv_part_name, TextUtils.isEmpty(item.getZipCode()) ? "" : item.getZipCode());
            helper.setText(R.id.tv_recent_price, TextUtils.isEmpty(item.getRefPrice()) ? "" : item.getRefPrice());
            helper.setText(R.id.et_remark, TextUtils.isEmpty(item.getMemo()) ? "" : item.getMemo());
            // Recent-offer taps are registered only when the item carries reference price info.
            if (item.getImRefPriceInfo() != null) {
                helper.addOnClickListener(R.id.tv_recent_offer);
            }
        } else {
            // Read-only text carries display prefixes; the name watcher ignores it and the price
            // watcher strips the "¥ " before storing.
            helper.setText(R.id.tv_part_name, TextUtils.isEmpty(item.getZipCode()) ? "" : ("配件名称：" + item.getZipCode()));
            helper.setText(R.id.tv_recent_price, TextUtils.isEmpty(item.getRefPrice()) ? "" : ("¥ " + item.getRefPrice()));
            helper.setText(R.id.et_remark, TextUtils.isEmpty(item.getMemo()) ? "" : item.getMemo());
            // The recent-offer button, delete icon and divider are all hidden in read-only rows.
            Button viewById = helper.getView(R.id.tv_recent_offer);
            viewById.setEnabled(false);
            viewById.setVisibility(View.GONE);
            icDel.setVisibility(View.GONE);
            helper.setVisible(R.id.view_one, false);
        }
    }

    /**
     * Keeps at most one watcher from this adapter on each EditText by storing it in a tag keyed by
     * the view's id and removing the previous one first. Without this, watchers would pile up on
     * recycled rows and each edit would be handled once per earlier bind.
     */
    private static void replaceWatcher(EditText editText, TextWatcher watcher) {
        Object old = editText.getTag(editText.getId());
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
        editText.addTextChangedListener(watcher);
        editText.setTag(editText.getId(), watcher);
    }

    /**
     * Carries no arguments, so a receiver learns only that some row's price changed, not which
     * one.
     */
    public interface OnPriceChangeListener {
        void onPriceChange();
    }

    public void setOnPriceChangeListener(OnPriceChangeListener listener) {
        this.priceListener = listener;
    }

    /**
     * Read in convert, so a change shows only on rows bound afterwards.
     */
    public void setIsEdit(boolean edit) {
        this.isEditable = edit;
    }
}
