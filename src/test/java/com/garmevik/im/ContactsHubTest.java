/*
 * Tests the main screen's message and contacts tabs through ImTestSupport: setUp resets the IM
 * state, sendText signs in as the sender and sends from a chat screen, and signIn then opens the
 * main screen as the receiver. Where a click leads is mostly read from the recorded intent via
 * nextStarted, and a screen is opened only when its own content must be seen. Between successive
 * clicks on the same main screen the tests call pauseForNextClick before clicking again. Unread
 * counts are checked on the message tab's label and, for listener clean-up, by counting
 * ReminderManager's callbacks.
 */
package com.garmevik.im;

import static com.garmevik.im.ImTestSupport.ADMIN;
import static com.garmevik.im.ImTestSupport.NEWBIE;
import static com.garmevik.im.ImTestSupport.STAFF;
import static com.garmevik.im.ImTestSupport.clickText;
import static com.garmevik.im.ImTestSupport.leaveAndReturn;
import static com.garmevik.im.ImTestSupport.nextStarted;
import static com.garmevik.im.ImTestSupport.open;
import static com.garmevik.im.ImTestSupport.openNext;
import static com.garmevik.im.ImTestSupport.shows;
import static com.garmevik.im.ImTestSupport.signIn;
import static com.garmevik.im.ImTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import java.lang.reflect.Field;
import java.util.List;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.ShowIMFragActivity;
import com.garmevik.activity.organization.OrganizationalStructureActivity;
import com.garmevik.activity.organization.OrganizationalStructureActivity3;
import com.garmevik.im.activity.AddActivity;
import com.garmevik.im.activity.GlobalSearchDetailActivity2;
import com.garmevik.im.activity.SearchActivity;
import com.garmevik.im.activity.SystemMessageActivity;
import com.garmevik.im.reminder.ReminderManager;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The main screen's message and contacts tabs: recent chats, the unread badge, the contacts hub. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ContactsHubTest {

    /**
     * Resets the IM state before every test so messages, friends and requests from one test do not
     * reach the next.
     */
    @Before
    public void setUp() {
        ImTestSupport.reset();
    }

    /** A message from a colleague shows on the message tab; a tap opens the chat with it. */
    @Test
    public void recentChatsListTheConversation() throws Exception {
        // The message is sent before the admin signs in, so it is waiting as a recent chat when
        // the tab loads.
        sendText(STAFF, ADMIN, "今天有刹车片吗");
        MainActivity main = signIn(ADMIN);
        main.findViewById(R.id.main_tab_msg).performClick();
        waitForText(main, "今天有刹车片吗");
        assertTrue(shows(main, "李晓明"));
        clickText(main, "今天有刹车片吗");
        Intent chat = nextStarted(main);
        // Tapping the recent chat opens a one-to-one chat whose account extra is the sender.
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(STAFF, chat.getStringExtra("account"));
        P2PMessageActivity conversation = open(chat);
        waitForText(conversation, "今天有刹车片吗");
    }

    /** The message tab counts unread chats and friend requests, and drops each count once it is read. */
    @Test
    public void badgeCountsUnreadAndClearsAfterReading() throws Exception {
        sendText(STAFF, ADMIN, "在吗");
        FriendsTest.addRequest(NEWBIE, ADMIN);
        MainActivity main = signIn(ADMIN);
        RadioButton tabMsg = main.findViewById(R.id.main_tab_msg);
        // Two is one unread chat plus one friend request.
        assertEquals("消息(2)", tabMsg.getText().toString());
        tabMsg.performClick();
        waitForText(main, "在吗");
        clickText(main, "在吗");
        open(nextStarted(main));
        // Leaving and coming back to the main screen lets it refresh the count after the chat was
        // read.
        leaveAndReturn(main);
        AppTestSupport.waitFor(() -> "消息(1)".equals(tabMsg.getText().toString()));
        open(new Intent(main, SystemMessageActivity.class));
        // Opening the system messages reads the friend request, so the label loses its count.
        AppTestSupport.waitFor(() -> "消息".equals(tabMsg.getText().toString()));
    }

    /** The contacts tab: company, tiles, IM friends among the registered users, and where each leads. */
    @Test
    public void contactsHubShowsCompanyFriendsAndShortcuts() throws Exception {
        FriendsTest.befriend(ADMIN, STAFF);
        MainActivity main = signIn(ADMIN);
        main.findViewById(R.id.main_tab_mail).performClick();
        waitForText(main, "示例汽配商行");
        waitForText(main, "李晓明");
        assertFalse(shows(main, "13800000003"));

        // A goType of -1 tells assertOpens not to check that extra.
        assertOpens(main, "我的好友", ShowIMFragActivity.class, 1);
        assertOpens(main, "我的群组", ShowIMFragActivity.class, 3);
        assertOpens(main, "添加", AddActivity.class, -1);
        assertOpens(main, "组织架构", OrganizationalStructureActivity.class, -1);
        clickText(main, "我的部门");
        Intent department = nextStarted(main);
        assertEquals(OrganizationalStructureActivity3.class.getName(), department.getComponent().getClassName());
        // My department opens the organization screen filtered by the admin's store and
        // department.
        assertEquals("1001", department.getStringExtra("storeId"));
        assertEquals("管理部", department.getStringExtra("department"));
        ImTestSupport.pauseForNextClick();
        clickText(main, "邀请同事加入");
        Intent invite = nextStarted(main);
        assertEquals(5, invite.getIntExtra("goType", 0));
        // The invitation passes goType 5 and the same team id that the company group chat uses as
        // its account.
        assertEquals("30001", invite.getStringExtra("strTeamId"));
        ImTestSupport.pauseForNextClick();
        clickText(main, "全员群");
        Intent group = nextStarted(main);
        assertEquals(P2PMessageActivity.class.getName(), group.getComponent().getClassName());
        // The company group chat opens in the same chat screen, with the team id as its account.
        assertEquals("30001", group.getStringExtra("account"));
        P2PMessageActivity groupChat = open(group);
        waitForText(groupChat, "示例汽配商行");
        clickText(main, "李晓明");
        // The friend's row opens a chat with that friend.
        assertEquals(STAFF, nextStarted(main).getStringExtra("account"));
    }

    /** Without a company the contacts tab has no company row (name, company group, organization). */
    @Test
    public void userWithoutCompanyHasNoCompanyRow() throws Exception {
        MainActivity main = signIn(NEWBIE);
        main.findViewById(R.id.main_tab_mail).performClick();
        // Waits for a row every user has, so the absences below are checked on a loaded tab.
        waitForText(main, "手机联系人");
        assertFalse(shows(main, "全员群"));
        assertFalse(shows(main, "组织架构"));
    }

    /** Closed contact screens (the contacts tab, my friends, my groups) stop listening for unread counts. */
    @Test
    public void closedContactScreensStopListeningForUnreadCounts() throws Exception {
        // The count is read first because listeners may already be registered outside these
        // screens; the test checks only the difference.
        int before = unreadListeners();
        MainActivity main = signIn(ADMIN);
        main.findViewById(R.id.main_tab_mail).performClick();
        waitForText(main, "我的好友");
        clickText(main, "我的好友");
        openNext(main);
        ImTestSupport.pauseForNextClick();
        clickText(main, "我的群组");
        openNext(main);
        // One listener each for the contacts tab, my friends and my groups.
        assertEquals(before + 3, unreadListeners());
        ImTestSupport.closeAll();
        // Closing every screen has to bring the count back to where it started.
        assertEquals(before, unreadListeners());
    }

    /**
     * Reads ReminderManager's private callbacks list by reflection; renaming that field breaks
     * this helper.
     */
    private static int unreadListeners() throws Exception {
        Field callbacks = ReminderManager.class.getDeclaredField("callbacks");
        callbacks.setAccessible(true);
        return ((List<?>) callbacks.get(ReminderManager.getInstance())).size();
    }

    /** 搜索 finds two messages of one chat; the chat's result lists both of them. */
    @Test
    public void searchListsEveryMatchOfAChat() throws Exception {
        sendText(STAFF, ADMIN, "刹车片有货吗");
        sendText(STAFF, ADMIN, "刹车片明天到");
        signIn(ADMIN);
        SearchActivity search = open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        ((EditText) search.findViewById(R.id.im_search_edit)).setText("刹车片");
        // Both matching messages belong to one chat, so they are grouped into a single result with
        // a count of 2.
        waitForText(search, "2条相关聊天记录");
        clickText(search, "2条相关聊天记录");
        GlobalSearchDetailActivity2 detail = openNext(search);
        waitForText(detail, "(2条)");
        assertTrue(shows(detail, "刹车片有货吗"));
    }

    /** The sender opens the chat with the account (or a group: an id not of 11 digits) and sends the text. */
    static void sendText(String from, String to, String text) throws Exception {
        // An 11-character id is sent as P2P and any other as a team chat, e.g. the 5-character
        // "30001" becomes Team.
        signIn(from);
        P2PMessageActivity chat = open(new Intent(RuntimeEnvironment.getApplication(), P2PMessageActivity.class)
                .putExtra("account", to).putExtra("type", to.length() == 11 ? "P2P" : "Team"));
        // The first EditText found depth-first in the chat screen is taken as the message input.
        EditText input = firstEditText(ImTestSupport.root(chat));
        input.setText(text);
        clickText(chat, "发送");
        // Waits until the sent text appears in the chat, so the message exists before the receiver
        // signs in.
        waitForText(chat, text);
    }

    /**
     * Depth-first search in child order; returns null when the tree holds no EditText.
     */
    private static EditText firstEditText(android.view.View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = firstEditText(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * A goType below 0 skips the extra check; otherwise a missing extra reads as -1 and fails the
     * comparison.
     */
    private static void assertOpens(MainActivity main, String tile, Class<?> screen, int goType) {
        clickText(main, tile);
        Intent next = nextStarted(main);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        if (goType >= 0) {
            assertEquals(goType, next.getIntExtra("goType", -1));
        }
        ImTestSupport.pauseForNextClick();
    }
}
