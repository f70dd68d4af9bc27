/*
 * Looks up parts by the OE code from the intent and lists them. initViews builds the PecJsonBean
 * request, shows progress, and calls OEHelper.onSearchOECode straight away. Results come back
 * through BaseCallback. The list overload appends the parts and sets an adapter whose rows open
 * PartsDetailsActivity with the tapped bean. onError closes the dialog, shows the message, and
 * sets an empty-state image.
 */
package com.garmevik.activity.epc;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.telbefen.inface.BaseCallback;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.epc.DataEntity;
import com.garmevik.bean.epc.PecJsonBean;
import com.garmevik.bean.epc.SearchOEBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.OEHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据OE号查询配件
 * <p>
 */

public class EPCSearchOEActivity extends BaseActivity implements BaseCallback {
    private ListView listView;
    private List<SearchOEBean> mList = new ArrayList<>();
    private CommonAdapter adapter;
    private ImageView imgEmty;
    private OEHelper oeHelper;
    private Intent intent;
    private String oeCode;
    private DataEntity dataEntity;
    private PecJsonBean pecJsonBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_epcsearch_oe;
    }

    @Override
    public void initViews() {
        intent = getIntent();
        oeCode = intent.getStringExtra("oeCode");
        oeHelper = new OEHelper(mActivity, this);
        listView = (ListView) findView(R.id.search_oecode_listview);
        imgEmty = (ImageView) findView(R.id.search_oecode_img_emty);
        pecJsonBean = new PecJsonBean();
        dataEntity = new DataEntity();
        dataEntity.setOe(oeCode);
        // Only the OE code is set here; no brand code is sent with this search.
        pecJsonBean.setData(dataEntity);

        // The request is sent from initViews, so initData has nothing left to do.
        showProgressDialog();
        oeHelper.onSearchOECode(JSON.toJSON(pecJsonBean).toString());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Closes the dialog before binding. The results are appended to mList rather than replacing
     * it.
     */
    @Override
    public void onSuccess(int code, List bean) {
        dismissProgressDialog();
        mList.addAll(bean);
        onAdapter();
    }

    private void onAdapter() {
        adapter = new CommonAdapter<SearchOEBean>(mActivity, R.layout.item_parts, mList) {
            @Override
            protected void convert(ViewHolder holder, SearchOEBean bean, int position) {
                ImageView imageView = holder.getView(R.id.item_part_img);
                // Every row shows the launcher icon as its picture, whatever the bean holds.
                Glide.with(mActivity).load(R.mipmap.ic_launcher).into(imageView);
                holder.setText(R.id.item_part_text_name, bean.getOeName());
                holder.setText(R.id.item_part_text_oe_name, bean.getOe());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, PartsDetailsActivity.class);
                // position indexes mList directly, which works because the list has no header
                // views. The cast requires SearchOEBean to be Serializable, and the bean travels
                // under the key "SearchOEBean".
                intent.putExtra("SearchOEBean", (Serializable) mList.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onSuccess(Object user) {

    }

    @Override
    public void onError(int code, String msg) {
        dismissProgressDialog();
        showToast(msg);
        // The empty view is set only on this path. From then on, the ListView shows imgEmty while
        // it has no adapter or an empty one.
        listView.setEmptyView(imgEmty);
    }

    @Override
    public void onSuccess(int code, Object data) {

    }

    @Override
    public void processClick(View v) {

    }
}
