/*
 * Routes UI events and evaluates settings. onMain reads an event's intent type and id, then opens
 * a screen, starts a session, downloads or deletes a file, or resets unread counts in the NIM SDK.
 * onSysRight looks up an on/off value by code in a list of preference entries, and onMinPriceMsg
 * turns a price-limit code into its display label. Most branches pass the event's id on, so what
 * the id holds depends on the type. Types 17 and 18 cast the context to MainActivity, so those
 * events must be delivered with that Activity.
 */
package com.garmevik.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.android.arouter.utils.TextUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.MessageAdminActivity;
import com.garmevik.activity.inquiry.InquirySendActivity;
import com.garmevik.activity.my.MySearchPartRecordTabActivity;
import com.garmevik.activity.my.ScrapTabActivity;
import com.garmevik.activity.part.RechargeRecordActivity;
import com.garmevik.activity.quick.OfferPriceActivity;
import com.garmevik.activity.quick.SeeOfferActivity;
import com.garmevik.bean.bill.SysPreferenceDetailBean;
import com.garmevik.im.activity.ForwardActivity;
import com.garmevik.im.activity.SearchActivity;
import com.garmevik.im.activity.SearchGroupInfoActivity;
import com.garmevik.im.activity.SystemGroupMessageActivity;
import com.garmevik.im.activity.SystemMessageActivity;
import com.garmevik.im.activity.TeamApplyActivity;
import com.garmevik.im.activity.TeamGroupActivity;
import com.garmevik.im.activity.TeamProfileActivity;
import com.garmevik.im.activity.UserInfoActivity;
import com.garmevik.im.activity.UserProfileActivity;
import com.garmevik.im.session.SessionHelper;
import com.netease.nim.uikit.UIKitEventBus;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

import java.util.ArrayList;
import java.util.List;

/**
 * Main工具类新任务
 */

public class MainUtils {

    /**
     * 跳转到响应的页面
     *
     * @param eventBus
     */
    public static void onMain(Context context, UIKitEventBus eventBus) {

        // Types with no case (2, 3, 11, 14, 16, 25 and anything outside 0 to 27) do nothing.
        switch (eventBus.getIntentType()) {
            case 0:
                UserProfileActivity.start(context, eventBus.getImId());
                break;
            case 1:
                // A group id equal to the current user's own IM group opens TeamGroupActivity; any
                // other group opens its profile.
                if (eventBus.getImId().equals(MySelfInfo.getInstance().getMyIMGroupId())) {

                    TeamGroupActivity.start(context, eventBus.getImId());

                } else {

                    TeamProfileActivity.start(context, eventBus.getImId());

                }

                break;
            case 4:

                // Three fixed admin ids select the system screens; any other id with this type
                // does nothing.
                if (eventBus.getImId().equals("user_\u00a4_admin")) {

                    SystemMessageActivity.start(context);

                } else if (eventBus.getImId().equals("group_\u00a4_admin")) {

                    SystemGroupMessageActivity.start(context);

                } else if (eventBus.getImId().equals("team_\u00a4_admin")) {

                    context.startActivity(new Intent(context, TeamApplyActivity.class));

                    // The unread count of that admin session is cleared, as a System session,
                    // right after the apply screen is started.
                    NIMClient.getService(MsgService.class).clearUnreadCount("team_\u00a4_admin", SessionTypeEnum.System);
                }

                break;
            case 5:

                context.startActivity(new Intent(context, ForwardActivity.class));

                break;
            case 6:
                // The id is passed on together with a name built from CQDValue.DOWNFILEURL, the
                // current time in milliseconds and ".png", so each call gets a new name; a time of
                // 123456 gives DOWNFILEURL + "123456.png".
                DownUtils.onDown(context, eventBus.getImId(), CQDValue.DOWNFILEURL + TimeUtils.getNowMills() + ".png");
                break;
            // Types 7 and 8 do the same thing.
            case 7:
                UserInfoActivity.start(context, eventBus.getImId());
                break;
            case 8:
                UserInfoActivity.start(context, eventBus.getImId());
                break;
            case 9:

                SessionHelper.startTeamSession(context, eventBus.getImId());
                break;
            case 10:
                // The search screen gets seaType 0 and the id as strId; type 15 below uses seaType
                // 2 and adds an inviter.
                Intent intent10 = new Intent(context, SearchGroupInfoActivity.class);
                intent10.putExtra("seaType", 0);
                intent10.putExtra("strId", eventBus.getImId());
                context.startActivity(intent10);
                break;
            case 12:
                DeleteFileUtil.delete(eventBus.getImId());
                break;
            case 13:

                Log.e("sssd", "==========111111");

                SearchActivity.start(context);

                break;
            case 15:
                Intent intent11 = new Intent(context, SearchGroupInfoActivity.class);
                intent11.putExtra("seaType", 2);
                // The id must contain a comma: the text before the first comma becomes strId and
                // the rest becomes qrInviter, so "123,abc" gives "123" and "abc".
                intent11.putExtra("strId", eventBus.getImId().substring(0, eventBus.getImId().indexOf(",")));
                intent11.putExtra("qrInviter", eventBus.getImId().substring(eventBus.getImId().indexOf(",") + 1, eventBus.getImId().length()));
                context.startActivity(intent11);
                break;
            case 17:

                // Each admin id resets the unread system messages of its own types before
                // MainActivity recounts through onUnread; the team admin id only calls
                // setTeamUnreadNum, and any other id just refreshes.
                if (eventBus.getImId().equals("user_\u00a4_admin")) {
                    List<SystemMessageType> typeList = new ArrayList<>();
                    // For the user admin id, only AddFriend messages are reset.
                    typeList.add(SystemMessageType.AddFriend);
                    NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCountByType(typeList);
                    ((MainActivity) context).onUnread();

                    Log.e("sssd", "171");

                } else if (eventBus.getImId().equals("group_\u00a4_admin")) {
                    // For the group admin id, the four team-related system message types are reset
                    // in one call.
                    List<SystemMessageType> typeList = new ArrayList<>();
                    typeList.add(SystemMessageType.ApplyJoinTeam);
                    typeList.add(SystemMessageType.DeclineTeamInvite);
                    typeList.add(SystemMessageType.RejectTeamApply);
                    typeList.add(SystemMessageType.TeamInvite);

                    Log.e("sssd", "172");

                    NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCountByType(typeList);
                    ((MainActivity) context).onUnread();

                } else if (eventBus.getImId().equals("team_\u00a4_admin")) {

                    ((MainActivity) context).setTeamUnreadNum();

                } else {

                    Log.e("sssd", "173");
                    ((MainActivity) context).onUnread();

                }

                break;
            case 18:
                // Refreshes the unread display without resetting any count.
                Log.e("sssd", "18");
                ((MainActivity) context).onUnread();
                break;
            case 19:

                // Types 19 and 20 open the same inquiry screen and differ only in the type extra,
                // P2P or ChatRoom; the id goes in as imKey and the event's message as strMsg.
                Intent inquiryIntent = new Intent(context, InquirySendActivity.class);
                inquiryIntent.putExtra("type", "P2P");
                inquiryIntent.putExtra("imKey", eventBus.getImId());
                inquiryIntent.putExtra("strMsg", eventBus.getStrMsg());
                context.startActivity(inquiryIntent);

                break;
            case 20:

                Intent chartInquiryIntent = new Intent(context, InquirySendActivity.class);
                chartInquiryIntent.putExtra("type", "ChatRoom");
                chartInquiryIntent.putExtra("imKey", eventBus.getImId());
                chartInquiryIntent.putExtra("strMsg", eventBus.getStrMsg());
                context.startActivity(chartInquiryIntent);

                break;
            case 21:

                // Types 21 and 22 both pass the id as inquiryId, to OfferPriceActivity and
                // SeeOfferActivity respectively.
                Intent price = new Intent(context, OfferPriceActivity.class);
                price.putExtra("inquiryId", eventBus.getImId());
                context.startActivity(price);

                break;
            case 22:

                Intent offerIntent = new Intent(context, SeeOfferActivity.class);
                offerIntent.putExtra("inquiryId", eventBus.getImId());
                context.startActivity(offerIntent);

                break;
            case 23:
                context.startActivity(new Intent(context, MessageAdminActivity.class));
                break;
            case 24:

                // Without a user id in MySelfInfo, a long toast asks the user to bind an ERP
                // account first, and nothing opens.
                if (TextUtils.isEmpty(MySelfInfo.getInstance().getMyId())) {
                    Toast.makeText(context, "您当前未绑定ERP,请先绑定ERP", Toast.LENGTH_LONG).show();
                } else {
                    context.startActivity(new Intent(context, MySearchPartRecordTabActivity.class));
                }

                break;
            case 26:

                context.startActivity(new Intent(context, RechargeRecordActivity.class));

                break;
            case 27:

                context.startActivity(new Intent(context, ScrapTabActivity.class));

                break;
        }

    }

