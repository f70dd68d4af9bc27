/*
 * Second level of the department picker, for one store. It loads that store's departments and lets
 * the user tick one or create a new one. The confirm button returns resultName and storeId with
 * result 200. isCk records whether the user has tapped a row on this screen. Together with whether
 * strStoreId equals the previously chosen store (strChoiceId), it decides both which row is marked
 * and what the confirm button returns. A two-entry breadcrumb at the top goes back either to
 * AddStaffActivity or to the store list. A new department is sent to the server and, once the
 * request succeeds, appended locally under the name held in addDepart.
 */
package com.garmevik.activity.organization;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.ActivityUtils;
import com.garmevik.adapter.mail.OrganHorTextAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.mail.OrganStrBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.callback.DialogLeftRightBack;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.EditDialog;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.SimpleDividerItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @检修内容 部门列表
 */
public class DepartmentListActivity2 extends BaseActivity implements BaseCallback {
    private BaseTopLayout topLayout;
    private List<OrganStrBean> mList = new ArrayList<>();//部门列表
    private RecyclerView horRecycler;//头部水平列表
    private RecyclerView recyclerView;//主列表
    private OrganHorTextAdapter horAdapter;//水平adapter
    private List<String> horList = new ArrayList<>();//水平列表
    /**
     * The id of the store opened on the first page; it is sent with the load request and the
     * add-department request.
     */
    private String strStoreId = "";//分店id
    private String strStoreName = "";//门店名称
    /**
     * Starts as the department forwarded from AddStaffActivity and is replaced by the name of any
     * row tapped here.
     */
    private String strDepart = "";//选中的部门名称
    private String strChoiceId = "";//上一个选择的门店
    private CommonAdapter adapter;
    private Intent intent;
    private RelativeLayout footContacts;//底部文字
    private TextView footText;//底部文字
    private EditDialog dialog;
    /**
     * Holds the typed name between the add request and its reply, because the reply handler builds
     * the new row from it.
     */
    private String addDepart;
    private Button btnDepart;
    /**
     * False until a row is tapped. After that, strDepart is marked and returned even when this
     * store differs from the previous one.
     */
    private boolean isCk=false;

