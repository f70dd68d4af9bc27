/*
 * Fills a spare-part list row. Each label is wrapped in a grey font tag and passed through
 * Html.fromHtml, so the label renders grey and the value in the default color. Supplier and region
 * get values only when a company item is attached. The unit price is either formatted as a number
 * or shown as the literal marker. The action button and the code line forward taps to the
 * library's child-click listener.
 */
package com.garmevik.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbefen.utils.JsonUtils;
import com.garmevik.bean.MyPartItemBean;
import com.garmevik.mobile.R;

import java.util.List;

public class MyPartAdapter extends BaseQuickAdapter<MyPartItemBean,BaseViewHolder> {
    public MyPartAdapter(int layoutResId, List<MyPartItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPartItemBean item) {
        helper.setText(R.id.item_my_part_text1,Html.fromHtml("<font color='#999999'>配件编码:</font>  "+item.getComponentCode()+"（复制编码）"));
        helper.setText(R.id.item_my_part_text2,Html.fromHtml("<font color='#999999'>配件名称:</font>  "+item.getComponentName()));
        helper.setText(R.id.item_my_part_text3,Html.fromHtml("<font color='#999999'>库　　存:</font>  "+item.getShowQuantity()));

        helper.setText(R.id.item_my_part_text14,Html.fromHtml("<font color='#999999'>品　　牌:</font>  "+item.getBrand()));
        helper.setText(R.id.item_my_part_text4,Html.fromHtml("<font color='#999999'>产　　地:</font>  "+item.getOrigin()));
        helper.setText(R.id.item_my_part_text5,Html.fromHtml("<font color='#999999'>车　　型:</font>  "+item.getVehicleMode()));
        // Without a company item, both lines keep their grey label with an empty value, so a
        // recycled row never keeps another part's supplier or region.
        if (item.getCompanyItem() != null){
            helper.setText(R.id.item_my_part_text6,Html.fromHtml("<font color='#999999'>供应商　:</font>  "+item.getCompanyItem().getCompanyName()+"（查看详情）"));
            helper.setText(R.id.item_my_part_text8,Html.fromHtml("<font color='#999999'>区　　域:</font>  "+item.getRegion()));
        }else {
            helper.setText(R.id.item_my_part_text6,Html.fromHtml("<font color='#999999'>供应商　:</font>  "));
            helper.setText(R.id.item_my_part_text8,Html.fromHtml("<font color='#999999'>区　　域:</font>  "));
        }


        // Any price other than the literal "面议" must parse as a double: for example, "12.5" goes
        // through Double.parseDouble and then JsonUtils.getPrice. A non-numeric value throws
        // NumberFormatException, and a null price fails on equals.
        if (!item.getEnterpriseCategoryPrice().equals("面议")){
            helper.setText(R.id.item_my_part_text7,"单　　价:  "+ JsonUtils.getPrice(Double.parseDouble(item.getEnterpriseCategoryPrice())));
        }else {
            helper.setText(R.id.item_my_part_text7,"单　　价:  "+ item.getEnterpriseCategoryPrice());
        }


        helper.addOnClickListener(R.id.item_my_part_btn);
        helper.addOnClickListener(R.id.item_my_part_text1);
    }
}
