/*
 * Shows the members of one team, fetched through the NIM TeamService, as a letter-sorted,
 * searchable list, and lets the user tick members and remove them one after another. initViews
 * reads the arguments given to newInstance. initData then fills the optional creator header, sets
 * the title from isCheck, wires the side bar and item clicks, and starts the member query. The
 * query callback builds SourceDateList and the adapter, both used later by the side bar and
 * filterData. The delete button collects the ticked accounts into userList, and onDeleteUser walks
 * that list using deleteNum as a cursor.
 */
package com.garmevik.im.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.ToastUtils;
import com.garmevik.base.BaseFragment;
import com.garmevik.im.activity.UserInfoActivity;
import com.garmevik.im.adapter.GroupFriendListAdapter;
import com.garmevik.mobile.R;
import com.garmevik.ui.BackDialog;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.slderbar.CharacterParser;
import com.garmevik.utils.slderbar.ClearEditText;
import com.garmevik.utils.slderbar.PinyinComparator;
import com.garmevik.utils.slderbar.SideBar;
import com.garmevik.utils.slderbar.SortModel;
import com.netease.nim.uikit.ImageTextView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupMemberListFragment extends BaseFragment {
    private BaseTopLayout topLayout;
    private View headView;
    private String strTeamId; //群ID
    /**
     * Set from the arguments. A value of 1 selects delete mode: the top bar gets a delete title
     * and button, and the current user is left out of the list. Any other value shows the plain
     * member list.
     */
    private int isCheck = 0; //是否是选择删除
    private SideBar sideBar;
    private TextView dialog;
    private GroupFriendListAdapter adapter;
    private ClearEditText mClearEditText;
    private CharacterParser characterParser;
    /**
     * Full sorted member list built in the query callback. It stays null until the query succeeds,
     * which onRightClick checks. filterData filters a copy of it and never replaces it.
     */
    private List<SortModel> SourceDateList;
    private PinyinComparator pinyinComparator;
    private ListView sortListView;
    /**
     * Account of the team creator. When it is non-empty, a header row for the creator is added and
     * list clicks open user profiles instead of toggling selection.
     */
    private String strTeamCreateId;
    /*****群主相关******/
    private ImageTextView crateHead;
    private TextView crateName;
    private String teamName;//群名字
    /*************************/
    private BackDialog backDialog;
    /**
     * Accounts ticked for removal, rebuilt from SourceDateList on each press of the right button.
     */
    private List<String> userList = new ArrayList<>();
    /**
     * Index into userList of the next account to remove, which also equals the number of
     * successful removals so far.
     */
    private int deleteNum = 0;//已经删除多少人

    /**
     * Builds the fragment without a creator or team name. No header row is added, list clicks
     * toggle selection, and outside delete mode the title falls back to the default text.
     */
    public static GroupMemberListFragment newInstance(String strTeamId, int isCheck) {
        GroupMemberListFragment fragment = new GroupMemberListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("strTeamId", strTeamId);
        bundle.putInt("isCheck", isCheck);

        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Same as the two-argument form, plus the creator account, which enables the header row and
     * profile-opening clicks. It also takes the team name, used as the title outside delete mode.
     */
    public static GroupMemberListFragment newInstance(String strTeamId, int isCheck, String strTeamCreate, String strName) {
        GroupMemberListFragment fragment = new GroupMemberListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("strTeamId", strTeamId);
        bundle.putInt("isCheck", isCheck);
        bundle.putString("teamCreate", strTeamCreate);
        bundle.putString("teamName", strName);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        mBaseLoadService.showSuccess();
        strTeamId = getArguments().getString("strTeamId");
        isCheck = getArguments().getInt("isCheck");
        strTeamCreateId = getArguments().getString("teamCreate");
        teamName = getArguments().getString("teamName");

        topLayout = (BaseTopLayout) findView(R.id.phone_mail_list_top_layout);
        sideBar = (SideBar) findView(R.id.sidrbar);
        dialog = (TextView) findView(R.id.dialog);
        // Inflated with no parent so it can later be passed to addHeaderView. It is attached only
        // when a creator account was given.
        headView = LayoutInflater.from(mActivity).inflate(R.layout.head_group_member, null);
        crateHead = (ImageTextView) headView.findViewById(R.id.head_group_mem_head);
        crateName = (TextView) headView.findViewById(R.id.head_group_mem_name);
        sortListView = (ListView) findView(R.id.sortlist);
        mClearEditText = (ClearEditText) findView(R.id.filter_edit);
    }

    @Override
    public void initListener() {
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                // Both are reset on every press, so a previous selection or cursor position is
                // never reused.
                userList.clear();
                deleteNum = 0;
                // Null until the member query succeeds, so pressing the button before that does
                // nothing.
                if (SourceDateList == null) {
                    return;
                }
                for (SortModel model : SourceDateList) {
                    if (model.isB()) {
                        userList.add(model.getCode());
                    }
                }

                // With nothing ticked, no confirmation dialog appears.
                if (!userList.isEmpty()) {
                    onShowDialog(); //如果有选中就提示删除
                }
            }

            @Override
            public void onRightClick2() {
            }
        });
    }

    /****
     * 提示删除
     ***/
    private void onShowDialog() {
        backDialog = new BackDialog(mActivity, R.style.floag_dialog, 1, "确定删除吗？", "取消", "确定");
        backDialog.show();
        backDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
            @Override
            public void onLeftClick() {
                backDialog.dismiss();
            }

            @Override
            public void onRithtClick() {
                // The progress dialog opened here stays up until onDeleteUser reaches the end of
                // userList or a request fails.
                backDialog.dismiss();
                showProgressDialog();
                onDeleteUser();
            }
        });
    }

    /****
     * 循环删除
     ***/
    private void onDeleteUser() {
        // Removes the account at userList[deleteNum]. The success callback advances deleteNum and
        // calls this method again, so only one removal request is outstanding at a time. Example:
        // with three ticked accounts, successes move deleteNum to 1, 2 and 3; at 3 the chain ends
        // with a toast and the activity closes.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NIMClient.getService(TeamService.class).removeMember(strTeamId, userList.get(deleteNum))
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                deleteNum += 1;
                                Log.e("sssd", "删除成功" + deleteNum);
                                if (deleteNum < userList.size()) {
                                    onDeleteUser();
                                } else {
                                    dismissProgressDialog();
                                    ToastUtils.showShort(mActivity, "删除完成");
                                    mActivity.finish();
                                    Log.e("sssd", "删除完成" + deleteNum);
                                }
                            }

                            @Override
                            public void onFailed(int i) {
                                // A failure or exception stops the chain: accounts already removed
                                // stay removed, the rest are not tried, and the screen stays open.
                                dismissProgressDialog();
                                Log.e("sssd", "删除失败" + i);
                            }

                            @Override
                            public void onException(Throwable throwable) {
                                dismissProgressDialog();
                                Log.e("sssd", "删除错误" + throwable.getMessage());
                            }
                        });
            }
        });
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void initData() {
        // The creator header shows the local alias if one is set, otherwise the name from the user
        // info. The avatar image is used when present; otherwise a text head is built from that
        // same name. Nothing is filled when getUserInfo returns null.
        if (!TextUtils.isEmpty(strTeamCreateId)) {
            String alias = NimUIKit.getContactProvider().getAlias(strTeamCreateId);
            final UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(strTeamCreateId);
            if (userInfo != null) {
                if (TextUtils.isEmpty(userInfo.getAvatar())) {
                    crateHead.setTextHead(TextUtils.isEmpty(alias) ? userInfo.getName() : alias);
                } else {
                    crateHead.setImgUrl(userInfo.getAvatar());
                }

                crateName.setText(TextUtils.isEmpty(alias) ? userInfo.getName() : alias);
            }
        }


        // Only isCheck == 1 puts a delete button in the top bar. Otherwise the title is the team
        // name, or the default text when no name was passed.
        if (isCheck == 1) {
            topLayout.setTextTitle("选择要删除的人");
            topLayout.setRightTitle("删除");
        } else {
            topLayout.setTextTitle(TextUtils.isEmpty(teamName) ? "群员列表" : teamName);
        }

        //实例拿到实列
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar.setTextView(dialog);
        //设置右側触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // Adding the header count shifts the jump past the creator row when it is present.
                // A position of -1 is skipped, leaving the list where it is.
                if (position != -1) {
                    sortListView.setSelection(position + sortListView.getHeaderViewsCount());
                }

            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // With a creator header, ListView position 0 is the header and member rows are
                // shifted by one, so position 3 maps to adapter item 2. Without a creator, a click
                // flips the entry's isB value instead and redraws the list; onRightClick later
                // collects the entries where it is true.
                if (!TextUtils.isEmpty(strTeamCreateId)) {
                    if (position == 0) {
                        UserInfoActivity.start(mActivity, strTeamCreateId);//群主

                    } else {
                        //这里要利用adapter.getItem(position)来获取当前position所对应的对象
                        SortModel mentry = (SortModel) adapter.getItem(position - 1);
                        UserInfoActivity.start(mActivity, mentry.getCode());
                    }
                } else {
                    SortModel mentry = (SortModel) adapter.getItem(position);
                    if (mentry.isB()) {
                        mentry.setB(false);
                    } else {
                        mentry.setB(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Started last, after characterParser and pinyinComparator exist, because filledData and
        // the sort in the callback use them.
        onMemberList();
    }

    //加载用户列表
    private void onMemberList() {
        NIMClient.getService(TeamService.class).queryMemberList(strTeamId)
                .setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
                    @Override
                    public void onResult(int code, List<TeamMember> teamMembers, Throwable throwable) {
                        // Any non-success code returns before SourceDateList and the adapter are
                        // set.
                        if (code != ResponseCode.RES_SUCCESS) {
                            return;
                        }
                        SourceDateList = filledData(teamMembers);
                        //根据a-z进行排序源数据
                        Collections.sort(SourceDateList, pinyinComparator);
                        adapter = new GroupFriendListAdapter(getActivity(), SourceDateList, isCheck);
                        // The header is added before setAdapter below, as older ListView versions
                        // require. This matches the header offset used by the click and side bar
                        // handlers.
                        if (!TextUtils.isEmpty(strTeamCreateId)) {
                            sortListView.addHeaderView(headView);
                        }

                        if (!SourceDateList.isEmpty()) {
                            sideBar.setVisibility(View.VISIBLE);
                        }

                        sortListView.setAdapter(adapter);
                        /*****根据输入框输入值的改变来过滤搜索*****/
                        mClearEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                // Any focus change, gained or lost, left-aligns the text.
                                mClearEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                            }
                        });
                        mClearEditText.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before,
                                                      int count) {
                                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                                filterData(s.toString());
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count,
                                                          int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                    }
                });
    }

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(List<TeamMember> date) {
        // Builds one SortModel per member, using the account as its code. The display name is the
        // first non-empty value among: the local alias, the team nickname, the user info name, and
        // the account itself. Example: with no alias, an empty team nickname and a user info name
        // present, that name is used. The sort letter is the upper-cased first character of
        // getSelling(name).
        List<SortModel> mSortList = new ArrayList<>();

        for (int i = 0; i < date.size(); i++) {
            String id = "" + date.get(i).getAccount();
            String name = NimUIKit.getContactProvider().getAlias(date.get(i).getAccount());
            if (TextUtils.isEmpty(name)) { //如果别名没有就去找群内的名称没有就去找用户
                if (date.get(i).getTeamNick() != null && !date.get(i).getTeamNick().equals("")) {
                    name = date.get(i).getTeamNick();
                } else {
                    final UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(date.get(i).getAccount());
                    if (userInfo == null) {
                        name = date.get(i).getAccount();
                    } else {
                        name = userInfo.getName();
                    }
                }
            }

            if (TextUtils.isEmpty(name))
                name = date.get(i).getAccount();

            String code = date.get(i).getAccount();
            SortModel sortModel = new SortModel();
            sortModel.setName(name);
            sortModel.setCode(code);
            //汉字转换成拼音
            String sortString = characterParser.getSelling(name).substring(0, 1).toUpperCase();
            // Anything outside A–Z, such as a digit, is grouped under #.
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            //是选择删除
            if (isCheck == 1) {
                //去除自己
                if (!date.get(i).getAccount().equals(MySelfInfo.getInstance().getImKey())) {
                    // In delete mode the current user's own account is skipped, so it never
                    // appears and cannot be ticked.
                    mSortList.add(sortModel);
                }
            } else {
                mSortList.add(sortModel);
            }
        }
        return mSortList;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        // Empty text restores the full list. Otherwise an entry matches if its name contains the
        // text, getSelling(name) starts with it, its space-stripped code contains it, or
        // getSelling(code) starts with it. Matching is case-sensitive. Example: typing 12 keeps
        // every member whose account contains 12.
        List<SortModel> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                String code = sortModel.getCode();

                // Only this local copy is stripped; the model's code stays unchanged.
                code = code.replace(" ", ""); //去除空格

                if (name.indexOf(filterStr.toString()) != -1 ||
                        characterParser.getSelling(name).startsWith(filterStr.toString()) ||
                        code.indexOf(filterStr.toString()) != -1 ||
                        characterParser.getSelling(code).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }

            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }


    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_phone_mail_list;
    }

    @Override
    protected void onNetReload(View v) {

    }
}
