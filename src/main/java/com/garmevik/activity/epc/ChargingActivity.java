/*
 * Shows a fixed price table for twelve kinds of EPC query, with a footer note on the cost of a
 * query, and fetches nothing. initViews inflates the footer. initData fills mbList in display
 * order, sets the footer text, and calls onAdapter. onAdapter attaches the footer and then the
 * adapter.
 */
package com.garmevik.activity.epc;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garmevik.base.BaseActivity;
import com.garmevik.bean.SaleUserMoneyBean;
import com.garmevik.mobile.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值
 * <p>
 */

public class ChargingActivity extends BaseActivity {
    private ListView listView;
    private List<SaleUserMoneyBean> mbList = new ArrayList<>();
    private CommonAdapter adapter;
    private View footView;
    private TextView footText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charging;
    }

    @Override
    public void initViews() {
        listView = (ListView) findView(R.id.charging_listview);
        // Inflated with a null parent, so the layout params on item_footview's root are not
        // resolved against a parent at this point.
        footView = LayoutInflater.from(mActivity).inflate(R.layout.item_footview, null);
        footText = (TextView) footView.findViewById(R.id.item_footview_text);
    }

    @Override
    public void initData() {
        // Rows appear in the order they are added. In convert, each row shows getStrUser as its
        // name and getStrMoney as its number.
        mbList.add(new SaleUserMoneyBean(0, "品牌列表", "0"));
        mbList.add(new SaleUserMoneyBean(0, "车组列表", "0"));
        mbList.add(new SaleUserMoneyBean(0, "车系列表", "0"));
        mbList.add(new SaleUserMoneyBean(0, "车型列表", "1"));
        mbList.add(new SaleUserMoneyBean(0, "车型图片", "1"));
        mbList.add(new SaleUserMoneyBean(0, "车型对应车辆结构", "1"));
        mbList.add(new SaleUserMoneyBean(0, "车辆结构对应零件", "1"));
        mbList.add(new SaleUserMoneyBean(0, "相关配件", "1"));
        mbList.add(new SaleUserMoneyBean(0, "原厂价格", "1"));
        mbList.add(new SaleUserMoneyBean(0, "零件图片", "1"));
        mbList.add(new SaleUserMoneyBean(0, "零件适用车型", "1"));
        mbList.add(new SaleUserMoneyBean(0, "OE号查配件", "1"));

        // A fixed note: 0.2 yuan per query, with 50 free queries for new users, after which more
        // can be bought.
        footText.setText("备注：查询一次0.2元/次，新用户免费赠送50次查询，使用完可充值购买。");
        onAdapter();
    }

    private void onAdapter() {
        adapter = new CommonAdapter<SaleUserMoneyBean>(mActivity, R.layout.item_epc_charging, mbList) {
            @Override
            protected void convert(ViewHolder holder, SaleUserMoneyBean bean, int position) {
                holder.setText(R.id.iten_epc_charging_name, bean.getStrUser());
                holder.setText(R.id.iten_epc_charging_num, bean.getStrMoney());
            }
        };
        // The footer is added before setAdapter, the order older ListView versions require for
        // footers to show.
        listView.addFooterView(footView);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View v) {

    }
}
