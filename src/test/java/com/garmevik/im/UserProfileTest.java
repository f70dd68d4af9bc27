/*
 * Robolectric tests of a user's card screens. Each test starts from the server data and empty IM
 * that ImTestSupport.reset leaves, builds friendships through FriendsTest.befriend, and switches
 * user by calling signIn again, which logs in and opens a new main screen. Cards are opened with
 * open or openNext and read through their shown texts and toasts. The window size in @Config
 * applies to every test here.
 */
package com.garmevik.im;

import static com.garmevik.im.ImTestSupport.ADMIN;
import static com.garmevik.im.ImTestSupport.NEWBIE;
import static com.garmevik.im.ImTestSupport.STAFF;
import static com.garmevik.im.ImTestSupport.clickText;
import static com.garmevik.im.ImTestSupport.leaveAndReturn;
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

import com.garmevik.AppTestSupport;
import com.garmevik.im.activity.ComplaintActivity;
import com.garmevik.im.activity.ComplaintTwoActivity;
import com.garmevik.im.activity.UserInfoActivity;
import com.garmevik.im.activity.UserInfoActivity2;
import com.garmevik.im.activity.UserProfileEditItemActivity;
import com.garmevik.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A user's card: sharing my mobile, the remark name, and the store card (UserInfoActivity2). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class UserProfileTest {

    @Before
    public void setUp() {
        // Runs before each test, so a friendship or remark made by one test never reaches the
        // next.
        ImTestSupport.reset();
    }

    /** A friend shares its mobile with me; my card of it then shows the number, until it stops. */
    @Test
    public void sharingMyMobileShowsItOnTheFriendsCard() throws Exception {
        // The friendship must exist on the server before either side opens the other's card.
        FriendsTest.befriend(ADMIN, STAFF);
        signIn(ADMIN);
        UserInfoActivity staffCard = open(FriendsTest.UserInfoActivityIntent(STAFF));
        // Waiting for the toggle's label shows the card has loaded before the absence check below,
        // which would otherwise pass on an empty screen.
        waitForText(staffCard, "向他共享我的手机号");
        assertFalse(shows(staffCard, STAFF));

        signIn(STAFF);
        UserInfoActivity adminCard = open(FriendsTest.UserInfoActivityIntent(ADMIN));
        waitForText(adminCard, "向他共享我的手机号");
        // STAFF turns on sharing of STAFF's own mobile with ADMIN, so it is ADMIN's card of STAFF
        // that changes.
        adminCard.findViewById(R.id.user_profile_toggle).performClick();
        // The toast confirms the server took the setting before ADMIN signs in again.
        AppTestSupport.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        signIn(ADMIN);
        // A new card is opened because the first one has already loaded without the number.
        UserInfoActivity shared = open(FriendsTest.UserInfoActivityIntent(STAFF));
        waitForText(shared, STAFF);
    }

    /** 备注名 sets the friend's remark; the card and the friend list show it instead of the name. */
    @Test
    public void remarkNameReplacesTheName() throws Exception {
        FriendsTest.befriend(ADMIN, STAFF);
        signIn(ADMIN);
        UserInfoActivity card = open(FriendsTest.UserInfoActivityIntent(STAFF));
        waitForText(card, "解除好友");
        clickText(card, "备注名");
        UserProfileEditItemActivity edit = openNext(card);
        ((EditText) edit.findViewById(R.id.edit_friends_edit_remarks)).setText(" 小李 ");
        // The top-right text saves the remark; waitForText matches by part, so the later check
        // passes whether or not the spaces around 小李 are kept.
        edit.findViewById(R.id.t_top_right_text).performClick();
        ImTestSupport.idle();
        // The edit screen finishing marks the end of the save.
        AppTestSupport.waitFor(edit::isFinishing);
        // The card goes through pause, stop, restart and resume, as when the edit screen closes
        // over it, so anything it reloads on return can show the remark.
        leaveAndReturn(card);
        waitForText(card, "小李");

        com.garmevik.activity.ShowIMFragActivity friends = open(FriendsTest.showIm(1));
        waitForText(friends, "小李");
        // The friend list must show the remark instead of the name, not next to it.
        assertFalse(shows(friends, "李晓明"));
    }

    /** The store card of a partner (UserInfoActivity2) shows its store and address, and adds it. */
    @Test
    public void storeCardShowsTheStoreAndAddsTheUser() throws Exception {
        signIn(NEWBIE);
        UserInfoActivity2 card = open(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity2.class)
                .putExtra("imKey", STAFF));
        waitForText(card, "示例汽配总店");
        // The check is made only after the store name has shown, and it keeps the double spaces
        // between province, city and district.
        assertTrue(shows(card, "浙江省  杭州市  西湖区"));
        waitForText(card, "李晓明");
        clickText(card, "添加好友");
        AppTestSupport.waitFor(() -> "添加好友请求发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A user without a store has no store card: the server's answer is shown and the card closes. */
    @Test
    public void storeCardOfAUserWithoutStoreCloses() throws Exception {
        signIn(ADMIN);
        UserInfoActivity2 card = open(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity2.class)
                .putExtra("imKey", NEWBIE));
        // The server's refusal is shown as a toast before the card closes.
        AppTestSupport.waitFor(() -> "未找到该用户的店铺".equals(ShadowToast.getTextOfLatestToast()));
        // Advances the main looper's clock by 600 ms so a delayed close has run before the check.
        ImTestSupport.later(600);
        assertTrue(card.isFinishing());
    }

    /** 投诉: a reason, then a text of at least 20 characters; the confirmation closes the form. */
    @Test
    public void complaintNeedsTwentyCharacters() throws Exception {
        signIn(ADMIN);
        ComplaintActivity reasons = open(new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class));
        clickText(reasons, "存在欺诈骗钱行为");
        ComplaintTwoActivity form = openNext(reasons);
        // Choosing a reason both opens the form and finishes the reasons screen.
        assertTrue(reasons.isFinishing());
        EditText text = form.findViewById(R.id.complaint_edit);
        // The text is 8 characters, or 12 with the spaces, so it stays under 20 either way.
        text.setText("  对方收款后不发货  ");
        form.findViewById(R.id.complaint_btn).performClick();
        assertEquals("不得少于20个字", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // Without this pause BaseActivity would ignore the second click on the button.
        ImTestSupport.pauseForNextClick();
        // The text is 30 characters, enough to pass the 20-character check.
        text.setText("对方收款后一直不发货，电话也不接，聊天记录和转账截图都已保存");
        form.findViewById(R.id.complaint_btn).performClick();
        // The submit opens a confirmation dialog, and only its 确定 closes the form.
        ImTestSupport.clickDialogText("确定");
        assertTrue(form.isFinishing());
    }
}
