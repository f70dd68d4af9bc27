/*
 * Offers a single choice of how the sender's company is named and returns the chosen text.
 * initData fills four items: the user's store name from MySelfInfo, already selected, followed by
 * three fixed alternatives. Tapping an item makes it the only selected one and records its
 * position in itemPos. The button sends that item's name back under "mData" with result code 101.
 */
package com.garmevik.activity.my;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.adapter.ChoiceTextRightAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.ItemTextBean;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageStoreNameListActivity extends BaseActivity {

    RecyclerView recyclerView;
    Button btnGo;
    private ChoiceTextRightAdapter adapter;
    /**
     * Starts at 0, matching the store-name item that initData preselects, so pressing the button
     * without tapping returns the store name.
     */
    private int itemPos;
    private List<ItemTextBean> mList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_store_name_list;
    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        addRecyclerItemDecoration(recyclerView, 1);
    }

    @Override
    public void initListener() {
        btnGo.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mList.add(new ItemTextBean(true, MySelfInfo.getInstance().getMyStore()));
        mList.add(new ItemTextBean(false, "我司"));
        mList.add(new ItemTextBean(false, "本公司"));
        mList.add(new ItemTextBean(false, "我公司"));

        adapter = new ChoiceTextRightAdapter(R.layout.item_choice_text_right, mList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clear every flag first so exactly one item is marked.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setClick(false);
                }
                itemPos = position;
                mList.get(position).setClick(true);
                // Qualified because the listener's adapter parameter hides the field of the same
                // name.
                MessageStoreNameListActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.message_store_list_btn:
                intent = new Intent();
                intent.putExtra("mData", mList.get(itemPos).getmName());
                setResult(101, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
