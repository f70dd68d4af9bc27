/*
 * Binds each edit-list entry into a row that shows either an image or a text block, chosen by the
 * entry's type id. convert looks up every child view from the holder and fills the image or the
 * text from getFileContent. It then sets the final visibility of the two button rows. Last, it
 * registers the edit and delete texts of both rows, so the library forwards those taps to the
 * adapter's child-click listener.
 */
package com.garmevik.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.ItemMmsEditBean;
import com.garmevik.mobile.R;
import com.garmevik.utils.GlideUtils;

import java.util.List;

public class MmsEditAdapter extends BaseQuickAdapter<ItemMmsEditBean,BaseViewHolder> {

    public MmsEditAdapter(int layoutResId, List<ItemMmsEditBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemMmsEditBean item) {
        ImageView imgView = helper.getView(R.id.item_mms_edit_img);
        LinearLayout lin1 = helper.getView(R.id.item_mms_edit_lin);
        TextView textView1 = helper.getView(R.id.item_mms_edit_text_edit);
        TextView textView2 = helper.getView(R.id.item_mms_edit_text_delete);
        TextView textView3 = helper.getView(R.id.item_mms_edit_text_content);

        LinearLayout lin2 = helper.getView(R.id.item_mms_edit_lin2);
        TextView textView4 = helper.getView(R.id.item_mms_edit_text_edit2);
        TextView textView5 = helper.getView(R.id.item_mms_edit_text_delete2);

        // Type 1 shows the image. A value containing "http" is loaded as a remote address;
        // anything else is loaded as a local file, with the default drawable as fallback.
        if (item.getTypeId() == 1){
            imgView.setVisibility(View.VISIBLE);
            if (item.getFileContent().contains("http")){
                GlideUtils.loadNoCropImage(mContext,item.getFileContent(),imgView);
            }else {
                GlideUtils.loadNoCropFileImage(mContext, item.getFileContent(), imgView, R.drawable.defult_img);
            }
            lin2.setVisibility(View.GONE);
        }else {
            lin2.setVisibility(View.VISIBLE);
            imgView.setVisibility(View.GONE);
            textView3.setText(item.getFileContent());
        }

        // These two lines settle the final row visibility and override what the branch above set.
        // Type 0 shows only the second row; any other type (1, 2, ...) shows only the first.
        lin1.setVisibility(item.getTypeId() == 0 ?View.GONE:View.VISIBLE);
        lin2.setVisibility(item.getTypeId() == 0 ?View.VISIBLE:View.GONE);

        helper.addOnClickListener(R.id.item_mms_edit_text_edit);
        helper.addOnClickListener(R.id.item_mms_edit_text_delete);
        helper.addOnClickListener(R.id.item_mms_edit_text_edit2);
        helper.addOnClickListener(R.id.item_mms_edit_text_delete2);
    }
}
