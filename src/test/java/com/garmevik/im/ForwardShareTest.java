/*
 * Runs three flows that each seed state through helpers of other test classes, sign in one
 * account, and walk the screens by their visible text. Each flow then checks what arrived or what
 * is shown. Screens opened by a tap are picked up with openNext or nextStarted. A result between
 * screens is delivered by hand with receiveResult. chatWith builds the chat intents that the
 * forward test opens, and the caller can overwrite its type extra for a group chat.
 */
package com.garmevik.im;

import static com.garmevik.im.ImTestSupport.ADMIN;
import static com.garmevik.im.ImTestSupport.STAFF;
import static com.garmevik.im.ImTestSupport.clickText;
import static com.garmevik.im.ImTestSupport.nextStarted;
import static com.garmevik.im.ImTestSupport.open;
import static com.garmevik.im.ImTestSupport.openNext;
import static com.garmevik.im.ImTestSupport.shows;
import static com.garmevik.im.ImTestSupport.signIn;
import static com.garmevik.im.ImTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.ShowIMFragActivity;
import com.garmevik.activity.organization.OrganizationalStructureActivity;
import com.garmevik.im.activity.AddActivity;
import com.garmevik.im.activity.ForwardActivity;
import com.garmevik.im.activity.ForwardFriendActivity;
import com.garmevik.im.activity.IMShareActivity;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Forwarding a chat message, sharing my QR card to a friend, inviting colleagues with the team code. */
@RunWith(RobolectricTestRunner.class)
public class ForwardShareTest {

    @Before
    public void setUp() {
        ImTestSupport.reset();
    }

    /** Long press → 转发 opens the forward screen; a recent chat (the company group) receives the message. */
    @Test
    public void forwardAMessageToARecentChat() throws Exception {
        // Seeds two chats. STAFF's message to ADMIN gives something to forward, and ADMIN's
        // message to group 30001 makes that group a recent chat on the forward screen.
        ContactsHubTest.sendText(STAFF, ADMIN, "明天到货");
        ContactsHubTest.sendText(ADMIN, "30001", "大家好");
        MainActivity main = signIn(ADMIN);
        P2PMessageActivity chat = open(chatWith(STAFF));
        waitForText(chat, "明天到货");
        android.view.View bubble = AppTestSupport.withPart(ImTestSupport.root(chat), "明天到货");
        // The text view itself is not long-clickable, so the loop climbs to the nearest ancestor
        // that is, which holds the message's long-press menu.
        while (!bubble.isLongClickable()) {
            bubble = (android.view.View) bubble.getParent();
        }
        bubble.performLongClick();
        // Lets the posted menu build before its 转发 item is clicked.
        ImTestSupport.idle();
        ImTestSupport.clickDialogText("转发");
        Intent forward = nextStarted(main);
        assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());
        ForwardActivity screen = open(forward);
        waitForText(screen, "示例汽配商行");
        clickText(screen, "示例汽配商行");
        // The toast is read right after the click, so the forward must complete within that click.
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());

        // STAFF is in group 30001, and opening it as a Team chat must show both the original
        // greeting and the forwarded text.
        signIn(STAFF);
        P2PMessageActivity received = open(chatWith("30001").putExtra("type", "Team"));
        waitForText(received, "大家好");
        waitForText(received, "明天到货");
    }

    /** 我的二维码 → 分享 → 车企典 → 发送给好友: the friend gets the card as a picture. */
    @Test
    public void shareMyCardToAFriend() throws Exception {
        // Makes STAFF a friend of ADMIN, so that the friend picker below lists 李晓明.
        FriendsTest.befriend(ADMIN, STAFF);
        signIn(ADMIN);
        AddActivity add = open(new Intent(RuntimeEnvironment.getApplication(), AddActivity.class));
        clickText(add, "我的二维码");
        ShowIMFragActivity card = openNext(add);
        waitForText(card, "二维码名片");
        assertTrue(shows(card, "王建国"));
        clickText(card, "分享");
        IMShareActivity share = openNext(card);
        waitForText(share, "分享二维码到");
        clickText(share, "车企典");
        ForwardActivity forward = openNext(share);
        clickText(forward, "发送给好友");
        // The picker is started for a result, and its intent is kept so that the result can be
        // delivered back against it.
        Intent pick = nextStarted(forward);
        ForwardFriendActivity friends = open(pick);
        waitForText(friends, "李晓明");
        clickText(friends, "李晓明");
        // Hands the picker's result intent to the forward screen by hand, because Robolectric does
        // not pass results between activities. The forward screen then sends the card and
        // finishes.
        shadowOf(forward).receiveResult(pick, Activity.RESULT_OK, shadowOf(friends).getResultIntent());
        assertTrue(forward.isFinishing());

        MainActivity main = signIn(STAFF);
        // Switches to the message tab, so that the recent-chat list shows the picture entry and
        // the sender's name.
        main.findViewById(R.id.main_tab_msg).performClick();
        waitForText(main, "[图片]");
        assertTrue(shows(main, "王建国"));
    }

    /** 邀请同事进入 → 团队二维码 → 分享: the share screen names the company and the admin who approves. */
    @Test
    public void teamCodeShareNamesTheApprover() throws Exception {
        signIn(STAFF);
        OrganizationalStructureActivity company = open(new Intent(RuntimeEnvironment.getApplication(),
                OrganizationalStructureActivity.class));
        // Waits for the company screen to load before the invite row is clicked.
        waitForText(company, "示例汽配总店");
        clickText(company, "邀请同事进入");
        ShowIMFragActivity code = openNext(company);
        waitForText(code, "团队二维码");
        assertTrue(shows(code, "示例汽配商行"));
        clickText(code, "分享");
        IMShareActivity share = openNext(code);
        waitForText(share, "邀请同事加入 示例汽配商行");
        TextView title = share.findViewById(R.id.share_top_text);
        // Only the end of the title is checked, and it must close with the approval sentence that
        // names 王建国.
        assertTrue(title.getText().toString().endsWith("加入申请需要管理员 王建国 审批"));
    }

    /**
     * Builds a one-to-one chat intent from an account plus type "P2P". A caller can put "type"
     * again, for example "Team" for the company group, to replace it.
     */
    static Intent chatWith(String account) {
        return new Intent(RuntimeEnvironment.getApplication(), P2PMessageActivity.class)
                .putExtra("account", account).putExtra("type", "P2P");
    }
}
