/*
 * getLayoutId, getRecyclerId and getTypes are the hooks SystemGroupMessageActivity overrides; the
 * rest of the flow is shared. initViews binds the adapter to mList. initData clears the unread
 * count for the listed kinds and posts event 18. Each onResume refills mList from the store. Agree
 * and refuse call the friend or team service, and on success record the new status both on the
 * message and in the store.
 */
package com.garmevik.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.im.adapter.SystemMessageAdapter;
import com.garmevik.mobile.R;
import com.garmevik.utils.SimpleDividerItemDecoration;
import com.netease.nim.uikit.UIKitEventBus;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Friend notices of the IM account: requests to become friends, newest first, each with agree and
 * refuse while it waits. Opening the screen marks these notices read and tells the main screen to
 * refresh its badge; the list is read again on every resume.
 */
public class SystemMessageActivity extends BaseActivity {
    /** How many notices are read from the store at most. */
    private static final int LIMIT = 200;

    /**
     * Found through getRecyclerId, so a subclass layout with another recycler id works.
     */
    private RecyclerView recyclerView;
    private SystemMessageAdapter adapter;
    /**
     * One list instance, shared by the adapter and both listeners; positions from the adapter
     * index straight into it.
     */
    private final List<SystemMessage> mList = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, SystemMessageActivity.class);
        // NEW_TASK allows starting from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_message;
    }

    /** The recycler of this screen's layout. */
    protected int getRecyclerId() {
        return R.id.system_message_recycler;
    }

    /** The notice kinds this screen lists. */
    protected List<SystemMessageType> getTypes() {
        return Collections.singletonList(SystemMessageType.AddFriend);
    }

    @Override
    public void initViews() {
        recyclerView = findView(getRecyclerId());
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        Drawable divider = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        // A divider drawn from the shared divider drawable, with 1 as its size.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, divider, 1));
        adapter = new SystemMessageAdapter(mList);
        recyclerView.setAdapter(adapter);
        // The adapter must be bound to the recycler before setEmptyView can inflate the empty
        // layout from an id.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.empty_layout2);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Tapping a row opens the sender's profile, whatever the notice kind.
                UserProfileActivity.start(mActivity, mList.get(position).getFromAccount());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only the agree and refuse buttons act; any other child view's click is ignored.
                if (view.getId() == R.id.item_system_message_btn_agree) {
                    onAnswer(position, true);
                } else if (view.getId() == R.id.item_system_message_btn_refuse) {
                    onAnswer(position, false);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Only the kinds this screen lists are marked read, so the group screen and this one clear
        // their own counts separately.
        NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCountByType(getTypes());
        // Type 18: the unread count changed, so the main screen recounts its badge.
        EventBus.getDefault().post(new UIKitEventBus(18, ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up notices that arrived, or were answered, while another
        // screen was in front.
        onLoad();
    }

    private void onLoad() {
        // At most LIMIT notices of all kinds are read, and the kinds are filtered afterwards. For
        // example, if 150 of the 200 read are team notices, this screen shows at most 50 friend
        // requests.
        List<SystemMessage> all = NIMClient.getService(SystemMessageService.class).querySystemMessagesBlock(0, LIMIT);
        List<SystemMessageType> types = getTypes();
        mList.clear();
        // A null result leaves the list empty, and the empty view shows.
        if (all != null) {
            for (SystemMessage message : all) {
                if (types.contains(message.getType())) {
                    mList.add(message);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Accepts or turns down the waiting request at position: a friend request through the friend
     * service, a team application through the team service.
     */
    private void onAnswer(int position, final boolean agree) {
        final SystemMessage message = mList.get(position);
        // Only a notice still waiting (init) can be answered; taps on one already passed or
        // declined do nothing.
        if (message.getStatus() != SystemMessageStatus.init) {
            return;
        }
        InvocationFuture<Void> future;
        // Friend requests are answered by the sender's account. Team applications use the notice's
        // target id and the applicant's account.
        if (message.getType() == SystemMessageType.AddFriend) {
            future = NIMClient.getService(FriendService.class).ackAddFriendRequest(message.getFromAccount(), agree);
        } else if (message.getType() == SystemMessageType.ApplyJoinTeam) {
            TeamService teamService = NIMClient.getService(TeamService.class);
            future = agree ? teamService.passApply(message.getTargetId(), message.getFromAccount())
                    : teamService.rejectApply(message.getTargetId(), message.getFromAccount(), "");
        } else {
            // Other kinds, such as team invites or declines listed on the group screen, have no
            // action here.
            return;
        }
        // The progress dialog is shown only once a request is actually sent, and every callback
        // branch dismisses it.
        showProgressDialog();
        future.setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                dismissProgressDialog();
                // Changes the object held in mList, so the row redraws at once.
                // setSystemMessageStatus stores the status by message id, so the next onLoad reads
                // it back.
                message.setStatus(agree ? SystemMessageStatus.passed : SystemMessageStatus.declined);
                NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(message.getMessageId(), message.getStatus());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code) {
                dismissProgressDialog();
                // Failure code 408 is shown as the network-unavailable message; any other code is
                // shown with the code.
                if (code == 408) {
                    showToast(getString(R.string.network_is_not_available));
                } else {
                    showToast("操作失败:" + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                dismissProgressDialog();
                // A thrown exception gets a generic failure toast, and the notice stays waiting so
                // it can be tried again.
                showToast("操作失败");
            }
        });
    }

    @Override
    public void processClick(View view) {
    }
}
