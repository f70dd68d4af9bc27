/*
 * Shows a list of users fetched for the signed-in account, and lets the user open a detail page or
 * a one-to-one chat from each row. initData wires the adapter over the shared mList, shows a
 * progress dialog and asks the helper for the list. The list callback appends the rows, then asks
 * the IM user service for each row's profile. When profiles arrive, matching rows get an avatar
 * and display name and the adapter redraws.
 */
package com.garmevik.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.adapter.UserMobileAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.UserMobileBean;
import com.garmevik.im.session.SessionHelper;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserMobileActivity extends BaseActivity implements BaseCallback {
    RecyclerView mRecyclerView;

    /**
     * Backing list owned by this activity and handed to the adapter by reference, so adding to it
     * or editing its beans, followed by notifyDataSetChanged, is how the screen updates.
     */
    private List<UserMobileBean> mList = new ArrayList<>();
    private UserMobileAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_mobile;
    }

    @Override
    public void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        // initData calls mHelper, so this helper has to be assigned before initData runs.
        mHelper = new CQDHelper(this, this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        adapter = new UserMobileAdapter(R.layout.item_user_mobile, mList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_user_mobile_img://跳转界面
                        //用户有认证信息才可以跳转详情界面
                        if (mList.get(position).getAuthCode() != 0) {
                            intent = new Intent(mActivity, UserMobileInfoActivity.class);
                            // The detail screen reads this "imKey" extra to request that user's
                            // details.
                            intent.putExtra("imKey", mList.get(position).getIMKey());
                            startActivity(intent);
                        }
                        break;
                    case R.id.item_user_mobile_btn://跳转聊天界面
                        SessionHelper.startP2PSession(mActivity, mList.get(position).getIMKey());
                        break;
                }
            }
        });
        showProgressDialog();
        // Uses request tag 111 and the URL suffixed with the current user's IM id. Rows arrive in
        // onSuccess(int, List) as UserMobileBean items, and errors arrive in onError.
        mHelper.doGetListService(111, CQDValue.REQ_GET_MOBILE_USER_LIST_URL + MySelfInfo.getInstance().getImid(), UserMobileBean.class, "11");
    }

    @Override
    public void onSuccess(int tag, Object obj) {

    }

    @Override
    public void onSuccess(int tag, List result) {
        // Appends rather than replaces, so a second successful response would add its rows after
        // the existing ones.
        mList.addAll(result);
        //拉取IM用户资料
        initReqImUser(result);
    }

    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void onError(int tag, String error) {
        // The dialog opened in initData is closed here on failure; on success it is closed in
        // initReqImUser.
        dismissProgressDialog();
        showToast(error);
    }

    @Override
    public void processClick(View v) {

    }

    /**
     * Collects the IMKey of every new row in order, duplicates included, and fetches their IM
     * profiles asynchronously.
     */
    private void initReqImUser(List<UserMobileBean> reqList) {
        //按每一行数据的IMKey拉取IM用户资料
        List<String> requestList = new ArrayList<>();
        for (int i = 0; i < reqList.size(); i++) {
            requestList.add(reqList.get(i).getIMKey());
        }
        NIMClient.getService(UserService.class).fetchUserInfo(requestList).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                // A null or empty answer leaves the rows and the view unchanged; onFailed and
                // onException do nothing either.
                if (param != null && !param.isEmpty()) {
                    //拿到资料之后填充头像和昵称并刷新列表
                    for (int i = 0; i < param.size(); i++) {
                        // Every bean whose IMKey equals the profile's account is updated, so two
                        // rows with the same key both get the avatar and name. A profile with no
                        // matching row changes nothing.
                        for (UserMobileBean bean : mList) {
                            if (param.get(i).getAccount().equals(bean.getIMKey())) {
                                bean.setAvatar(param.get(i).getAvatar());
                                bean.setIMName(param.get(i).getName());
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
        //adapter 刷新列表
        adapter.notifyDataSetChanged();
        // Runs as soon as the fetch is issued, not when it completes. The rows are drawn just
        // above without profile data, and are redrawn by the callback once profiles arrive.
        dismissProgressDialog();
    }
}
