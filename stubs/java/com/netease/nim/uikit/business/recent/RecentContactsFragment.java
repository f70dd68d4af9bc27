// Stand-in for the chat UI kit module (the list of recent conversations); written for this project from its callers.
package com.netease.nim.uikit.business.recent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.ImageTextView;
import com.netease.nim.uikit.UIKitEventBus;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The current account's conversations, newest first, with their last message and unread count.
 * A tap opens the chat; a system conversation is handed to the app (event type 4). The list is
 * read again whenever the fragment resumes; a change of the total unread count is posted as
 * event type 18.
 */
public class RecentContactsFragment extends Fragment {

    /** A context for the app's message view holders (the application's). */
    public static Context mContext;

    private final List<RecentContact> recents = new ArrayList<>();
    private BaseAdapter adapter;
    private int lastUnread = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context.getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        ListView listView = new ListView(context);
        root.addView(listView);
        TextView emptyView = new TextView(context);
        emptyView.setText("暂无会话");
        emptyView.setTextColor(0xFF999999);
        emptyView.setGravity(Gravity.CENTER);
        root.addView(emptyView);
        listView.setEmptyView(emptyView);
        adapter = new RecentAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecentContact recent = recents.get(position);
                if (recent.getSessionType() == SessionTypeEnum.Team) {
                    NimUIKit.startTeamSession(getActivity(), recent.getContactId());
                } else if (recent.getSessionType() == SessionTypeEnum.P2P) {
                    NimUIKit.startP2PSession(getActivity(), recent.getContactId());
                } else {
                    EventBus.getDefault().post(new UIKitEventBus(4, recent.getContactId()));
                }
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> result, Throwable exception) {
                        if (!isAdded()) {
                            return;
                        }
                        recents.clear();
                        int unread = 0;
                        if (result != null) {
                            recents.addAll(result);
                            for (RecentContact recent : result) {
                                unread += recent.getUnreadCount();
                            }
                        }
                        adapter.notifyDataSetChanged();
                        if (unread != lastUnread) {
                            lastUnread = unread;
                            EventBus.getDefault().post(new UIKitEventBus(18, ""));
                        }
                    }
                });
    }

    private static String formatTime(long time) {
        if (DateUtils.isToday(time)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private class RecentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return recents.size();
        }

        @Override
        public Object getItem(int position) {
            return recents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row;
            if (convertView == null) {
                row = new Row(parent.getContext());
                convertView = row.root;
                convertView.setTag(row);
            } else {
                row = (Row) convertView.getTag();
            }
            RecentContact recent = recents.get(position);
            String name = UserInfoHelper.getSessionName(recent.getContactId(), recent.getSessionType());
            row.name.setText(name);
            row.head.setImgText(UserInfoHelper.getAvatar(recent.getContactId(), recent.getSessionType()), name);
            String content = recent.getContent() == null ? "" : recent.getContent();
            if (recent.getSessionType() == SessionTypeEnum.Team && !TextUtils.isEmpty(recent.getFromAccount())
                    && !recent.getFromAccount().equals(NimUIKit.getAccount())) {
                content = UserInfoHelper.getUserDisplayName(recent.getFromAccount()) + ": " + content;
            }
            row.content.setText(content);
            row.time.setText(formatTime(recent.getTime()));
            int unread = recent.getUnreadCount();
            row.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            row.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            return convertView;
        }
    }

    private static class Row {
        final LinearLayout root;
        final ImageTextView head;
        final TextView name;
        final TextView time;
        final TextView content;
        final TextView unread;

        Row(Context context) {
            int pad = ScreenUtil.dip2px(context, 12);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(pad, 0, pad, 0);
            root.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    ScreenUtil.dip2px(context, 68)));

            FrameLayout headBox = new FrameLayout(context);
            int size = ScreenUtil.dip2px(context, 48);
            head = new ImageTextView(context);
            headBox.addView(head, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            unread = new TextView(context);
            unread.setTextColor(Color.WHITE);
            unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            unread.setGravity(Gravity.CENTER);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(0xFFFF3B30);
            badge.setCornerRadius(ScreenUtil.dip2px(context, 9));
            unread.setBackground(badge);
            int badgeSize = ScreenUtil.dip2px(context, 18);
            unread.setMinWidth(badgeSize);
            unread.setPadding(ScreenUtil.dip2px(context, 4), 0, ScreenUtil.dip2px(context, 4), 0);
            headBox.addView(unread, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, badgeSize,
                    Gravity.TOP | Gravity.END));
            int boxSize = size + ScreenUtil.dip2px(context, 6);
            root.addView(headBox, new LinearLayout.LayoutParams(boxSize, boxSize));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            LinearLayout top = new LinearLayout(context);
            top.setOrientation(LinearLayout.HORIZONTAL);
            name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setTextColor(0xFF333333);
            name.setSingleLine(true);
            top.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            time = new TextView(context);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            time.setTextColor(0xFF999999);
            top.addView(time);
            texts.addView(top);
            content = new TextView(context);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            content.setTextColor(0xFF999999);
            content.setSingleLine(true);
            texts.addView(content);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            params.leftMargin = pad;
            root.addView(texts, params);
        }
    }
}
