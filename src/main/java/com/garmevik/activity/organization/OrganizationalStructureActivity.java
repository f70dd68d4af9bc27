/*
 * Shows the company level of the organization tree as a list with a header and breadcrumb above
 * it. initViews looks up the views and inflates the header, which holds a search row, a horizontal
 * breadcrumb list and an invitation row. initListener wires the two invitation rows and the title
 * bar's right button, and initData sends a "company" structure request through CQDHelper. The
 * reply comes back to onSuccess(int, Object), which parses the entries and builds the list adapter
 * with the header attached. Tapping an entry opens OrganizationalStructureActivity2 with that
 * entry's id and name.
 */
package com.garmevik.activity.organization;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.telbefen.utils.ToastUtils;
import com.garmevik.activity.ShowIMFragActivity;
import com.garmevik.adapter.mail.OrganHorTextAdapter;
import com.garmevik.adapter.mail.OrganStrAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.mail.OrganStrBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.im.activity.TeamApplyActivity;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the BaseCallback of its own CQDHelper, so the structure request's result or
 * failure returns to the onSuccess and onError methods below.
 */
public class OrganizationalStructureActivity extends BaseActivity implements BaseCallback{

    private RecyclerView         recyclerView;
    private BaseTopLayout        topLayout;
    private RelativeLayout       footContacts;
    private TextView             footText;

    private RelativeLayout       headContacts;
    private ImageView            headImg;
    private TextView             headText;
    private RecyclerView         horRecycler;
    /**
     * Inflated here but only shown once onAdapter hands it to the list adapter as a header, so the
     * list has no header until the first successful reply.
     */
    private View                 headView;
    private View                 headItemView;

    private OrganHorTextAdapter horAdapter;
    private OrganStrAdapter     adapter;
    /**
     * Replaced wholesale by each parsed reply; the item click handler reads it by position, so it
     * must stay the same list the adapter was built from.
     */
    private List<OrganStrBean>  mList    = new ArrayList<>();
    /**
     * Breadcrumb labels; index 0 is the root entry, and only that index reacts to taps.
     */
    private List<String>        horList  = new ArrayList<>();
    /**
     * Starts as the launching intent and is overwritten by every navigation handler before use.
     */
    private Intent              intent;


    @Override
    public int getLayoutId() {
        return R.layout.activity_organizational_structure;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper(this, this);
        intent = getIntent();
        recyclerView = (RecyclerView) findView(R.id.os_recycle);
        Drawable divider = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, divider, 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        topLayout = (BaseTopLayout) findView(R.id.os_top_layout);
        // The parent supplies layout params, but attachToRoot is false because the adapter, not
        // the layout, adds this view to the list.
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

        LinearLayoutManager horManager = new LinearLayoutManager(this);
        horManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horRecycler.setLayoutManager(horManager);
        headContacts = (RelativeLayout) headView.findViewById(R.id.my_group_list_relative);
        // Uses the same id as headContacts; headView is not attached yet, so this activity-level
        // lookup resolves to the row in the activity layout rather than the one in the header.
        footContacts = (RelativeLayout) findView(R.id.my_group_list_relative);
        // Together with the check below, this splits the UI in two: a rights value of "999" keeps
        // the header invitation row and its divider but hides the title's right text; any other
        // value hides the header row and keeps the right text.
        if (!MySelfInfo.getInstance().getMyRights().equals("999")) {
            headContacts.setVisibility(View.GONE);
            headItemView.setVisibility(View.GONE);
        }
        headContacts.setBackgroundResource(R.drawable.white);
        footContacts.setBackgroundResource(R.drawable.white);
        // The header's headText shares this id; as with footContacts, this lookup finds the
        // activity-layout copy.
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
                // The group id comes from the signed-in user's info, not from anything on this
                // screen.
                intent.putExtra("strTeamId", MySelfInfo.getInstance().getMyIMGroupId());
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
                // Called right after startActivity so the open animation applies to this
                // transition; 0 means the exit has no animation.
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
        // "company" asks for the top level with no store id; the next screen narrows it with
        // "depart" and a StoreId.
        mBaseObj.put("Code", CQDValue.REQ_ORAGN_STRURE);
        mBaseObj.put("OrganizeType","company");
        reqBean = new ReqBaseBean(mBaseObj);
        mHelper.onDoService(CQDValue.REQ_ORAGN_STRURE,JSON.toJSONString(reqBean));
        // Builds the trail root, then "＞" plus the user's name; tapping index 0 just finishes,
        // returning to whatever launched this screen.
        horList.add("联系人");
        horList.add("＞"+ MySelfInfo.getInstance().getMyName());
        horAdapter = new OrganHorTextAdapter(horList, mActivity);
        horRecycler.setAdapter(horAdapter);
        horAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0){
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
        dismissProgressDialog();
        // Concatenating with "" turns the callback object into its string form before parsing.
        BaseListBean message = JSON.parseObject(object + "", BaseListBean.class);
        // A null response value leaves the list without an adapter, though the progress dialog has
        // already been dismissed.
        if ( message.getMessage().getResponseValue() != null) {
            mList = JSON.parseArray(message.getMessage().getResponseValue(), OrganStrBean.class);
            onAdapter();
        }
    }

    private void onAdapter(){
        // A fresh adapter is built for every reply rather than updating the old one.
        adapter = new OrganStrAdapter(mList);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.addHeaderView(headView);
        // Keeps the header visible even when the reply contains no entries.
        adapter.setHeaderAndEmpty(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent(mActivity, OrganizationalStructureActivity2.class);
                // BaseQuickAdapter reports item positions relative to its data, so the header does
                // not shift the index into mList.
                intent.putExtra("storeId", mList.get(position).getId() + "");
                intent.putExtra("storeName", mList.get(position).getName() + "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onSuccess(int tag, List lists) {

    }

    @Override
    public void onError(int tag, String mess) {
        // Failures clear the progress dialog and show the service message as a short toast.
        dismissProgressDialog();
        ToastUtils.showShort(mActivity, mess);
    }
}
