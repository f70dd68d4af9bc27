/*
 * Shows one store's departments and people, opened from the company list with that store's id and
 * name. initViews reads both extras from the launching intent, and initData sends a "depart"
 * structure request for that StoreId through CQDHelper and builds a three-step breadcrumb.
 * onSuccess(int, Object) parses the reply into entries and attaches them, with the shared header,
 * to a fresh list adapter. Tapping an entry either drills into OrganizationalStructureActivity3 or
 * opens a user profile, depending on the entry's isPeople flag. The breadcrumb lets the user jump
 * back to MainActivity or to the previous screen.
 */
package com.garmevik.activity.organization;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.ActivityUtils;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.ShowIMFragActivity;
import com.garmevik.adapter.mail.OrganHorTextAdapter;
import com.garmevik.adapter.mail.OrganStrAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.mail.OrganStrBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.im.activity.TeamApplyActivity;
import com.garmevik.im.activity.UserInfoActivity;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the callback of its own CQDHelper, so the department request's outcome
 * arrives in the onSuccess and onError methods below.
 */
public class OrganizationalStructureActivity2 extends BaseActivity implements BaseCallback{

    private RecyclerView recyclerView;
    private BaseTopLayout topLayout;
    private RelativeLayout       footContacts;
    private TextView             footText;

    private RelativeLayout       headContacts;
    private ImageView            headImg;
    private TextView             headText;
    private RecyclerView         horRecycler;
    /**
     * Header inflated in initViews and added to each new list adapter in onAdapter.
     */
    private View headView;
    private View                 headItemView;

