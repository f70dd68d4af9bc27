/*
 * First level of the department picker. It requests the organization structure with OrganizeType
 * "company" and lists each returned entry by name. Tapping an entry opens DepartmentListActivity2
 * for that entry, using the entry's id as the store id. When that page comes back with result 200
 * and a non-empty resultName, this screen passes resultName and storeId on to its own caller with
 * result 200 and closes. The caller therefore receives the choice as if it came from this screen.
 * The top bar's right button just finishes without setting a result.
 */
package com.garmevik.activity.organization;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.ui.CustomMineItemView;
import com.telbefen.utils.ToastUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.mail.OrganStrBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.SimpleDividerItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @检修内容 部门列表
 */
public class DepartmentListActivity extends BaseActivity implements BaseCallback {
    private BaseTopLayout topLayout;
    private List<OrganStrBean> mList = new ArrayList<>();//部门列表
    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    private Intent intent;
    /**
     * The caller's current department and store are not used here directly; they are only
     * forwarded to the second page on each tap.
     */
    private String strDepart = "";//记录部门
    private String storeId = "";//可店铺id  判断是而否切换门店时，部门有没有缓存


    /**
     * 初始化获取控件
     */
    @Override
    public void initViews() {
        mHelper = new CQDHelper(this, this);
        topLayout = (BaseTopLayout) findView(R.id.department_list_top_layout);
        topLayout.setBackGone();
        strDepart = this.getIntent().getStringExtra("strDepart");
        storeId = this.getIntent().getStringExtra("storeId");
        recyclerView = (RecyclerView) findView(R.id.department_list_recycle);
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, drawable, 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 监听
     */
    @Override
    public void initListener() {
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                finish();
            }

            @Override
            public void onRightClick2() {

            }
        });
    }

    /**
     * 展示 数据
     */
    @Override
    public void initData() {
        // The progress dialog is hidden in both onSuccess(int, Object) and onError.
        showProgressDialog();
        mBaseObj.put("Code", CQDValue.REQ_ORAGN_STRURE);
        mBaseObj.put("OrganizeType", "company");
        reqBean = new ReqBaseBean(mBaseObj);
        mHelper.onDoService(CQDValue.REQ_ORAGN_STRURE, JSON.toJSONString(reqBean));
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void processClick(View view) {

    }

    @Override
    public void onSuccess(Object info) {

    }

    /**
     * 结果回调
     *
     * @param code 请求接口code
     * @param info json格式字符串
     */
    @Override
    public void onSuccess(int code, Object info) {
        dismissProgressDialog();
        // info is turned into a string by concatenation before it is parsed. A null responseValue
        // leaves the list unchanged and no adapter is attached.
        BaseListBean bean = JSON.parseObject("" + info, BaseListBean.class);
        if (bean.getMessage().getResponseValue() != null) {
            // The list is replaced as a whole and a new adapter is built on it, so each reply
            // rebuilds the rows.
            mList = JSON.parseArray(bean.getMessage().getResponseValue(), OrganStrBean.class);
            onAdapter();
        }
    }

    /**
     * 部门adapter
     */
    private void onAdapter() {
        adapter = new CommonAdapter<OrganStrBean>(mActivity, R.layout.item_organ_strure, mList) {
            @Override
            protected void convert(ViewHolder holder, OrganStrBean organBean, int position) {
                CustomMineItemView item = holder.getView(R.id.item_organ_str_item);

                item.setTitleText(organBean.getName());
            }
        };
        recyclerView.setAdapter(adapter);
        // The list is made visible only once it has an adapter, so a failed load leaves it hidden.
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                intent = new Intent(mActivity, DepartmentListActivity2.class);
                // Concatenating with "" turns the id into a string; a null id becomes the text
                // "null".
                intent.putExtra("storeId", "" + mList.get(position).getId());
                intent.putExtra("storeName", "" + mList.get(position).getName());
                intent.putExtra("strDepart", strDepart);//记录部门 用于判断切换门店的时候有没有缓存
                // The previous store goes along so the second page can check whether the forwarded
                // department belongs to the store being opened.
                intent.putExtra("strChoiceStoreId", storeId);//上一个门店
                // 102 must match the case in onActivityResult below.
                startActivityForResult(intent, 102);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    /**
     * @param requestCode 没有添加部门 选择/切换 门店时回调这里关闭当前页面返回选中部门
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            switch (requestCode) {
                case 102:
                    // An empty result means the second page is closed but this list stays open.
                    // For example, the user confirms in another store without tapping a
                    // department.
                    if (!TextUtils.isEmpty(data.getStringExtra("resultName"))) {
                        intent = new Intent();
                        intent.putExtra("resultName", data.getStringExtra("resultName"));
                        intent.putExtra("storeId", data.getStringExtra("storeId"));
                        mActivity.setResult(200, intent);
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    public void onSuccess(int code, List list) {

    }

    @Override
    public void onError(int code, String msg) {
        dismissProgressDialog();
        ToastUtils.showShort(mActivity, msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_department_list;
    }


}
