package com.garmevik.im;

import static com.garmevik.im.ImTestSupport.ADMIN;
import static com.garmevik.im.ImTestSupport.NEWBIE;
import static com.garmevik.im.ImTestSupport.STAFF;
import static com.garmevik.im.ImTestSupport.clickText;
import static com.garmevik.im.ImTestSupport.nextStarted;
import static com.garmevik.im.ImTestSupport.open;
import static com.garmevik.im.ImTestSupport.signIn;
import static com.garmevik.im.ImTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.ZXingCodeActivity;
import com.garmevik.im.activity.SearchGroupInfoActivity;
import com.garmevik.im.activity.UserInfoActivity;
import com.garmevik.im.activity.UserProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The scanner (AddActivity → 扫一扫): the camera is a device, so each test hands the screen the
 * text a scan of the code would give, as the QR screens write it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Before
    public void setUp() {
        ImTestSupport.reset();
        grantCamera();
    }

    /** The user has let the app use the camera. */
    public static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A personal card (USER_) opens the user's card; a friend's opens the friend's profile. */
    @Test
    public void scanningAUserCardOpensTheUser() throws Exception {
        signIn(ADMIN);
        Intent card = scan("USER_" + STAFF);
        assertEquals(UserInfoActivity.class.getName(), card.getComponent().getClassName());
        UserInfoActivity profile = open(card);
        waitForText(profile, "李晓明");

        FriendsTest.befriend(ADMIN, STAFF);
        signIn(ADMIN);
        Intent friend = scan("USER_" + STAFF);
        assertEquals(UserProfileActivity.class.getName(), friend.getComponent().getClassName());
        UserProfileActivity friendProfile = open(friend);
        waitForText(friendProfile, "李晓明");
    }

    /** A team code (TEAM_{group}INVITER*{mobile}) shows the company and sends an application to join. */
    @Test
    public void scanningATeamCodeAppliesToJoinTheCompany() throws Exception {
        signIn(NEWBIE);
        SearchGroupInfoActivity company = applyToCompany();
        AppTestSupport.waitFor(() -> "申请成功,请等待管理员同意".equals(ShadowToast.getTextOfLatestToast()));

        ImTestSupport.pauseForNextClick();
        clickText(company, "申请加入公司");
        AppTestSupport.waitFor(() -> "您已申请加入该团队，请等待管理员审批".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A member of the company scanning its team code is told so by the server. */
    @Test
    public void memberScanningTheTeamCodeIsRefused() throws Exception {
        signIn(STAFF);
        SearchGroupInfoActivity company = open(scan("TEAM_30001INVITER*" + ADMIN));
        waitForText(company, "示例汽配商行");
        clickText(company, "申请加入公司");
        AppTestSupport.waitFor(() -> "您已经是该团队成员".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A group code older than seven days (by the server's clock) is refused; your own card too. */
    @Test
    public void expiredGroupCodeAndOwnCardOpenNothing() throws Exception {
        signIn(ADMIN);
        String eightDaysAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - 8L * 24 * 3600 * 1000));
        ZXingCodeActivity scanner = open(new Intent(RuntimeEnvironment.getApplication(), ZXingCodeActivity.class));
        ImTestSupport.waitServerTime(scanner);
        scanner.onScanQRCodeSuccess("GROUP_30001TIME=" + eightDaysAgo);
        ImTestSupport.idle();
        assertNull(nextStarted(scanner));
        assertEquals("群二维码已过期", ShadowToast.getTextOfLatestToast());

        scanner.onScanQRCodeSuccess("USER_" + ADMIN);
        ImTestSupport.idle();
        assertNull(nextStarted(scanner));
        assertEquals("扫描结果为自己账号", ShadowToast.getTextOfLatestToast());
    }

    /** The signed-in user scans the company's team code that ADMIN shares and applies. */
    public static SearchGroupInfoActivity applyToCompany() throws Exception {
        SearchGroupInfoActivity company = open(scan("TEAM_30001INVITER*" + ADMIN));
        waitForText(company, "加入公司");
        waitForText(company, "示例汽配商行");
        clickText(company, "申请加入公司");
        return company;
    }

    /** The screen the scanner opens for the text. */
    public static Intent scan(String text) throws Exception {
        ZXingCodeActivity scanner = open(new Intent(RuntimeEnvironment.getApplication(), ZXingCodeActivity.class));
        ImTestSupport.waitServerTime(scanner);
        scanner.onScanQRCodeSuccess(text);
        ImTestSupport.idle();
        Intent next = nextStarted(scanner);
        if (next == null) {
            throw new AssertionError("the scan of " + text + " opened nothing: " + ShadowToast.getTextOfLatestToast());
        }
        return next;
    }
}
