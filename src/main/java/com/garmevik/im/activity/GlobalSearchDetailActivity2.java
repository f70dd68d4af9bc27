/*
 * start passes a MsgIndexRecord, which initViews reads. initData takes the keyword from the sticky
 * type-14 event and scans the session's local history from newest to oldest for text messages that
 * contain it. The matches list backs both the adapter and the click listener, so a tapped position
 * picks the same message the row shows.
 */
package com.garmevik.im.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garmevik.base.BaseActivity;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.UIKitEventBus;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.telbefen.ui.BaseTopLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one conversation that match the search, newest first; a tap shows the message
 * in its conversation (DisplayMessageActivity). The keyword is the one of the search screen that
 * is open (its sticky event 14).
 */
public class GlobalSearchDetailActivity2 extends BaseActivity {

    private BaseTopLayout topLayout;
    private ListView listView;
    private MsgIndexRecord record;
    /**
     * Shared by the adapter and the click listener. It must only change before the adapter is set,
     * or both must see the change together.
     */
    private final List<IMMessage> matches = new ArrayList<>();

    public static void start(Context context, MsgIndexRecord record) {
        Intent intent = new Intent(context, GlobalSearchDetailActivity2.class);
        intent.putExtra("record", record);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_message_list;
    }

    @Override
    public void initViews() {
        record = (MsgIndexRecord) getIntent().getSerializableExtra("record");
        topLayout = findView(R.id.search_message_top_layout);
        listView = findView(R.id.search_message_list);
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match list indexes because the adapter was given this same list.
                DisplayMessageActivity.start(mActivity, matches.get(position));
            }
        });
    }

    @Override
    public void initData() {
        if (record == null) {
            finish();
            return;
        }
        String query = null;
        UIKitEventBus event = EventBus.getDefault().getStickyEvent(UIKitEventBus.class);
        // Only event type 14 carries the keyword, in its imId field. Any other sticky event, or
        // none, leaves query null.
        if (event != null && event.getIntentType() == 14) {
            query = event.getImId();
        }
        // Cleared first, so a second run of initData does not repeat matches.
        matches.clear();
        if (!TextUtils.isEmpty(query)) {
            List<IMMessage> messages = NIMClient.getService(MsgService.class)
                    .queryMessageListBlock(record.getSessionId(), record.getSessionType());
            // The history is oldest first, so walking backwards yields newest first; for example,
            // history [a, b, c] that all match gives [c, b, a].
            for (int i = messages.size() - 1; i >= 0; i--) {
                IMMessage message = messages.get(i);
                // Only text messages with content can match. contains is a plain case-sensitive
                // substring test.
                if (message.getMsgType() == MsgTypeEnum.text && message.getContent() != null
                        && message.getContent().contains(query)) {
                    matches.add(message);
                }
            }
        }
        if (matches.isEmpty()) {
            // Without the keyword only the newest match is known.
            matches.add(record.getMessage());
        }
        // The title gets the count in brackets, for example " (3条)" for three matches.
        topLayout.setTextTitle(UserInfoHelper.getSessionName(record.getSessionId(), record.getSessionType())
                + " (" + matches.size() + "条)");
        // null: in this list no row is highlighted.
        listView.setAdapter(new DisplayMessageActivity.MessageAdapter(this, matches, null));
    }

    @Override
    public void processClick(View v) {
    }
}
