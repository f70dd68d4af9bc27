/*
 * Friend picker that returns the chosen accounts to its caller. Callers start it through
 * startActivityForResult with preselected accounts and an isDelete flag. It reads the friend
 * accounts from the NIM FriendService, turns each into a SortModel row with a display name,
 * avatar, selected flag and pinyin initial, and sorts the rows by letter. The rows are shown with
 * a side letter bar and a search box. A tap flips the row's flag and adds or removes its account
 * in userList. The confirm button returns userList under "RESULT_DATA". With isDelete 1, the
 * passed accounts and the user's own ID are left out of the list and the selection starts empty.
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.base.BaseActivity;
import com.garmevik.im.adapter.GroupFriendListAdapter;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;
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

/*
 * 选择好友界面
 */
public class ChoiceMyFriendActivity extends BaseActivity{

    private SideBar sideBar;
    private TextView dialog;
    private GroupFriendListAdapter adapter;
    private ClearEditText mClearEditText;
    private TextView textNum;
    private Button btnSure;

    /**
     * Full sorted row list; searches filter from it, and an empty search shows it again.
     */
    private List<SortModel> SourceDateList = new ArrayList<>();
    private BaseTopLayout topLayout;
    private ListView sortListView;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * The live selection. It is replaced by the caller's list in initViews, changed by row taps
     * and returned as the result.
     */
    private ArrayList<String> userList = new ArrayList<>();      //选择好友界面 传进来的集合
    /** 联系人选择 */
    private static final String RESULT_DATA = "RESULT_DATA";        //已选成员
    /**
     * Only the value 1 is checked for; any other value keeps the normal behaviour.
     */
    private int isDelete  = 0;      //0：默认不是删除群成员界面
    /**
     * Casts ctx to Activity, so it must be an Activity for the result to come back. container
     * becomes the initial selection.
     */
    public static void startActivityForResult(Context ctx, ArrayList<String> container, int foRequestCode,int isDelete) {
        Intent intent = new Intent();
        intent.setClass(ctx, com.garmevik.im.activity.ChoiceMyFriendActivity.class);
        intent.putStringArrayListExtra("userList", container);
        intent.putExtra("isDelete",isDelete);
        ((Activity) ctx).startActivityForResult(intent, foRequestCode);
    }
    @Override
    public void initViews() {
        userList = getIntent().getStringArrayListExtra("userList");
        isDelete = getIntent().getIntExtra("isDelete",0);
        topLayout =  (BaseTopLayout) findView(R.id.phone_mail_list_top_layout);
        sideBar = (SideBar) findView(R.id.sidrbar);
        dialog = (TextView) findView(R.id.dialog);
        sortListView = (ListView) findView(R.id.sortlist);
        mClearEditText = (ClearEditText) findView(R.id.filter_edit);
        textNum = (TextView) findView(R.id.choice_my_friend_text_num);
        btnSure = (Button) findView(R.id.choice_my_friend_btn);
        // Called after btnSure and textNum are found, because onSetNum writes to both; it shows
        // the preselected count.
        onSetNum();
    }
    @Override
    public void initListener() {
        btnSure.setOnClickListener(this);
    }
    @Override
    public void initData() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar.setTextView(dialog);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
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
                // The tapped row's flag and userList are changed together so the check mark and
                // the returned list agree.
                SortModel model = (SortModel) adapter.getItem(position);
                if(model.isB()){
                    model.setB(false);
                    userList.remove(model.getCode());
                }else {
                    model.setB(true);
                    userList.add(model.getCode());
                }
                onSetNum();
                adapter.notifyDataSetChanged();
            }
        });
        onGetMyFriendList();
    }

    @Override
    public void processClick(View v) {
        if(v.getId() ==R.id.choice_my_friend_btn){
            onSelected(userList);
        }
    }

    /**
     * An empty selection disables the confirm button, so onSelected is only reached with at least
     * one account.
     */
    private void onSetNum(){
        if(userList.isEmpty()){
            btnSure.setEnabled(false);
            btnSure.setBackgroundResource(R.drawable.but_draw_off);
            textNum.setText("已选择: 0");
        }else {
            btnSure.setEnabled(true);
            btnSure.setBackgroundResource(R.drawable.button_select_5);
            textNum.setText("已选择: "+userList.size());
        }
    }

    /**
     * 获取好友列表
     */
    private void onGetMyFriendList() {
        List<String> list = NIMClient.getService(FriendService.class).getFriendAccounts();

        List<UserInfo> uInfoList = new ArrayList<>();        //好友中剩余的集合
        SourceDateList.clear();
        // Delete mode: friends already in userList are removed from the shown list, then the
        // selection is cleared.
        if(isDelete == 1){
            //剔除自己
            userList.remove(MySelfInfo.getInstance().getLoginID());

            ArrayList<String> removeList = new ArrayList<>();
            // Compares every friend account with every passed account and collects the matches,
            // which are removed afterwards in one step.
            for (String item:list){
                for(String userName:userList){
                    if(item.equals(userName)){
                        removeList.add(item);
                        Log.e("sssd","------"+item);
                    }
                }
            }
            //删除需要筛选掉的群成员
            list.removeAll(removeList);
            // The selection restarts empty, so only newly picked friends are returned; onSetNum
            // disables confirm again.
            userList.clear();
            onSetNum();
        }
        for (String account :list){
            // Friends with no UserInfo from the provider are skipped and never shown.
            UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
            if (userInfo != null) {
                uInfoList.add(userInfo);
            }
        }
        SourceDateList = filledData(uInfoList);
        // 根据a-z进行排序源数据
        Collections.sort(SourceDateList, pinyinComparator);
        // The Handler builds or refreshes the adapter once the sorted list is ready.
        handler.sendEmptyMessage(0);

        // 根据输入框输入值的改变来过滤搜索
        mClearEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mClearEditText.setGravity(Gravity.CENTER_VERTICAL
                        | Gravity.LEFT);
            }
        });
        mClearEditText.addTextChangedListener(new TextWatcher() {
            // Each change re-filters the whole text; clearing the box restores SourceDateList.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
        });
    }


    /**
     * The first message creates the adapter (mode 1) and attaches it; later messages only pass the
     * new list to updateListView.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (adapter == null) {
                adapter = new GroupFriendListAdapter(mActivity, SourceDateList, 1);
                sortListView.setAdapter(adapter);
            } else {
                adapter.updateListView(SourceDateList);
            }
        }
    };

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(List<UserInfo> date) {
        // The display name is the alias, else the profile name, else the account: no alias and an
        // empty name gives the bare account.
        List<SortModel> mSortList = new ArrayList<SortModel>();
        for (int i = 0; i < date.size(); i++) {

            //没有备注就显示名字
            String name = NimUIKit.getContactProvider().getAlias(date.get(i).getAccount());
            if (TextUtils.isEmpty(name)) {
                if (TextUtils.isEmpty(date.get(i).getName())) {
                    name = date.get(i).getAccount();
                } else {
                    name = date.get(i).getName();
                }
            }
            String imgUrl = TextUtils.isEmpty(date.get(i).getAvatar()) ? "" : date.get(i).getAvatar();
            String account = date.get(i).getAccount();

            SortModel sortModel = new SortModel();
            sortModel.setName(name);
            sortModel.setCode(account);
            sortModel.setImgUrl(imgUrl);
            // Rows whose account is already in userList start selected, so preselected friends
            // show as checked.
            for(int k = 0; k<userList.size();k++){          //绑数据进集合
                if(date.get(i).getAccount().equals(userList.get(k)))
                    sortModel.setB(true);
            }

            // 汉字转换成拼音
            String sortString = characterParser.getSelling(name).substring(0, 1).toUpperCase();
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
        // An empty filter reuses SourceDateList itself rather than a copy.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                // Spaces are stripped from the account before matching.
                String account = sortModel.getCode().replace(" ","");
                // A row matches when its name or account contains the text, or when the spelling
                // of either starts with it. Matching is case-sensitive.
                if (name.indexOf(filterStr.toString()) != -1 ||
                        characterParser.getSelling(name).startsWith
                                (filterStr.toString()) || account.indexOf(filterStr.toString())!=-1 ||
                        characterParser.getSelling(account).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_my_friend;
    }

    /**
     * Returns the list under "RESULT_DATA" with RESULT_OK and closes the activity.
     */
    public void onSelected(ArrayList<String> selected) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(RESULT_DATA, selected);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
