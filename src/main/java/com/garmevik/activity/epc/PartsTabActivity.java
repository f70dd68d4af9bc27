/*
 * Builds a two-level part structure from a flat list of PartGroupBean entries passed as the
 * groupList extra and shows it in a ListView. Each entry whose level is "1" becomes a PartTabBean
 * titled with its name, holding every entry whose pId equals its id. initData then passes the
 * resulting tabList and the succStr extra to PartsTabAdapter.
 */
package com.garmevik.activity.epc;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garmevik.adapter.epc.PartsTabAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.epc.PartGroupBean;
import com.garmevik.bean.epc.PartTabBean;
import com.garmevik.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 零件结构界面
 */
public class PartsTabActivity extends BaseActivity {

    private List<PartGroupBean> groupList = new ArrayList<>();
    private ListView listView;
    private PartsTabAdapter tabAdapter;
    private List<PartTabBean> tabList = new ArrayList<>();
    private String succStr;
    /**
     * 用来接收上个界面的数据
     */
    private Intent intent;

    @Override
    public void initViews() {
        intent = getIntent();
        groupList = (List<PartGroupBean>) intent.getSerializableExtra("groupList");
        succStr = intent.getStringExtra("succStr");
        listView = findView(R.id.part_tab_structure);
        // Nested scan over the same list, n² comparisons; e.g. A(id 5, level 1), B(pId 5), C(pId
        // 5) yield one tab "A" with [B, C]. Tabs follow the order of level-1 entries, entries
        // matching no level-1 id land in no tab, and level and pId must be non-null.
        for (int i = 0; i < groupList.size(); i++) {
            if (groupList.get(i).getLevel().equals("1")) {
                PartTabBean partTabBean = new PartTabBean();
                List<PartGroupBean> gList = new ArrayList<>();
                partTabBean.setTopName(groupList.get(i).getName());
                for (int j = 0; j < groupList.size(); j++) {
                    if (groupList.get(j).getPId().equals(groupList.get(i).getId())) {
                        gList.add(groupList.get(j));
                    }
                }
                partTabBean.setGroupBean(gList);
                tabList.add(partTabBean);
            }
        }

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        tabAdapter = new PartsTabAdapter(mActivity, tabList, succStr);
        listView.setAdapter(tabAdapter);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_parts_tab;
    }
}
