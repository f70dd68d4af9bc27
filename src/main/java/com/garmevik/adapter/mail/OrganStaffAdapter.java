/*
 * Lists staff members. A contact alias looked up by mobile through NimUIKit's contact provider is
 * preferred over the stored name, both for the avatar text and for the row label. An avatar image
 * is shown whenever one is set.
 */
package com.garmevik.adapter.mail;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.mail.OrganStrBean;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.ImageTextView;
import com.netease.nim.uikit.api.NimUIKit;

import java.util.List;

/**
 * 公司员工列表
 */
public class OrganStaffAdapter extends BaseQuickAdapter<OrganStrBean, BaseViewHolder> {

    public OrganStaffAdapter(List<OrganStrBean> data) {
        super(R.layout.item_im, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrganStrBean item) {
        ImageTextView imgText = helper.getView(R.id.item_im_forward_img);

        // This one lookup feeds both the avatar fallback and the label.
        String mobile = NimUIKit.getContactProvider().getAlias(item.getMobile());

        // A non-empty avatar URL wins; only without one does the head show text, using the alias
        // first and then the name.
        if (item.getAvatar() != null && !item.getAvatar().equals("")){
            imgText.setImgUrl(item.getAvatar());
        }else {
            if(TextUtils.isEmpty(mobile)){
                imgText.setTextHead(item.getName());
            }else {
                imgText.setTextHead(mobile);
            }
        }

        // The label uses the alias whenever it is non-empty, whether or not an avatar image was
        // shown.
        if(TextUtils.isEmpty(mobile)){
            helper.setText(R.id.item_im_forward_text, item.getName());
        }else {
            helper.setText(R.id.item_im_forward_text, mobile);
        }

    }
}
