/*
 * Shows the contacts screen: a header with a search bar, company, organization, department,
 * invitation and team links and a four-cell shortcut grid, above a list of IM friends. initViews
 * builds the friend list and attaches the header, and initListener routes header clicks to
 * processClick. initData fills the grid, registers an unread-count callback and asks the server
 * for the friend list. The reply lands in onSuccess, which turns each entry into a UserInfo and
 * keeps only current friends in comList. onResume refreshes the grid badges and drops anyone who
 * is no longer a friend, and onDestroyView removes the callback registered in initData.
 */
package com.garmevik.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.ToastUtils;
import com.garmevik.activity.ShowIMFragActivity;
import com.garmevik.activity.organization.OrganizationalStructureActivity;
import com.garmevik.activity.organization.OrganizationalStructureActivity3;
import com.garmevik.adapter.mail.MailListTopAdapter;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.backBean.CommonIMBean;
import com.garmevik.bean.mail.MailTopAdapBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.im.activity.AddActivity;
import com.garmevik.im.activity.SearchActivity;
import com.garmevik.im.adapter.CommonFriendListAdapter;
import com.garmevik.im.reminder.ReminderItem;
import com.garmevik.im.reminder.ReminderManager;
import com.garmevik.im.session.SessionHelper;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.SimpleDividerItemDecoration;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 通讯录
 * */
public class MailListFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks,BaseCallback {

    /**
     * Friend list; its adapter carries headView as a header, so all header widgets scroll together
     * with the friends.
     */
    private RecyclerView  comRecycle;
    private LinearLayout linCompany, linSearch;
    private TextView itemCompany, textOrgan, textDepartment, textInvitation,openGroupText;
    /**
     * Shared by every navigation branch; each branch builds a new Intent before starting it.
     */
    private Intent intent;
    private ImageView openGroupImg;
    private View headView;

    /**
     * Backing list of the four shortcut cells; onSetData rebuilds it in place, so topAdapter keeps
     * holding the same list object.
     */
    private List<MailTopAdapBean> topList = new ArrayList<>();
    private MailListTopAdapter topAdapter;
    private RecyclerView recyclerView;

