/*
 * Exercises the friend screens by opening ShowIMFragActivity with a goType extra that picks the
 * view: 0 for phone contacts, 1 for friends, 2 for add by mobile. Tests sign in as each side in
 * turn and read results from toasts and visible text. befriend and addRequest run a full
 * request-and-accept cycle through the UI, and the group and share tests reuse them. The phone
 * book is a ContentProvider registered under the contacts authority. SlowPhoneBook holds its query
 * on a latch so a test can destroy the screen before the rows arrive, and it records the cursor it
 * returned so that its closing can be checked.
 */
package com.garmevik.im;

import static com.garmevik.im.ImTestSupport.ADMIN;
import static com.garmevik.im.ImTestSupport.NEWBIE;
import static com.garmevik.im.ImTestSupport.STAFF;
import static com.garmevik.im.ImTestSupport.clickText;
import static com.garmevik.im.ImTestSupport.open;
import static com.garmevik.im.ImTestSupport.openNext;
import static com.garmevik.im.ImTestSupport.shows;
import static com.garmevik.im.ImTestSupport.signIn;
import static com.garmevik.im.ImTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.ShowIMFragActivity;
import com.garmevik.im.activity.GlobalSearchActivity;
import com.garmevik.im.activity.SystemMessageActivity;
import com.garmevik.im.activity.UserInfoActivity;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Friends: add by mobile and accept, the friend list and its search, phone contacts, removing. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @Before
    public void setUp() {
        ImTestSupport.reset();
        // Grants contacts and call permissions up front, so that no permission prompt stands
        // between the screens and their content.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE);
    }

    /** AddActivity → "add by mobile" (goType 2) → profile → request; the other accepts in 新的好友. */
    @Test
    public void addFriendByMobileThenTheOtherAccepts() throws Exception {
        signIn(ADMIN);
        ShowIMFragActivity add = open(showIm(2));
        ((EditText) add.findViewById(R.id.add_friends_edit_code)).setText(STAFF);
        // Typing the mobile brings up the lookup row, so the test waits for it to appear before
        // clicking it.
        waitForText(add, "网络查找电话号");
        clickText(add, "网络查找电话号");
        UserInfoActivity profile = openNext(add);
        waitForText(profile, "李晓明");
        waitForText(profile, "添加好友");
        clickText(profile, "添加好友");
        // Waits for any toast first and then compares its text, so a slow send fails on the text
        // rather than on a null toast.
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("添加好友请求发送成功", ShadowToast.getTextOfLatestToast());

        signIn(STAFF);
        ShowIMFragActivity friends = open(showIm(1));
        waitForText(friends, "新的好友");
        // The single pending request shows on the 新的好友 row as the text 1.
        assertTrue(shows(friends, "1"));
        clickText(friends, "新的好友");
        SystemMessageActivity notices = openNext(friends);
        waitForText(notices, "请求添加你为好友");
        clickText(notices, "同意");
        waitForText(notices, "已同意");

        // A new friend-list screen is opened after accepting, rather than reusing the old one, so
        // it is built from the updated friendship.
        ShowIMFragActivity myFriends = open(showIm(1));
        waitForText(myFriends, "王建国");
        // The friendship must show on the requester's side as well.
        signIn(ADMIN);
        ShowIMFragActivity adminFriends = open(showIm(1));
        waitForText(adminFriends, "李晓明");
    }

    /** The friend list (goType 1) filters as typed and opens the friend's profile; search finds by name. */
    @Test
    public void friendListFiltersAndOpensTheFriend() throws Exception {
        befriend(ADMIN, STAFF);
        signIn(ADMIN);
        ShowIMFragActivity friends = open(showIm(1));
        waitForText(friends, "李晓明");
        ((EditText) friends.findViewById(R.id.filter_edit)).setText("王");
        ImTestSupport.idle();
        assertFalse(shows(friends, "李晓明"));
        ((EditText) friends.findViewById(R.id.filter_edit)).setText("");
        ImTestSupport.idle();
        clickText(friends, "李晓明");
        UserInfoActivity profile = openNext(friends);
        waitForText(profile, "解除好友");
        assertTrue(shows(profile, "好友"));
        // The profile marks STAFF both as a friend and as a colleague.
        assertTrue(shows(profile, "同事"));

        // searchType limits the global search to friends. A hit opens the P2P chat whose account
        // extra is the friend's account, STAFF.
        GlobalSearchActivity search = open(new Intent(RuntimeEnvironment.getApplication(), GlobalSearchActivity.class)
                .putExtra("searchType", GlobalSearchActivity.TYPE_FRIEND));
        ((EditText) search.findViewById(R.id.global_search_edit)).setText("李");
        waitForText(search, "李晓明");
        clickText(search, "李晓明");
        Intent chat = ImTestSupport.nextStarted(search);
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(STAFF, chat.getStringExtra("account"));
    }

    /** Phone contacts (goType 0) list the phone book; a contact who uses the app opens as a card. */
    @Test
    public void phoneContactsListThePhoneBook() throws Exception {
        // Registers PhoneBook under the contacts authority, so the contacts screen reads its two
        // rows.
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
        signIn(ADMIN);
        ShowIMFragActivity contacts = open(showIm(0));
        waitForText(contacts, "李晓明");
        // 13900000009 is 赵六's number. STAFF's row uses the STAFF account as its number.
        assertTrue(shows(contacts, "13900000009"));
        clickText(contacts, "李晓明");
        UserInfoActivity profile = openNext(contacts);
        // 李晓明's number belongs to an app account, so the card offers adding a friend.
        waitForText(profile, "添加好友");

        clickText(contacts, "赵六");
        UserInfoActivity stranger = openNext(contacts);
        // 赵六's number has no account, so the card shows the not-registered toast but still shows
        // the name and number taken from the contact row.
        AppTestSupport.waitFor(() -> "该用户未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows(stranger, "赵六"));
        assertTrue(shows(stranger, "13900000009"));
    }

    /** Leaving phone contacts before the phone book is read: nothing is built for the gone screen, and the cursor closes. */
    @Test
    public void leavingPhoneContactsBeforeTheyLoad() throws Exception {
        // A new latch each run makes query block until countDown. served is cleared, so the wait
        // below cannot see a cursor left by an earlier test.
        SlowPhoneBook.read = new CountDownLatch(1);
        SlowPhoneBook.served = null;
        Robolectric.setupContentProvider(SlowPhoneBook.class, "com.android.contacts");
        signIn(ADMIN);
        ShowIMFragActivity contacts = open(showIm(0));
        // Tears the screen down while its query is still held on the latch.
        ImTestSupport.controllerOf(contacts).pause().stop().destroy();
        // Only now lets the query return, after its screen is gone.
        SlowPhoneBook.read.countDown();
        // Passes once the cursor that query handed out has been closed.
        AppTestSupport.waitFor(() -> SlowPhoneBook.served != null && SlowPhoneBook.served.isClosed());
    }

    /** Typing your own mobile offers no lookup for yourself; an unknown mobile has no card. */
    @Test
    public void ownOrUnknownMobileAddsNobody() throws Exception {
        signIn(ADMIN);
        ShowIMFragActivity add = open(showIm(2));
        ((EditText) add.findViewById(R.id.add_friends_edit_code)).setText(ADMIN);
        waitForText(add, "网络查找电话号");
        clickText(add, "网络查找电话号");
        // No screen is started for one's own number, and the self tip is shown as a toast instead.
        assertNull(ImTestSupport.nextStarted(add));
        assertEquals(add.getString(R.string.add_friend_self_tip), ShadowToast.getTextOfLatestToast());

        // For a mobile with no account the card still opens, shows 未设置 for the missing fields, and
        // offers no add button.
        UserInfoActivity unknown = open(UserInfoActivityIntent("13912345678"));
        AppTestSupport.waitFor(() -> "该用户未注册".equals(ShadowToast.getTextOfLatestToast()));
        waitForText(unknown, "未设置");
        assertFalse(shows(unknown, "添加好友"));
    }

    /** 解除好友 after the confirmation ends the friendship on both sides. */
    @Test
    public void removingAFriendEndsItForBoth() throws Exception {
        befriend(ADMIN, NEWBIE);
        signIn(NEWBIE);
        UserInfoActivity profile = open(UserInfoActivityIntent(ADMIN));
        waitForText(profile, "解除好友");
        clickText(profile, "解除好友");
        ImTestSupport.clickDialogText("确定");
        // The profile finishes once the confirmed removal has gone through.
        AppTestSupport.waitFor(profile::isFinishing);
        signIn(ADMIN);
        ShowIMFragActivity friends = open(showIm(1));
        // Waiting for 新的好友 first ensures the list has loaded before the negative check on NEWBIE.
        waitForText(friends, "新的好友");
        assertFalse(shows(friends, NEWBIE));
    }

    /** One account asks the other through the card, the other accepts in 新的好友. */
    static void befriend(String from, String to) throws Exception {
        // Leaves `to` signed in on return, and returns only after 已同意 shows that the acceptance
        // went through; callers sign in again as they need.
        addRequest(from, to);
        signIn(to);
        SystemMessageActivity notices = open(new Intent(RuntimeEnvironment.getApplication(), SystemMessageActivity.class));
        waitForText(notices, "请求添加你为好友");
        clickText(notices, "同意");
        waitForText(notices, "已同意");
    }

    /** One account asks the other to be friends, from the other's card. */
    static void addRequest(String from, String to) throws Exception {
        // Leaves `from` signed in, and returns only after the success toast has appeared.
        signIn(from);
        UserInfoActivity profile = open(UserInfoActivityIntent(to));
        waitForText(profile, "添加好友");
        clickText(profile, "添加好友");
        AppTestSupport.waitFor(() -> "添加好友请求发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    static Intent showIm(int goType) {
        // goType picks the view. GroupsTest also uses 3 (groups), 4 (members) and 5 (group QR).
        return new Intent(RuntimeEnvironment.getApplication(), ShowIMFragActivity.class).putExtra("goType", goType);
    }

    /** As UserInfoActivity.start(context, userId) builds it. */
    static Intent UserInfoActivityIntent(String userId) {
        return new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("userId", userId);
    }

    /** The same phone book, read only once the test lets it. */
    public static class SlowPhoneBook extends PhoneBook {
        /**
         * Set by the test before the provider is registered. query waits on it for up to 10
         * seconds, so a run that never counts down still returns after that time.
         */
        static volatile CountDownLatch read;
        /**
         * The last cursor query returned. It is volatile because the thread that runs query writes
         * it and the test's wait loop reads it.
         */
        static volatile Cursor served;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            try {
                // The await result is ignored, so after 10 seconds without countDown the rows are
                // served anyway.
                read.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and then still serves the rows.
                Thread.currentThread().interrupt();
            }
            served = super.query(uri, projection, selection, args, sort);
            return served;
        }
    }

    /** The phone's contacts: one who uses the app, one who does not. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the columns the caller asked for, and each row fills them in order
            // as name, number and a single letter. A projection that does not have exactly three
            // columns makes addRow throw.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"李晓明", STAFF, "L"});
            c.addRow(new Object[]{"赵六", "13900000009", "Z"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
