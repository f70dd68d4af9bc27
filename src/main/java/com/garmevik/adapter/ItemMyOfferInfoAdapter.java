/*
 * Shows the parts of one inquiry with name, code, quantity, brand, origin, vehicle model and memo,
 * plus a quote button. Two values passed to the constructor apply to the whole list and control
 * the button's visibility: an invalid-status string and a button status. Each item's own status
 * decides the button's label. Copy and quote taps go to the host through the item-child click
 * callback.
 */
package com.garmevik.adapter;

import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.ItemMyOfferInfo;
import com.garmevik.mobile.R;

import java.util.List;

public class ItemMyOfferInfoAdapter extends BaseQuickAdapter<ItemMyOfferInfo, BaseViewHolder> {
    /**
     * Status of the whole inquiry, compared with the expired marker; equals is called on it
     * whenever mBtnStatus is not 1, so it must be non-null in that case.
     */
    private String mInvalidStatus;
    /**
     * A value of 1 hides the quote button on every row; any other value leaves the decision to
     * mInvalidStatus.
     */
    private int mBtnStatus;

    public ItemMyOfferInfoAdapter(int layoutResId, List<ItemMyOfferInfo> data, String invalidStatus, int btnStatus) {
        super(layoutResId, data);
        mInvalidStatus = invalidStatus;
        mBtnStatus = btnStatus;
    }


    @Override
    protected void convert(BaseViewHolder helper, ItemMyOfferInfo item) {
        helper.setText(R.id.item_my_send_offer_info_text_name, item.getComponentName())
                .setText(R.id.item_my_send_offer_info_text_code, "询价编码：" + item.getComponentCode())
                .setText(R.id.item_my_send_offer_info_text_num, "X " + item.getQuantity())
                .setText(R.id.item_my_send_offer_info_text_brand, "品牌：" + item.getBrand())
                .setText(R.id.item_my_send_offer_info_text_origin, "产地：" + item.getOrigin())
                .setText(R.id.item_my_send_offer_info_text_model, "车型：" + item.getVehicleMode())
                .setText(R.id.item_my_send_offer_info_text_memo, "询价备注：" + item.getMemo());
        Button mBtn = (Button) helper.getView(R.id.item_my_send_offer_info_btn_price);
        // For example, btnStatus 0 on an inquiry that has not expired shows the button, btnStatus
        // 0 on an expired inquiry hides it, and btnStatus 1 hides it in every case.
        if (mBtnStatus == 1) {
            mBtn.setVisibility(View.GONE);
        } else {
            if (mInvalidStatus.equals("已过期")) {
                mBtn.setVisibility(View.GONE);
            } else {
                mBtn.setVisibility(View.VISIBLE);
            }
        }
        // Status 0 labels the button "quote" and any other value labels it "saved"; the label is
        // set even when the button is hidden.
        mBtn.setText(item.getStatus() == 0 ? "报价" : "已保存");
        helper.addOnClickListener(R.id.item_my_send_offer_info_text_copy);
        helper.addOnClickListener(R.id.item_my_send_offer_info_btn_price);
    }
}
