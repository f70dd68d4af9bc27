/*
 * Shows MySendOfferBean parts in the same row layout and text lines as ItemMyOfferInfoAdapter. The
 * button always reads "view quote" and is hidden only when the inquiry status passed to the
 * constructor equals the expired marker. Copy and button taps reach the host through the
 * item-child click callback.
 */
package com.garmevik.adapter;

import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.MySendOfferBean;
import com.garmevik.mobile.R;

import java.util.List;

public class ItemMyOfferInfoAdapter2 extends BaseQuickAdapter<MySendOfferBean, BaseViewHolder> {
    /**
     * Applies to every row and is compared with equals on each bind, so it must not be null.
     */
    private String mInvalidStatus;

    public ItemMyOfferInfoAdapter2(int layoutResId, List<MySendOfferBean> data, String invalidStatus) {
        super(layoutResId, data);
        mInvalidStatus = invalidStatus;
    }


    @Override
    protected void convert(BaseViewHolder helper, MySendOfferBean item) {
        // Each detail line is a fixed label followed by the bean value; string concatenation turns
        // a null value into the text "null".
        helper.setText(R.id.item_my_send_offer_info_text_name, item.getComponentName())
                .setText(R.id.item_my_send_offer_info_text_code, "询价编码：" + item.getComponentCode())
                .setText(R.id.item_my_send_offer_info_text_num, "X " + item.getQuantity())
                .setText(R.id.item_my_send_offer_info_text_brand, "品牌：" + item.getBrand())
                .setText(R.id.item_my_send_offer_info_text_origin, "产地：" + item.getOrigin())
                .setText(R.id.item_my_send_offer_info_text_model, "车型：" + item.getVehicleMode())
                .setText(R.id.item_my_send_offer_info_text_memo, "询价备注：" + item.getMemo());
        Button mBtn = (Button) helper.getView(R.id.item_my_send_offer_info_btn_price);
        // Visibility is reset in both branches, so recycled rows follow the current status.
        if (mInvalidStatus.equals("已过期")) {
            mBtn.setVisibility(View.GONE);
        } else {
            mBtn.setVisibility(View.VISIBLE);
        }
        // The label is fixed and does not depend on the item.
        mBtn.setText("查看报价");
        helper.addOnClickListener(R.id.item_my_send_offer_info_text_copy);
        helper.addOnClickListener(R.id.item_my_send_offer_info_btn_price);
    }
}
