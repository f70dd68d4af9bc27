/*
 * Shows search results for friends, groups and message history, filtered by text that arrives over
 * EventBus. The int argument picks which item types the ContactDataProvider loads: 1 for friends,
 * 2 for groups, 4 for message records, and 0 for all three. The same type codes map each item to
 * its view holder and its section, and choose what a click opens. The list stays hidden until a
 * non-empty query event arrives, and scrolling it hides the keyboard.
 */
package com.garmevik.im.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garmevik.base.BaseFragment;
import com.garmevik.im.activity.DisplayMessageActivity;
import com.garmevik.im.activity.GlobalSearchDetailActivity2;
import com.garmevik.im.session.SessionHelper;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.UIKitEventBus;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.item.MsgItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.business.contact.core.query.IContactDataProvider;
import com.netease.nim.uikit.business.contact.core.viewholder.ContactHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.LabelHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.MsgHolder;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFriendGroupFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView listView;

    private ContactDataAdapter adapter;

    private IContactDataProvider dataProvider;

    /**
     * Static, so all instances share it. The static SearchGroupStrategy reads it in its
     * constructor, so initViews must set it before initData builds the strategy.
     */
    private static int itemTypes ;

    public static SearchFriendGroupFragment newInstance(int itemId) {
        SearchFriendGroupFragment fragment = new SearchFriendGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intType", itemId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_search_friend_group;
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy, so onQuery only receives events during
        // that span.
        EventBus.getDefault().register(this);  //订阅EventBus

        mBaseLoadService.showSuccess();
        itemTypes = getArguments().getInt("intType", 0);
        listView = (ListView) findView(R.id.search_friend_group_list);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        listView.setVisibility(View.GONE);
        SearchGroupStrategy strategy = new SearchGroupStrategy();
        switch (itemTypes){
            case 0:
                // Type 0 mixes friends, groups and message records in one list, split into
                // labelled sections by SearchGroupStrategy.
                dataProvider = new ContactDataProvider(1, 2, 4);
                break;
            case 1: // 好友
                dataProvider = new ContactDataProvider(1);
                break;
            case 2: // 群组
                dataProvider = new ContactDataProvider(2);
                break;
            case 3: // 消息
                dataProvider = new ContactDataProvider(4);
                break;
        }
        adapter = new ContactDataAdapter(getActivity(), strategy, dataProvider);
        // Type -1 renders the section labels; 1 and 2 share the contact row and 4 uses the message
        // row.
        adapter.addViewHolder(-1, LabelHolder.class);
        adapter.addViewHolder(1, ContactHolder.class);
        adapter.addViewHolder(2, ContactHolder.class);
        adapter.addViewHolder(4, MsgHolder.class);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                showKeyboard(false);
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuery(UIKitEventBus event) {
        // Only events of type 14 carry a search term, passed in the imId field. An empty term
        // hides the list but is still passed to the adapter.
        if (event.getIntentType() == 14) {
            if (StringUtil.isEmpty(event.getImId())) {
                listView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
            }
            adapter.query(event.getImId());
        }
    }

    /**
     * Maps each item type to a section key. For the combined search (itemTypes 0) it registers the
     * sections in the order friends, groups, chat history, with an untitled "?" section first. For
     * a single-type search no sections are added.
     */
    private static class SearchGroupStrategy extends ContactGroupStrategy {

        public static final String GROUP_FRIEND = "FRIEND";

        public static final String GROUP_TEAM = "TEAM";

        public static final String GROUP_MSG = "MSG";

        SearchGroupStrategy() {
            if (itemTypes == 0){
                add("?", 0, "");
                add(GROUP_FRIEND, 1, "好友");
                add(GROUP_TEAM, 2, "群组");
                add(GROUP_MSG, 3, "聊天记录");
            }
        }

        @Override
        public String belongs(AbsContactItem item) {
            // 根据不同的 item 类型选择所属的组
            switch (item.getItemType()) {
                case 1:
                    return GROUP_FRIEND;
                case 2:
                    return GROUP_TEAM;
                case 4:
                    return GROUP_MSG;
            }

            // Returned for any type other than 1, 2 or 4.
            return null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AbsContactItem item = (AbsContactItem) adapter.getItem(position);
        // Label rows are not matched by any case, so tapping one does nothing.
        switch (item.getItemType()) {
            case 1:
                SessionHelper.startP2PSession(getActivity(), ((ContactItem) item).getContact().getContactId());
                break;
            case 2:
                SessionHelper.startTeamSession(getActivity(), ((ContactItem) item).getContact().getContactId());
                break;
            case 4:
                MsgIndexRecord record = ((MsgItem) item).getRecord();
                // A record matching several messages opens the detail list; a single match opens
                // that message directly.
                if (record.getCount() > 1) {
                    GlobalSearchDetailActivity2.start(getActivity(), record);
                }else {
                    DisplayMessageActivity.start(getActivity(), record.getMessage());
                }
                break;
        }
    }

    /**
     * Showing forces the keyboard when nothing has focus, because showSoftInput needs a focused
     * view. Hiding does nothing when no view has focus.
     */
    protected void showKeyboard(boolean isShowKeyboard) {
        InputMethodManager inputMethodManager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        if (isShowKeyboard) {
            // 显示键盘
            if (getActivity().getCurrentFocus() == null) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                inputMethodManager.showSoftInput(getActivity().getCurrentFocus(), 0);
            }

        } else {
            // 关闭键盘
            if (getActivity().getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void processClick(View view) {

    }
}
