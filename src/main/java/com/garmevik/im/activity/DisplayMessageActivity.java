/*
 * Opened by start with the found message as a serializable extra, which initViews reads. initData
 * then loads the whole local history of that message's session and finds the message's row by
 * uuid. It gives the list to MessageAdapter and scrolls to that row. GlobalSearchDetailActivity2
 * reuses MessageAdapter with no highlight.
 */
package com.garmevik.im.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garmevik.base.BaseActivity;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.ImageTextView;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.telbefen.ui.BaseTopLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shows a found message in its conversation: the conversation's messages, oldest first, scrolled
 * to the message, which is highlighted.
 */
public class DisplayMessageActivity extends BaseActivity {

    private BaseTopLayout topLayout;
    private ListView listView;
    /**
     * The message to show; null when the extra is missing, in which case initData closes the
     * screen before touching the views.
     */
    private IMMessage anchor;

    /**
     * The message travels as a Serializable extra, so it arrives here as a copy of the caller's
     * object.
     */
    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, DisplayMessageActivity.class);
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_message_list;
    }

    @Override
    public void initViews() {
        // initData relies on these three fields, so they must be set here before it runs.
        anchor = (IMMessage) getIntent().getSerializableExtra("message");
        topLayout = findView(R.id.search_message_top_layout);
        listView = findView(R.id.search_message_list);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        if (anchor == null) {
            finish();
            return;
        }
        topLayout.setTextTitle(UserInfoHelper.getSessionName(anchor.getSessionId(), anchor.getSessionType()));
        // Blocking query, run on the calling thread; the result is in the order the row positions
        // follow, oldest first per the class comment.
        List<IMMessage> messages = NIMClient.getService(MsgService.class)
                .queryMessageListBlock(anchor.getSessionId(), anchor.getSessionType());
        int position = -1;
        // Linear search on uuid; the first equal uuid wins, and position stays -1 when none
        // matches.
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getUuid().equals(anchor.getUuid())) {
                position = i;
                break;
            }
        }
        if (position < 0) {
            // Cleared from the conversation since it was found: show it alone.
            messages = new ArrayList<>();
            // The one-element list makes position 0 valid for setSelection.
            messages.add(anchor);
            position = 0;
        }
        listView.setAdapter(new MessageAdapter(this, messages, anchor.getUuid()));
        // Puts the found row at the top of the list; for example, a match at index 37 of 50 rows
        // scrolls so row 37 is first.
        listView.setSelection(position);
    }

    @Override
    public void processClick(View v) {
    }

    /**
     * Rows of messages: sender's picture and name, time and text. The row of the message with the
     * given uuid (may be null) is highlighted.
     */
    static class MessageAdapter extends BaseAdapter {
        private final Context context;
        private final List<IMMessage> messages;
        /**
         * When null, no row is highlighted, because a uuid's equals(null) is false.
         */
        private final String highlightUuid;
        /**
         * Each adapter has its own formatter, used only from getView.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        MessageAdapter(Context context, List<IMMessage> messages, String highlightUuid) {
            this.context = context;
            this.messages = messages;
            this.highlightUuid = highlightUuid;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public IMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A view is inflated only when there is none to recycle; every field below is
                // rewritten so a reused row shows nothing of its old message.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_search_message, parent, false);
            }
            IMMessage message = messages.get(position);
            String from = message.getFromAccount();
            // The same name is the label and the text fallback for the head image.
            String name = UserInfoHelper.getUserDisplayName(from);
            ((ImageTextView) convertView.findViewById(R.id.search_message_head))
                    .setImgText(UserInfoHelper.getAvatar(from, SessionTypeEnum.P2P), name);
            ((TextView) convertView.findViewById(R.id.search_message_name)).setText(name);
            ((TextView) convertView.findViewById(R.id.search_message_time))
                    .setText(format.format(new Date(message.getTime())));
            ((TextView) convertView.findViewById(R.id.search_message_content)).setText(digest(message));
            // Both branches set a color, so a recycled row that was highlighted does not keep the
            // highlight for another message; the first color marks the anchor, the other is opaque
            // white.
            convertView.setBackgroundColor(message.getUuid().equals(highlightUuid) ? 0xFFFFF3D6 : 0xFFFFFFFF);
            return convertView;
        }

        /**
         * Text messages show their content. Images show a fixed image label, and every other kind
         * shows a generic message label.
         */
        private static String digest(IMMessage message) {
            if (message.getMsgType() == MsgTypeEnum.text) {
                return message.getContent();
            }
            return message.getMsgType() == MsgTypeEnum.image ? "[图片]" : "[消息]";
        }
    }
}