    //系统好友的列表及检索
    private CommonFriendListAdapter adapter; //展示列表信息
    /**
     * comList is the adapter's data, while mList is only a scratch copy that onResume uses while
     * filtering comList.
     */
    private List<UserInfo> comList = new ArrayList<>();
    private List<UserInfo> mList = new ArrayList<>();
    /** Registered with ReminderManager while the view exists (initData runs on each onCreateView). */
    private ReminderManager.UnreadNumChangedCallback unreadCallback;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_mail_list;
    }

    @Override
    protected void onNetReload(View view) {

    }

    @Override
    public void initViews() {
        mBaseLoadService.showSuccess();
        mHelper = new CQDHelper<>(mActivity,this);
        comRecycle = (RecyclerView) findView(R.id.common_recycle);
        // Inflated against the list's parent with attachToRoot false, so layout params resolve but
        // the header is attached only through addHeaderView below.
        headView = LayoutInflater.from(mActivity).inflate(R.layout.head_mail_frag, (ViewGroup) comRecycle.getParent(), false);
        linSearch = (LinearLayout) headView.findViewById(R.id.my_group_lin_search);
        itemCompany = (TextView) headView.findViewById(R.id.mail_company_text);
        textOrgan = (TextView) headView.findViewById(R.id.mail_organization_text);
        linCompany = (LinearLayout) headView.findViewById(R.id.mail_lin_company);
        textDepartment = (TextView) headView.findViewById(R.id.mail_my_department);
        recyclerView = (RecyclerView) headView.findViewById(R.id.mail_top_recycler);
        textInvitation = (TextView) headView.findViewById(R.id.mail_invitation);
        openGroupText = (TextView) headView.findViewById(R.id.mail_open_my_group_text);
        openGroupImg = (ImageView) headView.findViewById(R.id.mail_open_my_group_img);


        //系统好友列表
        comRecycle.setLayoutManager(new LinearLayoutManager(mActivity));//这里用线性显示 类似于listview
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        RecyclerView.ItemDecoration itemDecoration = new SimpleDividerItemDecoration(mActivity, drawable, 1);
        // 添加分割线
        comRecycle.addItemDecoration(itemDecoration);

        // The adapter keeps a reference to comList, so additions in onSuccess and filtering in
        // onResume show up after notifyDataSetChanged.
        adapter = new CommonFriendListAdapter(comList);
        comRecycle.setAdapter(adapter);
            /* 添加头部view */
        adapter.addHeaderView(headView);
        // Keeps the header visible while the friend list is empty, so search and organization
        // links stay reachable before the server replies.
        adapter.setHeaderAndEmpty(true);
        adapter.bindToRecyclerView(comRecycle);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used as an index into comList to open a one-to-one chat with that
                // friend's IM account.
                SessionHelper.startP2PSession(mActivity,comList.get(position).getAccount());
            }
        });
    }

    @Override
    public void initListener() {
        linSearch.setOnClickListener(this);
        itemCompany.setOnClickListener(this);
        textOrgan.setOnClickListener(this);
        textDepartment.setOnClickListener(this);
        textInvitation.setOnClickListener(this);
        openGroupText.setOnClickListener(this);
        openGroupImg.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // An empty name hides the company row; a non-empty name is only written into the text, and
        // nothing here makes the row visible again.
        if (MySelfInfo.getInstance().getMyName().equals("")) {
            linCompany.setVisibility(View.GONE);
        }
        itemCompany.setText(MySelfInfo.getInstance().getMyName());

        // The callback is kept in a field so onDestroyView can unregister the same instance. Only
        // reminder id 1 rebuilds the grid, and only once topAdapter exists.
        ReminderManager.getInstance().registerUnreadNumChangedCallback(unreadCallback = new ReminderManager.UnreadNumChangedCallback() {
            @Override
            public void onUnreadNumChanged(ReminderItem item) {
                switch (item.getId()) {
                    case 1:
                        if (topAdapter != null) {
                            onSetData();
                        }
                        break;

                    default:
                        break;
                }
            }
        });

        // The grid is built only when topAdapter is still null; otherwise topList and its click
        // handling are left as they are, and badge counts come from onSetData.
        if (topAdapter == null) {
            topList.add(new MailTopAdapBean("手机联系人", R.drawable.img_mail_phone, ""));
            // Badge text is the unread count as a string, so nothing pending gives "0"; the phone
            // and add cells get an empty badge.
            topList.add(new MailTopAdapBean("我的好友", R.drawable.img_mail_friend, "" + onApplyNum()));
            topList.add(new MailTopAdapBean("我的群组", R.drawable.img_message_top_right_group2, ""+onApplyGroupNum()));
            topList.add(new MailTopAdapBean("添加", R.drawable.img_mail_add, ""));
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            topAdapter = new MailListTopAdapter(topList);
            recyclerView.setAdapter(topAdapter);
            topAdapter.bindToRecyclerView(recyclerView);
            topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Positions follow the order topList was filled in: 0 phone contacts, 1
                    // friends, 2 groups, 3 add.
                    switch (position) {
                        case 0://跳转到手机联系人
                            // The contacts screen opens only once both required permissions are
                            // held; otherwise a permission request is made first.
                            onInspectJurisdiction();
                            break;

                        case 1://跳转到我的好友
                            intent = new Intent(getActivity(), ShowIMFragActivity.class);
                            intent.putExtra("goType", 1);
                            startActivity(intent);
                            break;

                        case 2://跳转到我的群组
                            intent = new Intent(getActivity(), ShowIMFragActivity.class);
                            intent.putExtra("goType", 3);
                            startActivity(intent);
                            break;

                        case 3://跳转到添加
                            intent = new Intent(getActivity(), AddActivity.class);
                            startActivity(intent);
                            break;
                    }
                }
            });
        }

        onMemberList();//获取好友列表
    }

    /*设置刷新数据*/
    private void onSetData() {
        // Rebuilds all four cells with fresh unread counts and notifies the adapter. It needs
        // topAdapter to exist, which both callers check first.
        topList.clear();
        topList.add(new MailTopAdapBean("手机联系人", R.drawable.img_mail_phone, ""));
        topList.add(new MailTopAdapBean("我的好友", R.drawable.img_mail_friend, "" + onApplyNum()));
        topList.add(new MailTopAdapBean("我的群组", R.drawable.img_message_top_right_group2, ""+onApplyGroupNum()));
        topList.add(new MailTopAdapBean("添加", R.drawable.img_mail_add, ""));
        topAdapter.notifyDataSetChanged();
    }



    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.my_group_lin_search://跳转到搜索
                SearchActivity.start(mActivity);
                break;

            case R.id.mail_organization_text://跳转到组织结构
                intent = new Intent(getActivity(), OrganizationalStructureActivity.class);
                startActivity(intent);
                break;

            case R.id.mail_my_department://跳转到我的部门
                intent = new Intent(mActivity, OrganizationalStructureActivity3.class);
                // The department screen gets the signed-in user's store id, store name and
                // department from MySelfInfo.
                intent.putExtra("storeId", MySelfInfo.getInstance().getMyStoreId());
                intent.putExtra("storeName", MySelfInfo.getInstance().getMyStore());
                intent.putExtra("department", MySelfInfo.getInstance().getMyDepartment());
                startActivity(intent);
                break;

            case R.id.mail_invitation://跳转到邀请组员
                intent = new Intent(mActivity, ShowIMFragActivity.class);
                intent.putExtra("strTeamId", MySelfInfo.getInstance().getMyIMGroupId());
                intent.putExtra("goType", 5);
                intent.putExtra("qrType", 1);
                startActivity(intent);
                break;

            case R.id.mail_open_my_group_img://跳转到我的群
            case R.id.mail_open_my_group_text://跳转到我的群
                // With no IM group id the user gets a toast instead of a team session.
                if (!TextUtils.isEmpty(MySelfInfo.getInstance().getMyIMGroupId())){
                    SessionHelper.startTeamSession(mActivity,MySelfInfo.getInstance().getMyIMGroupId());
                }else {
                    ToastUtils.showShort(mActivity,"当前没有全员群");
                }
                break;
        }

    }

    /*权限问题*/
    private void onInspectJurisdiction() {
        // Both contacts and call-phone must be granted; holding only one still leads to a request.
        String[] perms = {Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // Already have permission, do the thing
            intent = new Intent(getActivity(), ShowIMFragActivity.class);
            intent.putExtra("goType", 0);
            startActivity(intent);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "手机联系人需要获取通讯录权限", 200, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which dispatches it to the PermissionCallbacks this
        // fragment implements.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Both permissions are checked again because the granted callback can report only part of
        // the request; the contacts screen opens only when both are held.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE)) {
            intent = new Intent(getActivity(), ShowIMFragActivity.class);
            intent.putExtra("goType", 0);
            startActivity(intent);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /*我的好友申请*/
    public static String onApplyNum() {
        List<SystemMessageType> typeList = new ArrayList<>();
        typeList.add(SystemMessageType.AddFriend);
        int iNum = NIMClient.getService(SystemMessageService.class).querySystemMessageUnreadCountByType(typeList);
        return "" + iNum;
    }

    /*我的群组申请*/
    public static String onApplyGroupNum() {
        List<SystemMessageType> typeList = new ArrayList<>();
        typeList.add(SystemMessageType.ApplyJoinTeam);
        typeList.add(SystemMessageType.DeclineTeamInvite);
        typeList.add(SystemMessageType.RejectTeamApply);
        typeList.add(SystemMessageType.TeamInvite);
        int iNum = NIMClient.getService(SystemMessageService.class).querySystemMessageUnreadCountByType(typeList);
        return "" + iNum;
    }

    @Override
    public void onResume() {
        super.onResume();

        if(topAdapter!=null){
            onSetData();
        }

        if(linCompany!=null){
            if(MySelfInfo.getInstance().getMyName().equals("")){
                linCompany.setVisibility(View.GONE);
            }
        }

        if(adapter!=null){
            // comList is copied into mList, then rebuilt from that copy with only the accounts the
            // IM SDK still reports as friends. For example, [a, b, c] with b no longer a friend
            // becomes [a, c].
            mList.clear();
            mList.addAll(comList);
            comList.clear();

            if(mList.size()!=0) {
                for (UserInfo userInfo : mList){
                    if (NIMClient.getService(FriendService.class).isMyFriend(userInfo.getAccount())){
                        comList.add(userInfo);
                    }
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    /*获取好友列表*/
    private void onMemberList(){
        // The request body carries the query code and the login mobile, is turned into JSON and
        // sent through mHelper; the reply arrives in onSuccess(int, Object).
        mBaseObj.put("Code", CQDValue.REQ_QUERY_COMMON);
        mBaseObj.put("Mobile",MySelfInfo.getInstance().getLoginID());
        reqBaseBean = new ReqBaseBean<>(mBaseObj);
        mHelper.onDoService(CQDValue.REQ_QUERY_COMMON, JSON.toJSONString(reqBaseBean));
    }

    @Override
    public void onSuccess(Object response) {

    }

    @Override
    public void onSuccess(int flag, Object response) {
        CommonIMBean resBean = JSON.parseObject(response + "", CommonIMBean.class);
        if (resBean != null) {
            if(resBean.getMessage().getUserFriendListGroup()!=null){
                if(!resBean.getMessage().getUserFriendListGroup().isEmpty()){
                    for (int i=0;i<resBean.getMessage().getUserFriendListGroup().size();i++){
                        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(resBean.getMessage().getUserFriendListGroup().get(i).getImKey());
                        if(userInfo!=null){
                            if (NIMClient.getService(FriendService.class).isMyFriend(userInfo.getAccount())) {
                                // Appends to whatever comList already holds; nothing in this
                                // method clears it first.
                                comList.add(userInfo);
                            }
                        }
                    }
                    // The adapter is notified only when the reply carried at least one entry.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onSuccess(int flag, List obj) {

    }

    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initData so the reminder manager stops calling back into
        // this fragment once its view is gone.
        ReminderManager.getInstance().unregisterUnreadNumChangedCallback(unreadCallback);
    }
}
