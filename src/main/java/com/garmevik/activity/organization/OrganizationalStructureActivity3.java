/*
 * Shows the staff of one department in a store, under a breadcrumb header that leads back to
 * higher levels. initViews reads the storeId, storeName and department extras and builds a header
 * view with the breadcrumb row, a search row and an invite row. initData shows a progress dialog,
 * sends the staff request through mHelper and fills the breadcrumb. When the reply arrives,
 * onSuccess parses it and onAdapter builds the staff list with that header attached. The intent
 * field is shared and overwritten by every handler that starts another screen.
 */
package com.garmevik.activity.organization;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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
import com.garmevik.adapter.mail.OrganStaffAdapter;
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

public class OrganizationalStructureActivity3 extends BaseActivity implements BaseCallback {
    private RecyclerView horRecycler, recyclerView;
    private OrganHorTextAdapter horAdapter;
    private List<String> horList = new ArrayList<>();
    private Intent intent;
    private String strStoreId, department,strStoreName;
    private List<OrganStrBean> mList = new ArrayList<>();
    private OrganStaffAdapter adapter;
    private View headView, headItemView;
    private RelativeLayout headContacts, footContacts;
    private ImageView headImg;
    private TextView headText, footText;
    private BaseTopLayout topLayout;

    @Override
    public void initViews() {
        // This activity is passed as the callback, so the request results come back to onSuccess
        // or onError.
        mHelper = new CQDHelper<>(this, this);
        intent = getIntent();
        strStoreId = intent.getStringExtra("storeId");
        strStoreName=intent.getStringExtra("storeName");
        department = intent.getStringExtra("department");
        recyclerView = (RecyclerView) findView(R.id.os_recycle);
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, drawable, 1));
        topLayout = (BaseTopLayout) findView(R.id.os_top_layout);
        // The header is inflated with attachToRoot false because onAdapter adds it to the staff
        // adapter later. It only appears after a successful reply.
        headView = LayoutInflater.from(mActivity).inflate(R.layout.head_organiztional, (ViewGroup) recyclerView.getParent(), false);
        horRecycler = (RecyclerView) headView.findViewById(R.id.head_organ_recycle);
        headImg = (ImageView) headView.findViewById(R.id.img_head);
        headItemView = headView.findViewById(R.id.head_organ_view);
        headText = (TextView) headView.findViewById(R.id.tv_func_name);
        LinearLayout headLinSearch = (LinearLayout) headView.findViewById(R.id.my_group_lin_search);
        headLinSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(SearchStaffActivity.class);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horRecycler.setLayoutManager(linearLayoutManager);
        headContacts = (RelativeLayout) headView.findViewById(R.id.my_group_list_relative);
        // The head and foot rows use the same ids (my_group_list_relative, tv_func_name). The head
        // copies come from headView.findViewById and the foot copies from the activity layout
        // through findView.
        footContacts = (RelativeLayout) findView(R.id.my_group_list_relative);
        // If the rights value is anything other than "999", the invite row and the view
        // headItemView inside the header are hidden.
        if (!MySelfInfo.getInstance().getMyRights().equals("999")) {
            headContacts.setVisibility(View.GONE);
            headItemView.setVisibility(View.GONE);
        }
        headContacts.setBackgroundResource(R.drawable.white);
        footContacts.setBackgroundResource(R.drawable.white);
        footText = (TextView) findView(R.id.tv_func_name);
        // With rights "999", the top bar's right text is hidden. Its right click opens
        // OutTeamActivity, so for other rights that text stays visible.
        if (MySelfInfo.getInstance().getMyRights().equals("999")) {
            topLayout.setTextRightGone();
        }
    }

    @Override
    public void initListener() {
        footContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared intent field is replaced on each click, so its old contents are not
                // kept.
                intent = new Intent(mActivity, ShowIMFragActivity.class);
                intent.putExtra("strTeamId", MySelfInfo.getInstance().getMyIMGroupId());
                intent.putExtra("goType", 5);
                intent.putExtra("qrType", 1);
                startActivity(intent);
            }
        });
        headContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent=new Intent(mActivity,TeamApplyActivity.class);
                startActivity(intent);
            }
        });
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                // OutTeamActivity opens with the activity_open animation. OutTeamActivity uses
                // activity_close when it closes.
                intent=new Intent(mActivity,OutTeamActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_open, 0);
            }

            @Override
            public void onRightClick2() {
            }
        });
    }

    @Override
    public void initData() {
        // The dialog is dismissed in onSuccess(int, Object) or in onError, whichever runs.
        showProgressDialog();
        topLayout.setTextTitle(MySelfInfo.getInstance().getMyName());
        headImg.setImageResource(R.drawable.ic_about_cqd_img);
        headText.setText("团队邀请");
        footText.setText("邀请同事进入");
        // The same request code is passed to onDoService as the request type. The body carries the
        // store, the fixed OrganizeType "user" and the department.
        mBaseObj.put("Code", CQDValue.REQ_ORAGN_STRURE);
        mBaseObj.put("StoreId", strStoreId);
        mBaseObj.put("OrganizeType", "user");
        mBaseObj.put("Department", department);
        reqBean = new ReqBaseBean<>(mBaseObj);
        mHelper.onDoService(CQDValue.REQ_ORAGN_STRURE, JSON.toJSONString(reqBean));

        // The breadcrumb gets exactly four entries: a root label, then the user's name, the store
        // name and the department, each prefixed with "＞". The click switch below depends on these
        // indexes.
        horList.add("联系人");
        horList.add("＞" + MySelfInfo.getInstance().getMyName());
        horList.add("＞" + strStoreName);
        horList.add("＞" + department);
        horAdapter = new OrganHorTextAdapter(horList, mActivity);
        horRecycler.setAdapter(horAdapter);
        // After 500 ms the breadcrumb scrolls to index horList.size()-1, which is 3 for the four
        // entries. The delay lets the horizontal list lay out before the scroll starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                horRecycler.smoothScrollToPosition(horList.size()-1);
            }
        }, 500);
        horAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Index 0 returns to MainActivity, 1 goes to the organization root and 2 goes to
                // the store level. Index 3 is the current department and has no case, so tapping
                // it does nothing.
                switch (position) {
                    case 0:
                        ActivityUtils.finishToActivity(MainActivity.class, false, true);
                        break;
                    case 1:
                        if (ActivityUtils.isActivityExists("com.cheqidian.activity.organization", "com.cheqidian.activity.organization.OrganizationalStructureActivity")) {
                            ActivityUtils.finishToActivity(OrganizationalStructureActivity.class, false, true);
                        } else {
                            intent = new Intent(mActivity, OrganizationalStructureActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        break;
                    case 2:
                        if (ActivityUtils.isActivityExists("com.cheqidian.activity.organization", "com.cheqidian.activity.organization.OrganizationalStructureActivity2")) {
                            // An existing store-level screen sits below this one, so finishing is
                            // enough to return to it.
                            finish();
                        } else {
                            // A new store-level screen needs storeId and storeName again. It has
                            // no department extra because it is one level higher.
                            intent = new Intent(mActivity, OrganizationalStructureActivity2.class);
                            intent.putExtra("storeId", strStoreId);
                            intent.putExtra("storeName", strStoreName);
                            startActivity(intent);
                            finish();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void processClick(View v) {
    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onSuccess(int type, Object result) {
        Log.e("sssd", "返回" + result);
        dismissProgressDialog();
        // The result is turned into a string with "" + result before fastjson parses it into a
        // BaseListBean.
        BaseListBean baseBean = JSON.parseObject("" + result, BaseListBean.class);
        // mList is replaced and the adapter rebuilt only when the reply has a response value.
        // Otherwise the list stays empty, no adapter is set and the header is never shown.
        if (baseBean.getMessage().getResponseValue() != null) {
            mList = JSON.parseArray(baseBean.getMessage().getResponseValue(), OrganStrBean.class);
            onAdapter();
        }
    }

    /**
     * Each call builds a new adapter over the current mList. It binds the adapter to the
     * RecyclerView before adding the header view.
     */
    private void onAdapter() {
        adapter = new OrganStaffAdapter(mList);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.addHeaderView(headView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // mList is indexed directly by the listener's position. The staff member's mobile
                // number from that entry opens the user info screen.
                UserInfoActivity.start(mActivity,mList.get(position).getMobile());
            }
        });
    }

    @Override
    public void onSuccess(int type, List result) {

    }

    @Override
    public void onError(int code, String message) {
        // On error, only the dialog is closed. The list and adapter stay as they were.
        dismissProgressDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_organizational_structure;
    }
}
