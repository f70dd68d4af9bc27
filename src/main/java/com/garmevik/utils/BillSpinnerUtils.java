/*
 * Builds CommonAdapter instances for spinners, one for plain text rows and one for image-and-text
 * HomeAddBean rows. Each call also stores the new adapter in the static mSpAdapter before
 * returning it.
 */
package com.garmevik.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmevik.bean.HomeAddBean;
import com.garmevik.mobile.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/** 公共普通spinner适配器
 * */

public class BillSpinnerUtils {
    /**
     * Holds only the adapter built by the latest call to either method, together with the Context
     * it was built with.
     */
    public static CommonAdapter mSpAdapter = null;

    // TODO ————————————————————字符文本spinner adapter——————————————————————————————————

    /** 公共文字spinner适配器
     * mData：数据源
     * */
    public static CommonAdapter onPaySpinner(final Context mActivity, List<String> mData){
        // Each row binding sets both the text and the textDefault2 color, so no row keeps a value
        // from an earlier binding.
        mSpAdapter = new CommonAdapter<String>(mActivity, R.layout.item_spinner_text,mData) {
            @Override
            protected void convert(ViewHolder holder, String info, int i) {
                TextView textView = (TextView) holder.getView(R.id.item_textvieew);
                textView.setText(info);
                textView.setTextColor(mActivity.getResources().getColor(R.color.textDefault2));
            }
        };
        return mSpAdapter;
    }

    // TODO ————————————————————图文spinner adapter——————————————————————————————————

    /** 公共图文spinner适配器
     * */
    public static CommonAdapter onPayImgSpinner(final Context mContext, List<HomeAddBean> mData){
        // Each row shows getStrMsg as text and uses getImgId as a drawable resource id for the
        // image.
        mSpAdapter = new CommonAdapter<HomeAddBean>(mContext, R.layout.item_home_add_layout,mData) {
            @Override
            protected void convert(ViewHolder holder, HomeAddBean info, int i) {
                ((TextView) holder.getView(R.id.item_home_add_text)).setText(info.getStrMsg());
                ((ImageView) holder.getView(R.id.item_home_add_img)).setImageResource(info.getImgId());
            }
        };
        return mSpAdapter;
    }
}
