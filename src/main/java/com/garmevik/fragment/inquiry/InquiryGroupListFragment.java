/*
 * Lists the user's advanced teams as checkable rows, sorted by the first pinyin letter of each
 * name, with a letter side bar, a text filter and a select-all toggle. Teams whose ids are in the
 * userList argument start out checked. Each row's isB flag holds whether it is checked, and
 * SourceDateList is shared with the adapter. Results leave through EventBus: the send button posts
 * status 2 with the list, and an incoming status-1 event posts a copy as status 5, then the merged
 * list as status 3, then closes the activity. initViews must run before initData, which uses the
 * views it finds.
 */
package com.garmevik.fragment.inquiry;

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
import com.garmevik.im.adapter.GroupChoiceListAdapter;
import com.garmevik.mobile.R;
import com.garmevik.utils.slderbar.CharacterParser;
import com.garmevik.utils.slderbar.ClearEditText;
import com.garmevik.utils.slderbar.PinyinComparator;
import com.garmevik.utils.slderbar.SideBar;
import com.garmevik.utils.slderbar.SortModel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InquiryGroupListFragment extends BaseFragment {

    private static final String RESULT_DATA = "RESULT_DATA";
    /**
     * These four views are set by InquiryGroupListFragment_ViewBinding, not by findView.
     */
    ImageView imgAll;
    TextView textAll;
    Button btnSend;
    LinearLayout mLinEmptyView;

    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private GroupChoiceListAdapter adapter;
    private ClearEditText mClearEditText;

    private CharacterParser characterParser;
    /**
     * Replaced by the sorted team list in onGetMyGroupList. Selection is kept on its SortModel
     * rows.
     */
    private List<SortModel> SourceDateList = new ArrayList<>();
    private List<Team> teamList;

    private PinyinComparator pinyinComparator;
    /**
     * Team ids to check at start. initViews overwrites this from the arguments before filledData
     * reads it.
     */
    private ArrayList<String> userList = new ArrayList<>();
    private boolean isChoiceAll = false;

    /**
     * The first message creates the adapter in mode 1 and sets the select-all icon. Later messages
     * only refresh the rows.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (adapter == null) {
                adapter = new GroupChoiceListAdapter(mActivity, SourceDateList, 1);
                sortListView.setAdapter(adapter);
                onSetNum();
            } else {
                adapter.updateListView(SourceDateList);
            }

        }
    };

    public static InquiryGroupListFragment newInstance(ArrayList<String> userList) {
        InquiryGroupListFragment fragment = new InquiryGroupListFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("userList", userList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInquiry(InquiryChoiceEventBean eventBean) {
        // Only status 1 is handled. The copy is taken before the incoming rows are added, so the
        // status-5 event carries only this fragment's teams, and the status-3 event carries those
        // teams plus the event's data.
        if (eventBean.getStatus() == 1) {
            ArrayList<SortModel> data = new ArrayList<>();
            data.addAll(SourceDateList);
            EventBus.getDefault().post(new InquiryChoiceEventBean(5, data));
            SourceDateList.addAll(eventBean.getmData());
            EventBus.getDefault().post(new InquiryChoiceEventBean(3, SourceDateList));
            mActivity.finish();
        }
    }

    @Override
    public void initData() {

        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        sideBar.setTextView(dialog);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter is still null when there are no teams, so letter touches do nothing.
                if (adapter == null) {
                    return;
                }
                // Returns -1 when no row starts with that letter, and the list is then left where
                // it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SortModel sortModel = (SortModel) adapter.getItem(position);
                // Flips the row's checked state, then onSetNum works out the select-all icon
                // again.
                if (sortModel.isB()) {
                    sortModel.setB(false);
                } else {
                    sortModel.setB(true);
                }
                onSetNum();
                adapter.notifyDataSetChanged();
            }
        });
        //根据a-z进行排序源数据
        onGetMyGroupList();
    }

    /**
     * Select-all is true only when every row is checked; an empty list also gives true.
     */
    private void onSetNum() {
        boolean b = true;
        for (int i = 0; i < SourceDateList.size(); i++) {
            if (!SourceDateList.get(i).isB()) {
                b = false;
                break;
            }
        }
        isChoiceAll = b;
        imgAll.setImageResource(isChoiceAll ? R.drawable.check_radio_on_img : R.drawable.check_radio_off_img);
    }

    @Override
    protected void onNetReload(View v) {
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.choice_user_text:
            case R.id.choice_user_img:
                // Sets every row to the new state. For example, with 3 of 5 rows checked and
                // select-all off, a tap checks all 5.
                isChoiceAll = !isChoiceAll;
                onSetListData(isChoiceAll);
                break;
            case R.id.choice_user_btn:
                // Posts the live list itself, not a copy.
                EventBus.getDefault().post(new InquiryChoiceEventBean(2, SourceDateList));
                break;
        }
    }

    private void onSetListData(boolean Bstatus) {
        // With no adapter, no teams were loaded, so a toast is shown and nothing else changes.
        if (adapter == null) {
            showToast("您还没有群组");
            return;
        }
        for (int i = 0; i < SourceDateList.size(); i++) {
            SourceDateList.get(i).setB(Bstatus);
        }
        imgAll.setImageResource(Bstatus ? R.drawable.check_radio_on_img : R.drawable.check_radio_off_img);
        adapter.notifyDataSetChanged();
    }

    private void onGetMyGroupList() {
        teamList = NIMClient.getService(TeamService.class).queryTeamListByTypeBlock(TeamTypeEnum.Advanced);
        // With no teams, the empty view is shown and the filter listeners are never set, so the
        // adapter stays null.
        if (teamList == null || teamList.isEmpty()) {
            sortListView.setEmptyView(mLinEmptyView);
            return;
        }
        SourceDateList = filledData(teamList);
        Collections.sort(SourceDateList, pinyinComparator);
        // The adapter is created in the handler when the message runs, not straight away here.
        handler.sendEmptyMessage(0);
        mClearEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mClearEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }
        });
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Makes one row per team from its name, id and icon, with a missing icon stored as an empty
     * string. A row is checked when its id is in userList. The sort letter is the upper-cased
     * first letter of the name's pinyin, or "#" when that letter is outside A–Z; a pinyin starting
     * with "z" gives "Z", and one starting with "1" gives "#".
     */
    private List<SortModel> filledData(List<Team> teamList) {
        List<SortModel> list = new ArrayList<>();
        SortModel sortModel;
        for (int i = 0; i < teamList.size(); i++) {
            String name = teamList.get(i).getName();
            String imgUrl = TextUtils.isEmpty(teamList.get(i).getIcon()) ? "" : teamList.get(i).getIcon();
            String id = teamList.get(i).getId();
            sortModel = new SortModel();
            sortModel.setName(name);
            sortModel.setCode(id);
            sortModel.setImgUrl(imgUrl);
            for (int j = 0; j < userList.size(); j++) {
                if (teamList.get(i).getId().equals(userList.get(j))) {
                    sortModel.setB(true);
                }
            }
            String pinyin = characterParser.getSelling(name);
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            list.add(sortModel);
        }
        return list;
    }

    /**
     * An empty filter shows the whole list. Otherwise a row matches if its name contains the text,
     * its name's pinyin starts with it, its code (spaces removed) contains it, or its code's
     * pinyin starts with it. The result is sorted again before it is shown.
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                String code = sortModel.getCode().replace(" ", "");
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString()) || code.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(code).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The adapter cannot be null here, because this listener is set only after teams have
        // loaded.
        adapter.updateListView(filterDateList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_inquiry_group_list;
    }
}
