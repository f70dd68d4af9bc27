/*
 * Lets the user pick friends from the NIM friend list, sorted by pinyin with a letter side bar and
 * a search box, and passes the picks on over EventBus. initViews registers on EventBus, finds the
 * views and reads the preselected accounts; initData relies on those views, wires the side bar and
 * row taps, then loads friends into sorted SortModel rows and posts to the handler, which creates
 * or refreshes the adapter. Row taps and the select-all toggle flip each row's isB flag.
 * SourceDateList is the one list shared by the adapter, the search filter, the send button and the
 * status-2 event handler.
 */
package com.garmevik.fragment.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garmevik.base.BaseFragment;
import com.garmevik.bean.inquiry.InquiryChoiceEventBean;
import com.garmevik.im.adapter.GroupFriendListAdapter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InquiryUserListFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String RESULT_DATA = "RESULT_DATA";

    Button btnSend;
    ImageView imgAll;
    TextView textAll;
    LinearLayout mLinEmptyView;

    private GroupFriendListAdapter adapter;
    /**
     * 右侧快速导航
     */
    private SideBar sideBar;
    private TextView dialog;
    private ClearEditText mClearEditText;
    private ListView sortListView;
    private CharacterParser characterParser;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    /**
     * Full, pinyin-sorted rows; the adapter is created over this same list object, so flag changes
     * on its rows show up after notifyDataSetChanged.
     */
    private List<SortModel> SourceDateList = new ArrayList<SortModel>();
    /**
     * Account codes of checked rows, replaced in initViews by the preselected list; row taps add
     * and remove codes here, while onSetListData changes only the row flags.
     */
    private ArrayList<String> userList = new ArrayList<>();
    /**
     * True when every row is checked; set by onSetNum and flipped by the select-all image or text.
     */
    private boolean isChoiceAll = false;

    public InquiryUserListFragment() {
        // Required empty public constructor
    }

    /**
     * The accounts are stored under "userList" and read back in initViews, so rows with those
     * accounts start checked.
     */
    public static InquiryUserListFragment newInstance(ArrayList<String> list) {
        InquiryUserListFragment fragment = new InquiryUserListFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("userList", list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        mBaseLoadService.showSuccess();
        sideBar = (SideBar) findView(R.id.sidrbar);
        dialog = (TextView) findView(R.id.dialog);
        sortListView = (ListView) findView(R.id.sortlist);
        mClearEditText = (ClearEditText) findView(R.id.filter_edit);
        userList = getArguments().getStringArrayList("userList");
    }

    @Override
    public void initListener() {
        btnSend.setOnClickListener(this);
        imgAll.setOnClickListener(this);
        textAll.setOnClickListener(this);
    }

    @Override
    public void initData() {
                 /*实例化汉字转拼音类*/
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter stays null when there are no friends, because only the handler
                // creates it.
                if (adapter == null) {
                    return;
                }
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flipping the flag and updating userList together keeps them in step, e.g.
                // tapping a checked row with code "u01" unchecks it and removes "u01".
                SortModel model = (SortModel) adapter.getItem(position);
                if(model.isB()){
                    model.setB(false);
                    userList.remove(model.getCode());
                }else{
                    model.setB(true);
                    userList.add(model.getCode());
                }
                onSetNum();
                adapter.notifyDataSetChanged();
            }
        });

        onGetMyFriendList();

    }

    /**
     * Stops at the first unchecked row; an empty list leaves isAll true, so the icon shows as all
     * selected.
     */
    private void onSetNum() {
        boolean isAll = true;
        for (int i = 0; i < SourceDateList.size(); i++) {
            if (!SourceDateList.get(i).isB()) {
                isAll = false;
                break;
            }
        }
        isChoiceAll = isAll;
        imgAll.setImageResource(isAll ? R.drawable.check_radio_on_img : R.drawable.check_radio_off_img);
    }

    /**
     * 获取我的好友信息
     */
    private void onGetMyFriendList() {
        FriendService friendService = NIMClient.getService(FriendService.class);
        List<String> alias = friendService.getFriendAccounts();
        List<UserInfo> uis = new ArrayList<>();
        // With no friends, only the empty view is set: no adapter, no search listeners, and
        // select-all shows a toast.
        if (alias == null || alias.isEmpty()) {
            sortListView.setEmptyView(mLinEmptyView);
            return;
        } else {
            SourceDateList.clear();
            for (String account : alias) {
                // Builds one UserInfo per friend account, in the order the friend service returns
                // them.
                UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
                uis.add(userInfo);
            }
            SourceDateList = filledData(uis);
            // 根据a-z进行排序源数据
            Collections.sort(SourceDateList, pinyinComparator);
            // The message carries no data; the handler reads SourceDateList directly to build or
            // refresh the adapter.
            handler.sendEmptyMessage(0);
            /**
             * 搜索框获取焦点监听事件
             */
            mClearEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // The gravity is set on both gaining and losing focus.
                    mClearEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                }
            });

            /**
             * 根据输入框输入值的改变来过滤搜索
             */
            mClearEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Filters on every text change, including when the box is cleared.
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
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInquiry(InquiryChoiceEventBean event) {
        // Posts a copy of the rows as status 4 before the event's rows are appended, then posts
        // the merged live list as status 3 and closes the activity.
        if (event.getStatus() == 2) {
            ArrayList<SortModel> arrayList = new ArrayList<>();
            arrayList.addAll(SourceDateList);
            EventBus.getDefault().post(new InquiryChoiceEventBean(4, arrayList));
            SourceDateList.addAll(event.getmData());
            EventBus.getDefault().post(new InquiryChoiceEventBean(3, SourceDateList));
            mActivity.finish();
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.choice_user_btn:
                // Posts the live row list, not a copy, so receivers see any later flag changes.
                EventBus.getDefault().post(new InquiryChoiceEventBean(1, SourceDateList));
                break;
            case R.id.choice_user_text:
            case R.id.choice_user_img:
                // The toggled value is applied to every row, whatever their current mix of flags.
                isChoiceAll = !isChoiceAll;
                onSetListData(isChoiceAll);
                break;
        }
    }

    private void onSetListData(boolean b) {
        if (adapter == null) {
            showToast("您还没有好友");
            return;
        }
        for (int i = 0; i < SourceDateList.size(); i++) {
            SourceDateList.get(i).setB(b);
        }
        imgAll.setImageResource(b ? R.drawable.check_radio_on_img : R.drawable.check_radio_off_img);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the given accounts to the calling activity under RESULT_DATA with RESULT_OK and
     * closes it.
     */
    public void onSelected(ArrayList<String> list) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(RESULT_DATA, list);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

	/**
	 * 为ListView填充数据
	 */
    private List<SortModel> filledData(List<UserInfo> date) {
        List<SortModel> mSortList = new ArrayList<SortModel>();
        for (int i = 0; i < date.size(); i++) {
            // Display name falls back from the contact alias to the user's name to the account,
            // e.g. no alias and an empty name with account "u01" gives "u01".
            String alias = NimUIKit.getContactProvider().getAlias(date.get(i).getAccount());
            if (TextUtils.isEmpty(alias)) {
                if (TextUtils.isEmpty(date.get(i).getName())) {
                    alias = date.get(i).getAccount();
                } else {
                    alias = date.get(i).getName();
                }
            }
            // A missing avatar becomes an empty string rather than null.
            String headUrl = TextUtils.isEmpty(date.get(i).getAvatar()) ? "" : date.get(i).getAvatar();
            String code = date.get(i).getAccount();
            SortModel sortModel = new SortModel();
            sortModel.setName(alias);
            sortModel.setCode(code);
            sortModel.setImgUrl(headUrl);
            // Pre-checks the row when its account is among the preselected accounts.
            for (int j = 0; j < userList.size(); j++) {
                if (date.get(i).getAccount().equals(userList.get(j))) {
                    sortModel.setB(true);
                    break;
                }
            }
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(alias);
            // The upper-cased first pinyin letter becomes the section; anything outside A–Z, such
            // as a digit, goes under "#".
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

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        // An empty filter reuses SourceDateList itself, so the sort below reorders the source list
        // in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                String input = sortModel.getCode().replace(" ", "");
                // A row matches when its name contains the text, its name's pinyin starts with it,
                // its account with spaces removed contains it, or that account's pinyin starts
                // with it; matching is case-sensitive.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString()) || input.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(input).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The first message creates the adapter over SourceDateList and sets the select-all
            // icon; later messages only hand the list to the adapter again.
            if (adapter == null) {
                adapter = new GroupFriendListAdapter(mActivity, SourceDateList, 1);
                sortListView.setAdapter(adapter);
                onSetNum();
            } else {
                adapter.updateListView(SourceDateList);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_inquiry_user_list;
    }

    @Override
    protected void onNetReload(View v) {

    }
}
