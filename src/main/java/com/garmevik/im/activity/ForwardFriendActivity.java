/*
 * Shows the user's friends as a letter-indexed, searchable list and returns the account of the
 * tapped friend to the caller. Friend accounts from FriendService are resolved to user info and
 * turned into SortModel rows holding a display name, an avatar URL, the account and a sort letter.
 * The rows are sorted with the pinyin comparator and handed to the adapter through the handler.
 * The side bar jumps to a letter, the filter field narrows the rows, and a tap sets RESULT_OK with
 * the account and finishes. SourceDateList always holds the full sorted list, while each filtered
 * list is passed to the adapter separately.
 */
package com.garmevik.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.base.BaseActivity;
import com.garmevik.im.adapter.MyFriendAdapter;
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

/**
 * Class function: 转发给好友
 */

public class ForwardFriendActivity extends BaseActivity {
    private BaseTopLayout topLayout;
    /**
     * ForwardActivity reads this same literal key from the result intent.
     */
    public static final String RESULT_DATA = "RESULT_DATA";
    private SideBar sideBar;
    private MyFriendAdapter adapter;
    private TextView dialog;
    private ListView sortListView;
    private ClearEditText mClearEditText;
    private CharacterParser characterParser;
    /**
     * Holds the full friend list; onGetMyFriendList replaces it with a new list, and filterData
     * reads it as its source.
     */
    private List<SortModel> SourceDateList = new ArrayList<SortModel>();
    private PinyinComparator pinyinComparator;

    /**
     * Created on the main thread, so it runs there. The first message creates the adapter; any
     * later message only refreshes it with SourceDateList.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (adapter == null) {
                adapter = new MyFriendAdapter(mActivity, SourceDateList);
                sortListView.setAdapter(adapter);
            } else {
                adapter.updateListView(SourceDateList);
            }
        }
    };

    /**
     * The context is cast to Activity, so passing any other kind of Context throws
     * ClassCastException.
     */
    public static void startActivityForResult(Context context, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, ForwardFriendActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forward_friend;
    }

    @Override
    public void initViews() {
        topLayout = (BaseTopLayout) findView(R.id.my_friends_top_layout);
        sideBar = (SideBar) findView(R.id.sidrbar);
        dialog = (TextView) findView(R.id.dialog);
        sortListView = (ListView) findView(R.id.sortlist);
        mClearEditText = (ClearEditText) findView(R.id.filter_edit);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar.setTextView(dialog);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no row starts with the touched letter, so the list is not moved.
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A one-element list matches ForwardActivity, which reads only get(0) from the
                // result.
                ArrayList<String> selected = new ArrayList<>();
                // The row's code is the friend's account, which ForwardActivity uses as the P2P
                // session id.
                String sessionId = ((SortModel) adapter.getItem(i)).getCode();
                selected.add(sessionId);
                Intent intent = new Intent();
                intent.putStringArrayListExtra(RESULT_DATA, selected);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Loads the list last, after the side bar and row-click listeners are in place.
        onGetMyFriendList();
    }

    @Override
    public void processClick(View v) {

    }

    /**
     * 获取好友列表
     */
    private void onGetMyFriendList() {
        // Read synchronously from the SDK's local friend data.
        List<String> account = NIMClient.getService(FriendService.class).getFriendAccounts();
        List<UserInfo> list = new ArrayList<>();
        SourceDateList.clear();
        for (String s : account) {
            // Accounts whose user info cannot be resolved are dropped and do not appear in the
            // list.
            UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(s);
            if (userInfo != null) {
                list.add(userInfo);
            }
        }
        // Reassigns the field to a new list, so the clear() above empties only the previous list.
        SourceDateList = filledData(list);

        Collections.sort(SourceDateList, pinyinComparator);
        // Adapter creation is posted to the message queue, so it runs after initData has returned.
        handler.sendEmptyMessage(0);

        mClearEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Sets the same gravity whether the field gains or loses focus.
                mClearEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
        });

        //根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-filters on every text change, including deletions down to an empty field.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable sequence) {

            }
        });
    }


    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(List<UserInfo> list) {
        List<SortModel> mSortList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            // The display name is chosen in this order: alias, then nickname, then account. For
            // example, with no alias and the nickname "Lee", the name is "Lee"; if both are empty,
            // the account is used.
            String alias = NimUIKit.getContactProvider().getAlias(list.get(i).getAccount()); // 使用sdk提供的方法获取备注名
            if (TextUtils.isEmpty(alias)) { // 如果备注为空，使用昵称
                if (TextUtils.isEmpty(list.get(i).getName())) {
                    alias = list.get(i).getAccount(); // 如果昵称为空，使用account
                } else {
                    alias = list.get(i).getName();
                }
            }

            String imgUrl = "";
            if (!TextUtils.isEmpty(list.get(i).getAvatar())) {
                imgUrl = list.get(i).getAvatar();
            }
            String code = list.get(i).getAccount();

            SortModel sortModel = new SortModel();
            sortModel.setName(alias);
            sortModel.setCode(code);
            sortModel.setImgUrl(imgUrl);

            //汉字转换成拼音
            String pinyin = characterParser.getSelling(alias);
            // Takes the first character of the converted name and uppercases it. If getSelling
            // returns "zhangsan", the sort letter is "Z"; a result starting with "3" fails the
            // [A-Z] test below and gets "#".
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
        // An empty filter passes the full SourceDateList itself to the adapter, not a copy.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                // Spaces are removed from the account before it is matched against the filter.
                String code = sortModel.getCode().replace(" ", "");
                // A row matches if the filter occurs anywhere in the name or account, or if the
                // converted name or account starts with it. Matching is case-sensitive, so the
                // filter "88" matches the account "li_88" by substring.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())
                        || code.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(code).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }
}
