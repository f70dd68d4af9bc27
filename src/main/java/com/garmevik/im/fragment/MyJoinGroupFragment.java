/*
 * Lists the advanced teams the current user belongs to but did not create, and opens a team
 * session when one is tapped. initData fetches teams from the IM service, keeps those whose
 * creator differs from the user's IM key in mDataList, and builds the adapter once. Later calls
 * from onResume or a reload only refill the list and refresh the adapter, which shares mDataList.
 */
package com.garmevik.im.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.im.adapter.GroupListAdapter;
import com.garmevik.im.session.SessionHelper;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

public class MyJoinGroupFragment extends BaseAdapterFragment {

    private RecyclerView recyclerView;
    private List<Team> mDataList = new ArrayList<>();
    private GroupListAdapter adapter;
    private List<Team> teamList;

    @Override
    public void initViews() {
        recyclerView = findView(R.id.my_establish_group_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();
        teamList = NIMClient.getService(TeamService.class).queryTeamListByTypeBlock(TeamTypeEnum.Advanced);
        // The adapter holds this same list, so clearing it before refilling keeps repeated loads
        // from adding duplicates.
        mDataList.clear();
        if (!teamList.isEmpty()) {
            for (Team team : teamList) {
                if (!team.getCreator().equals(MySelfInfo.getInstance().getImKey())) {
                    mDataList.add(team);
                }
            }
            if (adapter == null) {
                adapter = new GroupListAdapter(mActivity, mDataList);
                recyclerView.setAdapter(adapter);
                adapter.bindToRecyclerView(recyclerView);
                adapter.setEmptyView(R.layout.empty_layout2);
                // The toast appears only when the adapter is first built and teams exist but all
                // were created by this user.
                if (mDataList.isEmpty()) {
                    showToast("您还没有加入群");
                }
            } else {
                adapter.notifyDataSetChanged();
            }
            // Position indexes mDataList, which matches the adapter's rows because both use one
            // list.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    String teamId = mDataList.get(position).getId();
                    SessionHelper.startTeamSession(mActivity, teamId);
                }
            });
        } else {
            // Used only when the user is in no advanced team at all; an all-filtered list shows
            // the adapter's empty view instead.
            mBaseLoadService.showCallback(EmptyCallback.class);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_my_establish_group;
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    protected void onNetReload(View v) {
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is refreshed on resume only once a load has created the adapter.
        if (adapter != null) {
            initData();
        }
    }
}
