/*
 * Static page with one button that opens MyWareHouseActivity; the button is looked up in initViews
 * and wired in initListener, and processClick starts the activity for that id only.
 */
package com.garmevik.fragment.commodity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.garmevik.activity.shopping.MyWareHouseActivity;
import com.garmevik.base.BaseFragment;
import com.garmevik.mobile.R;

/**
 * 商品添加库存页面
 */
public class GoodsStockFragment extends BaseFragment {
    private Button btnGoWare;
    private Intent intent;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_goods_stock;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void initViews() {
        btnGoWare = findView(R.id.add_goods_go_my_ware);
    }

    @Override
    public void initListener() {
        btnGoWare.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Switches the load service straight to its content state, since this page loads nothing.
        mBaseLoadService.showSuccess();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.add_goods_go_my_ware:
                // A new Intent is built on each click and kept in the field.
                intent = new Intent(mActivity, MyWareHouseActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
