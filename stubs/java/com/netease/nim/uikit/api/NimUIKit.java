// Stand-in for the chat UI kit module (entry point: start-up, current account, providers, screens); written for this project from its callers.
package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.Context;

import com.netease.nim.uikit.api.model.contact.ContactProvider;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.model.user.UserInfoProvider;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.impl.ImStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NimUIKit {

    private static Context context;
    private static UIKitOptions options;
    private static LocationProvider locationProvider;
    private static final UserInfoProvider USER_INFO_PROVIDER = new UserInfoProvider();
    private static final ContactProvider CONTACT_PROVIDER = new ContactProvider();
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> VIEW_HOLDERS =
            new LinkedHashMap<>();

    private NimUIKit() {
    }

    public static void init(Context context, UIKitOptions options) {
        NimUIKit.context = context.getApplicationContext();
        NimUIKit.options = options == null ? new UIKitOptions() : options;
        if (RecentContactsFragment.mContext == null) {
            RecentContactsFragment.mContext = NimUIKit.context;
        }
    }

    /**
     * The application context given to {@link #init}; before that the one given to the client,
     * else the running application found through the framework, else null.
     */
    public static Context getContext() {
        if (context != null) {
            return context;
        }
        if (NIMClient.getContext() != null) {
            return NIMClient.getContext();
        }
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }

    /** The options given to {@link #init}, or null before it. */
    public static UIKitOptions getOptions() {
        return options;
    }

    /** Makes the account the current one: everything the kit and the client show is its view. */
    public static void setAccount(String account) {
        ImStore.get().login(account);
    }

    /** The current account, or null when no one is logged in. */
    public static String getAccount() {
        return ImStore.get().getAccount();
    }

    public static UserInfoProvider getUserInfoProvider() {
        return USER_INFO_PROVIDER;
    }

    public static ContactProvider getContactProvider() {
        return CONTACT_PROVIDER;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    /**
     * Opens the picker; the activity's onActivityResult gets the chosen ids under
     * {@link ContactSelectActivity#RESULT_DATA}.
     *
     * @param context an Activity
     */
    public static void startContactSelector(Context context, ContactSelectActivity.Option option, int requestCode) {
        ContactSelectActivity.startActivityForResult((Activity) context, option, requestCode);
    }

    /** Opens the one-to-one chat with the account. */
    public static void startP2PSession(Context context, String account) {
        P2PMessageActivity.start(context, account, SessionTypeEnum.P2P);
    }

    /** Opens the team's chat. */
    public static void startTeamSession(Context context, String teamId) {
        P2PMessageActivity.start(context, teamId, SessionTypeEnum.Team);
    }

    /**
     * Messages whose attachment is of that class (or a subclass) are shown in the chat by a new
     * instance of the view holder class, which needs a (BaseMultiItemFetchLoadAdapter) constructor.
     */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach,
                                                 Class<? extends MsgViewHolderBase> viewHolder) {
        VIEW_HOLDERS.put(attach, viewHolder);
    }

    /** The view holder class registered for the attachment, or null. */
    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(MsgAttachment attachment) {
        if (attachment == null) {
            return null;
        }
        for (Class<?> type = attachment.getClass(); type != null; type = type.getSuperclass()) {
            Class<? extends MsgViewHolderBase> holder = VIEW_HOLDERS.get(type);
            if (holder != null) {
                return holder;
            }
        }
        return null;
    }
}
