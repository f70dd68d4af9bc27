/*
 * Binds store-directory cards: a logo, a certification badge, five service badges shown or hidden
 * from flags, and labelled name, brand, area and intro text. All images load through GlideUtils
 * with the adapter's context.
 */
package com.garmevik.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.StoresInfoBean;
import com.garmevik.mobile.R;
import com.garmevik.utils.GlideUtils;

import java.util.List;

public class StoreSquareAdapter extends BaseQuickAdapter<StoresInfoBean, BaseViewHolder> {
    public StoreSquareAdapter(int resId, List<StoresInfoBean> data) {
        super(resId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoresInfoBean item) {

        ImageView imgLogo, imgAuth, img1, img2, img3, img4, img5;
        imgLogo = helper.getView(R.id.item_store_img_logo);
        imgAuth = helper.getView(R.id.item_store_img_auth);
        img1 = helper.getView(R.id.item_store_img_1);
        img2 = helper.getView(R.id.item_store_img_2);
        img3 = helper.getView(R.id.item_store_img_3);
        img4 = helper.getView(R.id.item_store_img_4);
        img5 = helper.getView(R.id.item_store_img_5);

        // Each of the first four badges is hidden when its flag is 0 and shown for any other
        // value, so 1 and 2 both show it.
        img1.setVisibility(item.getWhetherNoReason7days() == 0 ? View.GONE : View.VISIBLE);
        img2.setVisibility(item.getWhetherOriginalParts() == 0 ? View.GONE : View.VISIBLE);
        img3.setVisibility(item.getWhetherOE() == 0 ? View.GONE : View.VISIBLE);
        img4.setVisibility(item.getWhetherDisassemble() == 0 ? View.GONE : View.VISIBLE);
        // A brand-promise group counts as absent when it is empty or is the literal four-letter
        // text "null", and then the fifth badge is hidden.
        img5.setVisibility((item.getBrandPromiseListGroup().equals("null")
                || item.getBrandPromiseListGroup().equals("")) ? View.GONE : View.VISIBLE);

        // The image field may hold several URLs joined by "|". When the field is longer than 10
        // characters and contains "|", only the part before the first "|" is loaded; for example,
        // "a/1.png|a/2.png" loads "a/1.png". Otherwise the whole string is used.
        if (item.getImgUrl().length() > 10 && item.getImgUrl().indexOf("|") > -1){
            GlideUtils.loadImage(mContext,
                    item.getImgUrl().substring(0,item.getImgUrl().indexOf("|")), imgLogo);
        }else {
            GlideUtils.loadImage(mContext, item.getImgUrl(), imgLogo);
        }

        // The badge receives an empty URL together with a drawable: legalize_no_img when
        // getLegalize() is 0, and legalize_yes_img for any other value.
        GlideUtils.loadImage(mContext, "", imgAuth,
                item.getLegalize() == 0 ? R.drawable.legalize_no_img : R.drawable.legalize_yes_img);

        helper.setText(R.id.item_store_text_name, item.getStore());
        // These three lines get fixed Chinese label prefixes so that the brand, area and intro
        // text read as labelled fields.
        helper.setText(R.id.item_store_text_brand, "经营品牌：" + item.getBrand());
        helper.setText(R.id.item_store_text_address, "所在地区：" + item.getAddress());
        helper.setText(R.id.item_store_text_content, "简　　介：" + item.getMemo());
    }
}
