package com.garmevik.im.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.base.BaseFragment;
import com.garmevik.fragment.MailListFragment;
import com.garmevik.im.activity.AddActivity;
import com.garmevik.im.activity.GlobalSearchActivity;
import com.garmevik.im.activity.SystemMessageActivity;
import com.garmevik.im.activity.UserInfoActivity;
import com.garmevik.im.adapter.MyFriendAdapter;
import com.garmevik.im.reminder.ReminderItem;
import com.garmevik.im.reminder.ReminderManager;
import com.garmevik.mobile.R;
import com.garmevik.utils.slderbar.CharacterParser;
import com.garmevik.utils.slderbar.ClearEditText;
import com.garmevik.utils.slderbar.PinyinComparator;
import com.garmevik.utils.slderbar.SideBar;
import com.garmevik.utils.slderbar.SortModel;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyFriendsFragment extends BaseFragment {

    private ClearEditText mClearEditText;
    private SideBar sideBar;
    private TextView dialog;
    private MyFriendAdapter adapter;
    private ListView sortListView;
    private List<SortModel> SourceDateList = new ArrayList<>();
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private BaseTopLayout topLayout;
    private Intent intent;
    private View headView;
    private ImageView image;
    private TextView funcName, unreadNum;
    private boolean isCk = false;
    /** Registered with ReminderManager while the view exists (initData runs on each onCreateView). */
    private ReminderManager.UnreadNumChangedCallback unreadCallback;

    @Override
    public void initViews() {
        mBaseLoadService.showSuccess();
        headView = LayoutInflater.from(mActivity).inflate(R.layout.func_contacts_item, null);
        image = headView.findViewById(R.id.img_head);
        funcName = headView.findViewById(R.id.tv_func_name);
        unreadNum = headView.findViewById(R.id.tab_new_msg_label);
        image.setImageResource(R.drawable.ic_friend_add_img);
        funcName.setText("新的好友");
        topLayout = findView(R.id.my_friends_top_layout);
        sideBar = findView(R.id.sidrbar);
        dialog = findView(R.id.dialog);
        sortListView = findView(R.id.sortlist);
        mClearEditText = findView(R.id.filter_edit);
    }

    @Override
    public void initListener() {
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                intent = new Intent(mActivity, AddActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRightClick2() {

            }
        });
    }

    @Override
    public void initData() {
        onSetNum();
        /** 实例化汉字转拼音类 */
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar.setTextView(dialog);
        /**设置右侧触摸监听 */
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position + sortListView.getHeaderViewsCount());
                }
            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    String code = ((SortModel) adapter.getItem(position - 1)).getCode();
                    UserInfoActivity.start(mActivity, "", code);
                    isCk = true;
                } else {
                    intent = new Intent(mActivity, SystemMessageActivity.class);
                    startActivity(intent);
                }
            }
        });
        onGetMyFriendList();
    }

    private void onGetMyFriendList() {//获取好友列表
        List<String> list = NIMClient.getService(FriendService.class).getFriendAccounts();
        List<UserInfo> userInfoList = new ArrayList<>();
        SourceDateList.clear();
        if (list != null && !list.isEmpty()) {
            for (String account : list) {
                UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
                if (userInfo != null) {
                    userInfoList.add(userInfo);
                }
            }
        }
        SourceDateList = filledData(userInfoList);
        /**根据a-z进行排序源数据 */
        Collections.sort(SourceDateList, pinyinComparator);
        handler.sendEmptyMessage(0);
        // 根据输入框输入值的改变来过滤搜索
        mClearEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mClearEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }
        });
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onSetNum() {
        if (!TextUtils.isEmpty(MailListFragment.onApplyNum())
                && !(MailListFragment.onApplyNum()).equals("0")) {
            if (unreadNum != null) {
                unreadNum.setVisibility(View.VISIBLE);
                unreadNum.setText(MailListFragment.onApplyNum());
            }
        } else {
            if (unreadNum != null) {
                unreadNum.setVisibility(View.GONE);
            }
        }
        ReminderManager.getInstance().registerUnreadNumChangedCallback(unreadCallback = new ReminderManager.UnreadNumChangedCallback() {
            @Override
            public void onUnreadNumChanged(ReminderItem item) {
                switch (item.getId()) {
                    case 1:
                        if (!TextUtils.isEmpty(MailListFragment.onApplyNum())
                                && !(MailListFragment.onApplyNum())
                                .equals("0")) {
                            if (unreadNum != null) {
                                unreadNum.setVisibility(View.VISIBLE);
                                unreadNum.setText(MailListFragment.onApplyNum());
                            }
                        } else {
                            if (unreadNum != null) {
                                unreadNum.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
            }

        });
    }

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(List<UserInfo> userInfoList) {
        List<SortModel> mSortList = new ArrayList<>();

        for (int i = 0; i < userInfoList.size(); i++) {
            String nickName = NimUIKit.getContactProvider().getAlias(userInfoList.get(i).getAccount());
            if (TextUtils.isEmpty(nickName)) {
                if (TextUtils.isEmpty(userInfoList.get(i).getName())) {
                    nickName = userInfoList.get(i).getAccount();
                } else {
                    nickName = userInfoList.get(i).getName();
                }
            }
            String img = TextUtils.isEmpty(userInfoList.get(i).getAvatar()) ? "" : userInfoList.get(i).getAvatar();
            String imKey = userInfoList.get(i).getAccount();
            SortModel sortModel = new SortModel();
            sortModel.setName(nickName);
            sortModel.setCode(imKey);
            sortModel.setImgUrl(img);
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(nickName);
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (adapter == null) {
                sortListView.addHeaderView(headView);
                adapter = new MyFriendAdapter(getActivity(), SourceDateList);
                sortListView.setAdapter(adapter);
            } else {
                adapter.updateListView(SourceDateList);
            }

        }
    };

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                String nameCode = sortModel.getCode().replace(" ", "");
                if (name.indexOf(filterStr.toString()) != -1 ||
                        characterParser.getSelling(name).startsWith(filterStr.toString()) ||
                        nameCode.indexOf(filterStr.toString()) != -1 ||
                        characterParser.getSelling(nameCode).startsWith(filterStr.toString())) {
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
        return R.layout.activity_my_friends_fragment;
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.my_group_lin_search:
                GlobalSearchActivity.start(mActivity, GlobalSearchActivity.TYPE_FRIEND);
                break;
        }
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (unreadNum != null) {
            if (!TextUtils.isEmpty(MailListFragment.onApplyNum())
                    && !(MailListFragment.onApplyNum()).equals("0")) {
                unreadNum.setVisibility(View.VISIBLE);
                unreadNum.setText(MailListFragment.onApplyNum());
            } else {
                unreadNum.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unreadNum != null) {
            unreadNum = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ReminderManager.getInstance().unregisterUnreadNumChangedCallback(unreadCallback);
    }
}
