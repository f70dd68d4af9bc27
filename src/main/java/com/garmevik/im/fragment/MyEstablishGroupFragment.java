/*
 * Lists the advanced teams the current user created and opens a team chat when one is tapped.
 * initData reads the team list synchronously from TeamService and keeps the teams whose creator
 * equals the user's own IM key. It then either builds the adapter once or refreshes it. onResume
 * and onNetReload run it again so the list stays current.
 */
package com.garmevik.im.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class MyEstablishGroupFragment extends BaseAdapterFragment {

    private RecyclerView recyclerView;
    private List<Team> teamList; //加入的群
    /**
     * Filtered list handed to the adapter. It is cleared and refilled in place, so
     * notifyDataSetChanged is enough to refresh the view.
     */
    private List<Team> mDataList = new ArrayList<>();
    private GroupListAdapter adapter;

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findView(R.id.my_establish_group_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();
        mDataList.clear();
        // Blocking query. A null or empty result shows the empty callback instead of the list.
        teamList = NIMClient.getService(TeamService.class).queryTeamListByTypeBlock(TeamTypeEnum.Advanced);

        //有群
        if (teamList != null && !teamList.isEmpty()) {

            for (Team team : teamList) {
                Log.e("sssd", "team.getCreator(）=" + team.getCreator() + "-------" + MySelfInfo.getInstance().getImKey());
                if (team.getCreator().equals(MySelfInfo.getInstance().getImKey())) {
                    mDataList.add(team);
                }
            }

            // The adapter is built only on the first run with teams; later runs reuse it. The
            // no-created-team toast appears only on that first build, and later empty results rely
            // on the empty view.
            if (adapter == null) {
                adapter = new GroupListAdapter(mActivity, mDataList);
                recyclerView.setAdapter(adapter);
                adapter.bindToRecyclerView(recyclerView);
                adapter.setEmptyView(R.layout.empty_layout2);//自定义空布局,也可以使用默认提供的
                if (mDataList.isEmpty()) {
                    showToast("您还没有创建群");
                }
            } else {
                adapter.notifyDataSetChanged();
            }

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes mDataList directly, the same list the adapter displays.
                    SessionHelper.startTeamSession(mActivity, mDataList.get(position).getId());
                }
            });

        } else {
            //没有群
            mBaseLoadService.showCallback(EmptyCallback.class);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View view) {

    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_my_establish_group;
    }

    @Override
    protected void onNetReload(View v) {
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only once the adapter exists, that is, after initData has found at least one
        // team.
        if (adapter != null) {
            initData();
        }
    }
}