    private OrganHorTextAdapter horAdapter;
    private OrganStrAdapter     adapter;
    /**
     * Filled from each parsed reply; clicks index into it, so it must match the adapter's data.
     */
    private List<OrganStrBean>  mList    = new ArrayList<>();
    private List<String>        horList  = new ArrayList<>();
    private Intent              intent;
    /**
     * The "" defaults are overwritten in initViews; getStringExtra returns null if the launching
     * intent lacks the extra.
     */
    private String strStoreId = "";
    private String strStoreName = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_organizational_structure;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper(this, this);
        intent = getIntent();
        // These keys match the extras written by OrganizationalStructureActivity's item click,
        // where both values are turned into strings with + "".
        strStoreId = intent.getStringExtra("storeId");
        strStoreName = intent.getStringExtra("storeName");
        recyclerView = (RecyclerView) findView(R.id.os_recycle);
        Drawable divider = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, divider, 1));
        topLayout = (BaseTopLayout) findView(R.id.os_top_layout);
        headView = LayoutInflater.from(mActivity).inflate(R.layout.head_organiztional, (ViewGroup) recyclerView.getParent(), false);
        horRecycler = (RecyclerView) headView.findViewById(R.id.head_organ_recycle);
        headImg = (ImageView) headView.findViewById(R.id.img_head);
        headItemView = headView.findViewById(R.id.head_organ_view);
        headText = (TextView) headView.findViewById(R.id.tv_func_name);
        LinearLayout linearLayout = (LinearLayout) headView.findViewById(R.id.my_group_lin_search);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(SearchStaffActivity.class);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        LinearLayoutManager horManager = new LinearLayoutManager(this);
        horManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horRecycler.setLayoutManager(horManager);
        headContacts = (RelativeLayout) headView.findViewById(R.id.my_group_list_relative);
        // Same id as headContacts; since headView is not attached yet, this lookup finds the row
        // in the activity layout.
        footContacts = (RelativeLayout) findView(R.id.my_group_list_relative);
        // A rights value of "999" keeps the header invitation row and hides the title's right
        // text; any other value does the reverse.
        if (!MySelfInfo.getInstance().getMyRights().equals("999")) {
            headContacts.setVisibility(View.GONE);
            headItemView.setVisibility(View.GONE);
        }
        headContacts.setBackgroundResource(R.drawable.white);
        footContacts.setBackgroundResource(R.drawable.white);
        // Shares its id with the header's headText; this lookup returns the activity-layout copy.
        footText = (TextView) findView(R.id.tv_func_name);
        if (MySelfInfo.getInstance().getMyRights().equals("999"))
           topLayout.setTextRightGone();
    }

    @Override
    public void initListener() {
        footContacts.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //根据群id获取群数据 传入activity
                intent = new Intent(mActivity, ShowIMFragActivity.class);
                intent.putExtra("strTeamId", MySelfInfo.getInstance().getMyIMGroupId());
                // The same extras as the company screen, so both screens open the group view the
                // same way.
                intent.putExtra("goType", 5);
                intent.putExtra("qrType", 1);
                startActivity(intent);
            }
        });
        headContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(mActivity, TeamApplyActivity.class);
                startActivity(intent);
            }
        });
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                intent = new Intent(mActivity, OutTeamActivity.class);
                startActivity(intent);
                // Applies the open animation to this launch, with no exit animation for this
                // screen.
                overridePendingTransition(R.anim.activity_open, 0);
            }

            @Override
            public void onRightClick2() {

            }
        });
    }

    @Override
    public void initData() {
        showProgressDialog();
        topLayout.setTextTitle(MySelfInfo.getInstance().getMyName());
        headImg.setImageResource(R.drawable.ic_about_cqd_img);
        headText.setText("团队邀请");
        footText.setText("邀请同事进入");
        mBaseObj.put("Code", CQDValue.REQ_ORAGN_STRURE);
        // StoreId limits the "depart" request to the store chosen on the previous screen.
        mBaseObj.put("StoreId", strStoreId );
        mBaseObj.put("OrganizeType", "depart");
        reqBean = new ReqBaseBean(mBaseObj);
        mHelper.onDoService(CQDValue.REQ_ORAGN_STRURE,JSON.toJSONString(reqBean));
        // Logs the full request JSON under the tag "sssd".
        Log.e("sssd","请求" + JSON.toJSONString(reqBean));
        horList.add("联系人");
        horList.add("＞"+ MySelfInfo.getInstance().getMyName());
        // Third breadcrumb step is the store name; tapping it (index 2) does nothing, since it is
        // the current screen.
        horList.add("＞"+ strStoreName);
        horAdapter = new OrganHorTextAdapter(horList, mActivity);
        horRecycler.setAdapter(horAdapter);
        horAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Index 0 returns straight to MainActivity, while index 1 finishes only this
                // screen, going back one level to whatever launched it.
                if (position == 0){
                    //跳转到首页
                    ActivityUtils.finishToActivity(MainActivity.class,false,true);
                }else if (position == 1){
                    finish();
                }
            }
        });
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void onSuccess(int tag, Object object) {
        // The progress dialog is dismissed before parsing, so it closes even if the response value
        // turns out to be null.
        dismissProgressDialog();
        BaseListBean message = JSON.parseObject(object + "", BaseListBean.class);
        if ( message.getMessage().getResponseValue() != null) {
            mList = JSON.parseArray(message.getMessage().getResponseValue(), OrganStrBean.class);
            onAdapter();
        }
    }

    private void onAdapter(){
        // Each reply gets a new adapter; unlike the company screen, setHeaderAndEmpty is not
        // called here.
        adapter = new OrganStrAdapter(mList);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.addHeaderView(headView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An isPeople value of 0 marks a department to drill into; any other value is
                // treated as a person.
                if (mList.get(position).getIsPeople() == 0) {
                    intent = new Intent(mActivity, OrganizationalStructureActivity3.class);
                    intent.putExtra("storeId", strStoreId);
                    intent.putExtra("storeName",  strStoreName);
                    // The store id and name are passed along with the tapped department's name, so
                    // the next screen keeps the full context.
                    intent.putExtra("department",  mList.get(position).getName() + "");
                    startActivity(intent);
                } else {
                    // Opens the tapped person's profile, using their IM id turned into a string.
                    UserInfoActivity.start(mActivity, "", mList.get(position).getIMId()+"");
                }
            }
        });
    }

    @Override
    public void onSuccess(int tag, List lists) {

    }

    @Override
    public void onError(int tag, String mess) {
        // Failures only close the progress dialog; unlike the company screen, no message is shown.
        dismissProgressDialog();
    }
}
