/*
 * Wires the app's two custom chat message kinds into the NIM SDK and UI kit, and opens one-to-one
 * or team chats by passing straight to NimUIKit.
 */
package com.garmevik.im.session;

import android.content.Context;

import com.garmevik.im.CustomAttachParser;
import com.garmevik.im.MsgViewHolderInquiry;
import com.garmevik.im.MsgViewHolderSeeOffer;
import com.garmevik.im.bean.InquiryAttachment;
import com.garmevik.im.bean.SeeOfferAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * 会话：注册自定义消息的显示方式，打开单聊和群聊
 */
public class SessionHelper {

    /**
     * 询价、报价消息在聊天里用自定义的 ViewHolder 显示；服务器发来的自定义消息由 CustomAttachParser 读出
     */
    public static void init() {
        // The parser has to be registered before custom messages are read; otherwise they are not
        // turned into InquiryAttachment or SeeOfferAttachment objects and the view holders below
        // never match, so init belongs in start-up.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NimUIKit.registerMsgItemViewHolder(InquiryAttachment.class, MsgViewHolderInquiry.class);
        NimUIKit.registerMsgItemViewHolder(SeeOfferAttachment.class, MsgViewHolderSeeOffer.class);
    }

    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    public static void startTeamSession(Context context, String teamId) {
        NimUIKit.startTeamSession(context, teamId);
    }
}
