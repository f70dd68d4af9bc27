/*
 * Renders a horizontal path of text labels: every label except the last is coloured btn_blue, and
 * the last uses textDefault2 so it stands apart from those before it.
 */
package com.garmevik.adapter.mail;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class OrganHorTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Holds the same list instance passed to the constructor, so the size check sees later changes
     * to that list.
     */
    private List<String> mList = new ArrayList<>();

    /**
     * Hides the base adapter's context field with the one the caller supplies.
     */
    private Context mContext;
    public OrganHorTextAdapter(List<String> data,Context context) {
        super(R.layout.item_organ_strure_hor, data);
        this.mList = data;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvText = helper.getView(R.id.item_organ_str_text);
        tvText.setText(item);
        // With three labels, positions 0 and 1 are blue and position 2 uses textDefault2; with a
        // single label, that label gets textDefault2.
        if (helper.getLayoutPosition() != mList.size() - 1){
            tvText.setTextColor(mContext.getResources().getColor(R.color.btn_blue));
        }else{
            tvText.setTextColor(mContext.getResources().getColor(R.color.textDefault2));
        }
    }
}
