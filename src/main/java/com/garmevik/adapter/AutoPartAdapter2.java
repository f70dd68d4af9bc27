/*
 * Binds each AutoPartBean to a row showing avatar, name, company, distance in km, and province
 * plus city. The mode passed to the constructor decides the message button's label and whether the
 * selection check image is shown. The logged-in user's enterprise category from MySelfInfo decides
 * whether the message button appears at all. Eight child views are registered for clicks, and the
 * host screen receives those taps through the adapter's item-child click callback.
 */
package com.garmevik.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbefen.ui.CircleImageView;
import com.garmevik.bean.AutoPartBean;
import com.garmevik.mobile.R;
import com.garmevik.utils.GlideUtils;
import com.garmevik.utils.MySelfInfo;

import java.util.List;

public class AutoPartAdapter2 extends BaseQuickAdapter<AutoPartBean, BaseViewHolder> {
    /**
     * Display mode fixed at construction. Mode 0 gives the SMS label with no check image, mode 1
     * gives the SMS label with the check image, and mode 2 gives the MMS label with the check
     * image. Any other value gives the MMS label with no check image.
     */
    private int mType;

    public AutoPartAdapter2(int layoutResId, List<AutoPartBean> data, int type) {
        super(layoutResId, data);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoPartBean item) {
        CircleImageView mImg = (CircleImageView) helper.getView(R.id.item_auto_im_img2);
        GlideUtils.loadImage(mContext, item.getAvatar(), mImg, R.drawable.img_im_default_head);
        helper.setText(R.id.item_auto_im_text_name2, TextUtils.isEmpty(item.getName()) ? "未设置" : item.getName())
                .setText(R.id.item_auto_im_text_store2, item.getCompanyName())
                .setText(R.id.item_auto_im_text_distance, "距离: " + item.getDistance() + "km");
        ImageView mImgCk = (ImageView) helper.getView(R.id.item_auto_im_img_ck);
        Button mBtnMessage = (Button) helper.getView(R.id.item_auto_im_btn_message);
        mBtnMessage.setText((mType == 1 || mType == 0) ? "发短信" : "发彩信");
        // The button is visible only when the enterprise category is 1 or 3, whatever the mode, so
        // a mode-0 row can still hide it.
        mBtnMessage.setVisibility((MySelfInfo.getInstance().getEnterpriseCategory() == 1 || MySelfInfo.getInstance().getEnterpriseCategory() == 3) ? View.VISIBLE : View.GONE);
        mImgCk.setVisibility((mType == 1 || mType == 2) ? View.VISIBLE : View.GONE);
        // The icon follows the bean's isCk flag on every bind, so a recycled row never keeps a
        // previous item's selection; flipping the flag and refreshing that position updates it.
        mImgCk.setImageResource(item.isCk() ? R.drawable.nim_picker_image_selected : R.drawable.nim_picker_image_normal);
        TextView mText = (TextView) helper.getView(R.id.item_auto_im_text_mobile);
        // The mobile number is written into a hidden view, so it travels with the row without
        // being displayed.
        mText.setVisibility(View.GONE);
        mText.setText(item.getMobile());
        // Province and city are joined with no separator between them.
        helper.setText(R.id.item_auto_im_text_address2, item.getProvince() + item.getCity());
        TextView mTextInfo = (TextView) helper.getView(R.id.item_auto_im_text_info);
        // The info link appears only when the bean has a non-empty address.
        mTextInfo.setVisibility(TextUtils.isEmpty(item.getAddress()) ? View.GONE : View.VISIBLE);
        helper.addOnClickListener(R.id.item_auto_im_btn_im2);
        helper.addOnClickListener(R.id.item_auto_im_btn_add2);
        helper.addOnClickListener(R.id.item_auto_im_btn_map2);
        helper.addOnClickListener(R.id.item_auto_im_text_info);
        helper.addOnClickListener(R.id.item_auto_im_img2);
        helper.addOnClickListener(R.id.item_auto_im_img_ck);
        helper.addOnClickListener(R.id.item_auto_im_text_phone);
        helper.addOnClickListener(R.id.item_auto_im_btn_message);
    }
}
