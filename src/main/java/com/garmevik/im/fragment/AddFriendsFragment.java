/*
 * Filters the local friend list by the account text as it is typed and lists the matches; tapping
 * a match opens a peer-to-peer chat. When exactly 11 characters are entered, a footer offers a
 * network lookup of that number. Tapping the footer rejects empty input and the user's own
 * account, then requires the contacts and call permissions before it opens the user-info screen
 * with the lower-cased text. EasyPermissions delivers the permission results, and both permissions
 * are checked again before navigating.
 */
package com.garmevik.im.fragment;

import android.Manifest;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.ui.MClearEditText;
import com.garmevik.base.BaseFragment;
import com.garmevik.im.DemoCache;
import com.garmevik.im.activity.UserInfoActivity;
import com.garmevik.im.adapter.SearchFriendAdapter;
import com.garmevik.im.session.SessionHelper;
import com.garmevik.mobile.R;
import com.garmevik.ui.ShowToastDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class AddFriendsFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    private MClearEditText editText;
    private TextView btnSearch;//搜索
    private RecyclerView recyclerView;
    /**
     * Snapshot of friend accounts taken in initData; accounts added later are not searched until
     * initData runs again.
     */
    private List<String> friendList = new ArrayList<>();
    /**
     * The adapter uses this list as its backing data, so it is cleared and refilled in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<String> mList = new ArrayList<>();
    private SearchFriendAdapter adapter;
    private View footView;
    private TextView textPhone;


    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_add_friends;
    }

    @Override
    public void initViews() {
        mBaseLoadService.showSuccess();
        editText = (MClearEditText) findView(R.id.add_friends_edit_code);
        btnSearch = (TextView) findView(R.id.add_friends_btn_search);
        recyclerView = (RecyclerView) findView(R.id.add_friends_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Inflated once, using the RecyclerView's parent for its layout params but not attached to
        // it; the text watcher adds or removes it as a footer.
        footView = LayoutInflater.from(mActivity).inflate(R.layout.search_add_friend_footview, (ViewGroup) recyclerView.getParent(), false);
        textPhone = (TextView) footView.findViewById(R.id.foot_search_friend_text_phone);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    Toast.makeText(mActivity, R.string.not_allow_empty, Toast.LENGTH_SHORT).show();
                    return;
                } else if (editText.getText().toString().equals(DemoCache.getAccount())) {
                    Toast.makeText(mActivity, R.string.add_friend_self_tip, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    onInspectJurisdiction();
                }
            }
        });
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void initListener() {
        // The fragment itself is the listener; processClick acts on the search button id.
        btnSearch.setOnClickListener(this);
    }

    @Override
    public void initData() {
        friendList = NIMClient.getService(FriendService.class).getFriendAccounts();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edtStr) {
                // Below four characters the list is emptied instead of filtered. Matching is a
                // plain substring test: typing 1381 lists every friend account that contains 1381
                // anywhere.
                if (edtStr.length() >= 4) {
                    mList.clear();
                    for (String str : friendList) {
                        if (str.indexOf(edtStr.toString()) > -1) {
                            mList.add(str);
                        }
                    }
                    onSetAdapter();
                    // The footer is removed before it is added, so repeated 11-character edits
                    // never stack duplicates; any other length of four or more drops it.
                    if (edtStr.length() == 11) {
                        adapter.removeAllFooterView();
                        adapter.addFooterView(footView);
                        textPhone.setText(Html.fromHtml("网络查找电话号：" + "<font color=\"#3396fb\">" + edtStr.toString() + "</font>"));
                    } else {
                        adapter.removeAllFooterView();
                    }
                } else {
                    mList.clear();
                    onSetAdapter();
                }
            }
        });
    }

    //设置adapter
    private void onSetAdapter() {
        // The adapter is created on the first text change and then reused; later calls only notify
        // it, because mList is the same object.
        if (adapter == null) {
            adapter = new SearchFriendAdapter(mActivity, mList);
            recyclerView.setAdapter(adapter);
            adapter.bindToRecyclerView(recyclerView);

        } else {
            adapter.notifyDataSetChanged();
        }
        // Registers the click listener again on every call; the position indexes mList, which
        // holds exactly the rows shown.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                SessionHelper.startP2PSession(mActivity, mList.get(i));
            }
        });
    }


    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.add_friends_btn_search) {
            // The search button closes the host activity rather than starting a search.
            getActivity().finish();
        }
    }

    /**
     * Looks up the lower-cased account asynchronously. An unknown user shows the not-found dialog,
     * a found one goes to the permission check, and a timeout shows a network toast. Any other
     * failure code only dismisses the progress dialog.
     */
    private void query() {
        showProgressDialog();
        final String account = editText.getText().toString().toLowerCase();
        NimUIKit.getUserInfoProvider().getUserInfoAsync(account, new SimpleCallback<NimUserInfo>() {

            @Override
            public void onResult(boolean success, NimUserInfo result, int code) {
                dismissProgressDialog();
                if (success) {
                    if (result == null) {
                        onShowDia();
                    } else {
                        onInspectJurisdiction();
                    }
                } else if (code == ResponseCode.RES_ETIMEOUT) {
                    Toast.makeText(mActivity, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //创建dialog
    private void onShowDia() {
        ShowToastDialog dialog = new ShowToastDialog(mActivity, R.style.floag_dialog, "该用户不存在\n请检查你输入的帐号是否正确");
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Width is the display width minus 60 pixels; a 1080-pixel display gives 1020.
        layoutParams.width = display.getWidth() - 60;
        dialog.show();
    }

    //判断是否开启权限
    private void onInspectJurisdiction() {

        // Both permissions must be held; request code 200 identifies this request when the results
        // come back.
        String[] s = {Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(getActivity(), s)) {
            UserInfoActivity.start(mActivity, editText.getText().toString().toLowerCase());
        } else {
            EasyPermissions.requestPermissions(this, "获取通讯录权限", 200, s);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Checks both permissions again, because this callback can fire when only part of the
        // requested set was granted.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE)) {
            UserInfoActivity.start(mActivity, editText.getText().toString().toLowerCase());
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