    /**
     * 初始化获取控件
     */
    @Override
    public void initViews() {
        mHelper = new CQDHelper(this, this);

        intent = getIntent();
        strStoreId = intent.getStringExtra("storeId");
        strStoreName = intent.getStringExtra("storeName");
        strDepart =intent.getStringExtra("strDepart");
        strChoiceId=intent.getStringExtra("strChoiceStoreId");
        recyclerView = (RecyclerView) findView(R.id.os_recycle);
        horRecycler = (RecyclerView) findView(R.id.os_top_recycle);
        btnDepart= (Button) findView(R.id.department_list_sure);
        Drawable drawable2 = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, drawable2, 1));
        topLayout = (BaseTopLayout) findView(R.id.os_top_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // A separate horizontal manager is used for the breadcrumb row above the main list.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horRecycler.setLayoutManager(linearLayoutManager);

        footContacts = (RelativeLayout) findView(R.id.my_group_list_relative);
        footContacts.setBackgroundResource(R.drawable.white);
        footText = (TextView) findView(R.id.tv_func_name);
        // getMyRights() must not return null here, since equals is called on it.
        if (MySelfInfo.getInstance().getMyRights().equals("999")) {
            topLayout.setImgRightGone();
        }

    }

    /**
     * 监听
     */
    @Override
    public void initListener() {
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                ActivityUtils.finishToActivity(AddStaffActivity.class, false, true);//返回顶部
            }

            @Override
            public void onRightClick2() {

            }
        });
        btnDepart.setOnClickListener(this);
        // The footer row acts as the "new department" entry. The dialog's right button hands the
        // typed name to onAddDepartment and then closes.
        footContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new EditDialog(mActivity, "请输入部门名称", new DialogLeftRightBack() {
                    @Override
                    public void onLeftClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(String name) {
                        onAddDepartment(name);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // A second right-click listener is set on the same top bar; this one opens OutTeamActivity
        // with the open animation.
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                intent = new Intent(mActivity, OutTeamActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_open, 0);
            }

            @Override
            public void onRightClick2() {

            }
        });
    }

    /**
     * 添加部门
     */
    private void onAddDepartment(String name) {
        this.addDepart = name;
        mBaseObj.put("Code", CQDValue.REQ_ADD_DEPARMENT);
        mBaseObj.put("Department", name);
        mBaseObj.put("StoreId", strStoreId);
        reqBean = new ReqBaseBean(mBaseObj);
        mHelper.onDoService(CQDValue.REQ_ADD_DEPARMENT, JSON.toJSONString(reqBean));
    }


    /**
     * 展示 数据
     */
    @Override
    public void initData() {
        showProgressDialog();
        topLayout.setTextTitle("选择部门");
        footText.setText("新建部门");
        // Same request code as the store list, but scoped by StoreId and OrganizeType "depart".
        mBaseObj.put("Code", CQDValue.REQ_ORAGN_STRURE);
        mBaseObj.put("StoreId", strStoreId);
        mBaseObj.put("OrganizeType", "depart");
        reqBean = new ReqBaseBean(mBaseObj);
        mHelper.onDoService(CQDValue.REQ_ORAGN_STRURE, JSON.toJSONString(reqBean));
        // Entries are appended, so the breadcrumb holds the fixed "添加员工" label followed by the
        // store name. Position 0 returns to AddStaffActivity and position 1 closes back to the
        // store list.
        horList.add("添加员工");
        horList.add("＞" + strStoreName);
        horAdapter = new OrganHorTextAdapter(horList, mActivity);
        horRecycler.setAdapter(horAdapter);
        horAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (i) {
                    case 0:
                        ActivityUtils.finishToActivity(AddStaffActivity.class, false, true);//返回顶部
                        break;
                    case 1:
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.department_list_sure:
                intent = new Intent();
                // Returns the current strDepart, which stays the department passed in until a row
                // is tapped; that preset is returned only for the store it was chosen in.
                // An empty value is dropped by the store list, which then stays open.
                intent.putExtra("resultName", (isCk || strStoreId.equals(strChoiceId)) ? strDepart : "");
                intent.putExtra("storeId", strStoreId);
                mActivity.setResult(200, intent);
                finish();
                break;
        }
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
        // Both the load reply and the add reply arrive here and are told apart by request code.
        switch (code) {
            case CQDValue.REQ_ORAGN_STRURE://数据回调
                BaseListBean bean = JSON.parseObject("" + info, BaseListBean.class);
                if (bean.getMessage().getResponseValue() != null) {
                    List<OrganStrBean> mTextList = JSON.parseArray(bean.getMessage().getResponseValue(), OrganStrBean.class);
                    if (mTextList != null) {//只保留部门项，跳过人员项
                        for (OrganStrBean people : mTextList) {
                            if (!(people.getIsPeople() == 1)) {
                                // Rows are appended to mList, which the adapter also uses as its
                                // data.
                                mList.add(people);
                            }
                        }
                        onAdapter();
                    }
                }
                break;
            case CQDValue.REQ_ADD_DEPARMENT://添加部门返回
                // The new row is built from the stored name only, with no id, and is not reloaded
                // from the server.
                OrganStrBean bean2 = new OrganStrBean();
                bean2.setName(addDepart);
                mList.add(bean2);
                // The adapter is still null if the department load has not been answered yet or
                // returned no value.
                if (adapter == null) {
                    onAdapter();
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;
        }

    }

    /**
     * 部门adapter
     */
    private void onAdapter() {

        adapter = new CommonAdapter<OrganStrBean>(mActivity, R.layout.item_choice_role_list, mList) {
            @Override
            protected void convert(ViewHolder holder, OrganStrBean role, int position) {
                holder.setText(R.id.item_choice_role_text, role.getName());
                ImageView img = (ImageView) holder.getView(R.id.item_choice_role_img);
                //除开添加时候是两个不同门店 按上一次选中标准显示
                if(isCk||(!TextUtils.isEmpty(strDepart)&&strStoreId.equals(strChoiceId))){
                    if(strDepart.equals(role.getName())){
                        img.setImageResource(me.iwf.photopicker.R.drawable.__picker_ic_photo_bom_img);
                    }else{
                        img.setImageResource(me.iwf.photopicker.R.drawable.__picker_ic_pohoto_top_img);
                    }
                }

            }

        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // After the first tap, marking and the confirm result follow strDepart in any
                // store. Refreshing all rows moves the mark to the tapped name.
                isCk=true;
                strDepart = mList.get(position).getName();
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onSuccess(int code, List list) {

    }

    @Override
    public void onError(int code, String msg) {
        dismissProgressDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_depart_2;
    }
}
