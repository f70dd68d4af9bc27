package com.garmevik.im.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.garmevik.base.BaseActivity;
import com.garmevik.im.fragment.SearchFriendGroupFragment;
import com.garmevik.mobile.R;
import com.garmevik.utils.slderbar.ClearEditText;
import com.netease.nim.uikit.UIKitEventBus;
import com.telbefen.ui.BaseTopLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索: a search box over the matching friends, teams or chat messages (SearchFriendGroupFragment).
 * Each change of the text goes out as event 14 with the text; it is kept as the sticky event while
 * this screen lives, so the screens opened from the results (GlobalSearchDetailActivity2) can read
 * the current keyword.
 */
public class GlobalSearchActivity extends BaseActivity {

    /** Search the current user's teams (from the team list). */
    public static final int TYPE_TEAM = 1;
    /** Search the current user's friends (from the friend list). */
    public static final int TYPE_FRIEND = 2;

    private BaseTopLayout topLayout;
    private ClearEditText editSearch;
    private int searchType;

    /**
     * @param type {@link #TYPE_TEAM} or {@link #TYPE_FRIEND}; any other value searches friends, teams
     *             and messages together
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, GlobalSearchActivity.class);
        intent.putExtra("searchType", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_global_search;
    }

    @Override
    public void initViews() {
        searchType = getIntent().getIntExtra("searchType", 0);
        topLayout = findView(R.id.global_search_top_layout);
        editSearch = findView(R.id.global_search_edit);
        // The fragment's own kinds: 1 friends, 2 teams, 0 everything.
        int fragmentType = searchType == TYPE_TEAM ? 2 : searchType == TYPE_FRIEND ? 1 : 0;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.global_search_frame, SearchFriendGroupFragment.newInstance(fragmentType))
                .commit();
    }

    @Override
    public void initListener() {
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                EventBus.getDefault().postSticky(new UIKitEventBus(14, s.toString().trim()));
            }
        });
    }

    @Override
    public void initData() {
        topLayout.setTextTitle(searchType == TYPE_TEAM ? "搜索群组" : searchType == TYPE_FRIEND ? "搜索好友" : "搜索");
        editSearch.setHint(searchType == TYPE_TEAM ? "搜索群名称" : searchType == TYPE_FRIEND ? "搜索好友" : "搜索好友、群组、聊天记录");
    }

    @Override
    public void processClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().removeStickyEvent(UIKitEventBus.class);
    }
}