    public static boolean onSysRight(List<SysPreferenceDetailBean> beanLit, String strCode) {

        // Starts false, so a null list, an empty list or no matching code all return false.
        boolean isRight = false;

        if (beanLit == null || beanLit.isEmpty())
            return isRight;

        // Only the first entry whose param code equals strCode decides the result: "1" gives true,
        // while "0" or any other value gives false. With entries [A=1, B=0], code "A" returns true
        // and "B" or "C" returns false.
        for (int i = 0; i < beanLit.size(); i++) {

            // strCode is the receiver of equals, so it must not be null, and each entry must carry
            // a detail.
            if (strCode.equals(beanLit.get(i).getSysPreferenceDetail().getParamCode())) {
                if (beanLit.get(i).getSysPreferenceDetail().getParamValue().equals("0")) {
                    isRight = false;
                } else if (beanLit.get(i).getSysPreferenceDetail().getParamValue().equals("1")) {
                    isRight = true;
                }
                // The loop stops at the first match, so later entries with the same code are
                // ignored.
                break;
            }

        }

        return isRight;
    }

    /**
     * 最低限制价格
     *
     * @param nLowPrice
     * @return
     */
    public static String onMinPriceMsg(int nLowPrice) {

        String strMinPrice = "";

        // Codes 0 to 7 each map to one label; any other code returns the empty string. For
        // example, 0 gives the no-limit label and 8 gives "".
        switch (nLowPrice) {

            case 0:

                strMinPrice = "不限制";

                break;
            case 1:

                strMinPrice = "成本单价";

                break;
            case 2:

                strMinPrice = "含运费单价";

                break;
            case 3:

                strMinPrice = "正厂价";

                break;
            case 4:

                strMinPrice = "销售单价";

                break;
            case 5:

                strMinPrice = "批发单价";

                break;
            case 6:

                strMinPrice = "参考进价";

                break;
            case 7:

                strMinPrice = "参考售价";

                break;

        }

        return strMinPrice;
    }
}
