/*
 * Shows the details of one part, passed in as the serializable "itemBean" extra, and offers a
 * button that opens a store page for the part's supplier. initViews reads the extra, hides the
 * price button and shows the store button. initListener builds a StoresInfoBean from the item's
 * auth code and company name for the store screen. initData fills the nineteen bound text rows by
 * fixed index; those indices follow the order in which the view binding lists the row ids.
 */
package com.garmevik.activity.part;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.telbefen.utils.JsonUtils;
import com.garmevik.activity.store.HomeStoreWebActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.StoresInfoBean;
import com.garmevik.bean.part.ItemPartQueryTwo;
import com.garmevik.mobile.R;

import java.util.List;

import butterknife.BindView;

/**
 * Desc	     配件价格详情
 */

public class PartInfoActivity extends BaseActivity {

    @BindView(R.id.my_part_init_btn_price)
    Button btnGo;
    @BindView(R.id.my_part_init_btn_store)
    Button btnStore;

    private ItemPartQueryTwo itemBean;
    /**
     * Filled by the view binding with rows text1 to text19 in that order, so index 0 is text1 and
     * index 18 is text19.
     */
    List<TextView> textList;

    private ClipboardManager myClipboard;
    private ClipData myClip;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_part_info;
    }

    @Override
    public void initViews() {
        btnGo.setVisibility(View.GONE);
        // initData and the store click read this object without a check, so the extra must be
        // present.
        itemBean = (ItemPartQueryTwo) getIntent().getSerializableExtra("itemBean");
        btnStore.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        btnStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoresInfoBean temp = new StoresInfoBean();
                // String concatenation turns the auth code into text whatever its type.
                temp.setAuthCode("" + itemBean.getAuthCode());
                temp.setStore(itemBean.getCompanyName());
                intent = new Intent(mActivity, HomeStoreWebActivity.class);
                intent.putExtra("mBean", temp);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        textList.get(0).setText(Html.fromHtml("<font color='#999999'>配件编码:</font>  " + itemBean.getComponentCode()));
        textList.get(1).setText(Html.fromHtml("<font color='#999999'>配件名称:</font>  " + itemBean.getComponentName()));
        textList.get(2).setText(Html.fromHtml("<font color='#999999'>品　　牌:</font>  " + itemBean.getBrand()));
        textList.get(3).setText(Html.fromHtml("<font color='#999999'>产　　地:</font>  " + itemBean.getOrigin()));
        textList.get(4).setText(Html.fromHtml("<font color='#999999'>车　　型:</font>  " + itemBean.getVehicleMode()));
        textList.get(5).setText(Html.fromHtml("<font color='#999999'>库　　存:</font>  " + itemBean.getShowQuantity()));
        textList.get(6).setText(Html.fromHtml("<font color='#999999'>单　　位:</font>  " + itemBean.getUnit()));
        // Any price other than the negotiable marker must parse as a double, or parseDouble throws
        // NumberFormatException; "12.5" goes through JsonUtils.getPrice, while the marker is shown
        // as it is.
        if (!itemBean.getEnterpriseCategoryPrice().equals("面议")) {
            textList.get(7).setText(Html.fromHtml("<font color='#999999'>单　　价:</font>  " + JsonUtils.getPrice(Double.parseDouble(itemBean.getEnterpriseCategoryPrice()))));
        } else {
            textList.get(7).setText(Html.fromHtml("<font color='#999999'>单　　价:</font>  " + itemBean.getEnterpriseCategoryPrice()));
        }
        textList.get(8).setText(Html.fromHtml("<font color='#999999'>介　　绍:</font>  " + itemBean.getMemo()));
        // Row index 9 is always hidden.
        textList.get(9).setVisibility(View.GONE);
        // Supplier rows 10 to 18 are filled only when a company item exists; otherwise they keep
        // their layout text. Rows 11, 12 and 14 are hidden in that case.
        if (null != itemBean.getCompanyItem()) {
            textList.get(10).setText(Html.fromHtml("<font color='#999999'>供应商　:</font>  " + itemBean.getCompanyItem().getCompanyName()));
            textList.get(11).setVisibility(View.GONE);
            textList.get(12).setVisibility(View.GONE);
            textList.get(13).setText(Html.fromHtml("<font color='#999999'>区　　域:</font>  " + itemBean.getCompanyItem().getProvince()));
            textList.get(14).setVisibility(View.GONE);
            textList.get(15).setText(Html.fromHtml("<font color='#999999'>地　　址:</font>  " + itemBean.getCompanyItem().getAddress()));
            textList.get(16).setText(Html.fromHtml("<font color='#999999'>联系人　:</font>  " + itemBean.getCompanyItem().getContractor()));
            // Falls back to the mobile number when the telephone is null or empty.
            textList.get(17).setText(Html.fromHtml("<font color='#999999'>联系电话:</font>"
                    + (TextUtils.isEmpty(itemBean.getCompanyItem().getTelephone())
                    ? itemBean.getCompanyItem().getMobile() : itemBean.getCompanyItem().getTelephone())));
            textList.get(18).setText(Html.fromHtml("<font color='#999999'>Q　　Q:</font>  " + itemBean.getCompanyItem().getQQ()));
        }
    }

    @Override
    public void processClick(View v) {

    }

}
