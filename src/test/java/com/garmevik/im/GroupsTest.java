/*
 * Group tests build most of their state through createGroup. It befriends STAFF and NEWBIE to
 * ADMIN, picks both in the friend chooser, names the group NAME, and returns the new team id read
 * from the chat intent that creation starts. Later steps switch accounts with signIn and open the
 * profile, the member list (goType 4), the group list (goType 3) or the QR screen (goType 5)
 * directly by intent. Joining goes through scanGroupCode, which feeds the scanner a code string in
 * the group-code format. Several tests dismiss the team through the IM TeamService to see how
 * screens act once the group is gone.
 */
package com.garmevik.im;

import static com.garmevik.im.ImTestSupport.ADMIN;
import static com.garmevik.im.ImTestSupport.NEWBIE;
import static com.garmevik.im.ImTestSupport.STAFF;
import static com.garmevik.im.ImTestSupport.clickDialogText;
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
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.ShowIMFragActivity;
import com.garmevik.activity.ZXingCodeActivity;
import com.garmevik.im.activity.AddGroupActivity;
import com.garmevik.im.activity.ChoiceMyFriendActivity;
import com.garmevik.im.activity.GroupAdminActivity;
import com.garmevik.im.activity.SearchGroupInfoActivity;
import com.garmevik.im.activity.SystemGroupMessageActivity;
import com.garmevik.im.activity.TeamGroupActivity;
import com.garmevik.im.activity.TeamProfileActivity;
import com.garmevik.im.activity.UserProfileEditItemActivity;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.telbefen.ui.ShSwitchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** Groups: create from friends, profile, members, QR and joining, the company group. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    /**
     * The name every created group gets. Lists and group notices are matched against it.
     */
    private static final String NAME = "刹车片采购群";

    @Before
    public void setUp() {
        ImTestSupport.reset();
    }

    /** 我的群组 → 创建群 → pick friends → name → the group's chat opens; both lists show it. */
    @Test
    public void createGroupFromFriends() throws Exception {
        // createGroup leaves ADMIN signed in, so this list is the creator's.
        String teamId = createGroup();
        ShowIMFragActivity mine = open(FriendsTest.showIm(3));
        waitForText(mine, NAME);
        signIn(STAFF);
        ShowIMFragActivity joined = open(FriendsTest.showIm(3));
        waitForText(joined, "我加入的");
        // A member who did not create the group finds it only under 我加入的. The absence is checked
        // before switching to that tab.
        assertFalse(shows(joined, NAME));
        clickText(joined, "我加入的");
        waitForText(joined, NAME);
        P2PMessageActivity chat = open(new Intent(RuntimeEnvironment.getApplication(), P2PMessageActivity.class)
                .putExtra("account", teamId).putExtra("type", "Team"));
        waitForText(chat, NAME);
    }

    /** The owner renames the group and removes a member; the member no longer has the group. */
    @Test
    public void ownerRenamesAndRemovesAMember() throws Exception {
        String teamId = createGroup();
        TeamProfileActivity profile = open(teamProfile(teamId));
        // 3人 counts the owner and the two picked members. Only the owner is offered 解散群聊.
        waitForText(profile, "3人");
        assertTrue(shows(profile, "解散群聊"));
        clickText(profile, "群名称");
        UserProfileEditItemActivity edit = openNext(profile);
        ((EditText) edit.findViewById(R.id.edit_friends_edit_remarks)).setText("刹车片群");
        // Saves through the title bar's right-hand button, and the edit screen finishes once the
        // rename is accepted.
        edit.findViewById(R.id.t_top_right_text).performClick();
        AppTestSupport.waitFor(edit::isFinishing);
        // Takes the profile through leaving and returning, so that it shows the name as the group
        // now has it.
        leaveAndReturn(profile);
        waitForText(profile, "刹车片群");

        // With isCheck 1 the member list of strTeamId opens for picking. The title button then
        // deletes the picked members after the confirm dialog.
        ShowIMFragActivity members = open(FriendsTest.showIm(4).putExtra("isCheck", 1).putExtra("strTeamId", teamId));
        waitForText(members, NEWBIE);
        clickText(members, NEWBIE);
        members.findViewById(R.id.t_top_right_text).performClick();
        clickDialogText("确定");
        AppTestSupport.waitFor(() -> "删除完成".equals(ShadowToast.getTextOfLatestToast()));

        signIn(NEWBIE);
        ShowIMFragActivity groups = open(FriendsTest.showIm(3));
        waitForText(groups, "我加入的");
        clickText(groups, "我加入的");
        // For the removed member both tabs show the empty state, so 暂无数据 appears exactly twice
        // once loading is done. This is waited for before checking that the renamed group is
        // absent.
        AppTestSupport.waitFor(() -> ImTestSupport.texts(groups).stream().filter("暂无数据"::equals).count() == 2);
        assertFalse(shows(groups, "刹车片群"));
    }

    /** A member quits; scanning the group's QR code it applies again, and the owner lets it in. */
    @Test
    public void scanningTheGroupCodeAppliesAndTheOwnerApproves() throws Exception {
        String teamId = createGroup();
        signIn(NEWBIE);
        TeamProfileActivity left = open(teamProfile(teamId));
        waitForText(left, "退出群聊");
        clickText(left, "退出群聊");
        clickDialogText("确定");
        AppTestSupport.waitFor(left::isFinishing);

        signIn(ADMIN);
        TeamProfileActivity profile = open(teamProfile(teamId));
        // After NEWBIE quits, the count drops from 3 to 2.
        waitForText(profile, "2人");
        clickText(profile, "群二维码");
        ShowIMFragActivity code = openNext(profile);
        waitForText(code, "群二维码");
        assertTrue(shows(code, "扫一扫群二维码"));

        signIn(NEWBIE);
        // The code carries now() as its time, in the same yyyy-MM-dd HH:mm:ss form as the server
        // time.
        SearchGroupInfoActivity group = scanGroupCode(teamId, now());
        // The join screen counts the two remaining members.
        waitForText(group, "群内已有2人");
        clickText(group, "申请加入该群");
        AppTestSupport.waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));

        signIn(ADMIN);
        SystemGroupMessageActivity notices = open(new Intent(RuntimeEnvironment.getApplication(),
                SystemGroupMessageActivity.class));
        // The owner's group notices name the group in the application line. Accepting it brings
        // the count back to 3.
        waitForText(notices, "申请加入群 " + NAME);
        clickText(notices, "同意");
        waitForText(notices, "已同意");
        TeamProfileActivity again = open(teamProfile(teamId));
        waitForText(again, "3人");
    }

    /** With 入群验证 switched off in 群管理, a scan joins at once. */
    @Test
    public void groupWithoutVerificationLetsAScannerIn() throws Exception {
        String teamId = createGroup();
        signIn(NEWBIE);
        TeamProfileActivity left = open(teamProfile(teamId));
        waitForText(left, "退出群聊");
        clickText(left, "退出群聊");
        clickDialogText("确定");
        AppTestSupport.waitFor(left::isFinishing);

        signIn(ADMIN);
        TeamProfileActivity profile = open(teamProfile(teamId));
        waitForText(profile, "2人");
        clickText(profile, "群管理");
        GroupAdminActivity admin = openNext(profile);
        // The switch starts on, as the refusal test asserts, so this tap turns 入群验证 off. idle lets
        // the change go through before NEWBIE signs in.
        admin.findViewById(R.id.user_profile_toggle).performClick();
        ImTestSupport.idle();

        signIn(NEWBIE);
        SearchGroupInfoActivity group = scanGroupCode(teamId, now());
        waitForText(group, NAME);
        clickText(group, "申请加入该群");
        AppTestSupport.waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        // With verification off, the same 申请 tap makes NEWBIE a member at once, and the group
        // shows under 我加入的 with no approval step.
        ShowIMFragActivity groups = open(FriendsTest.showIm(3));
        waitForText(groups, "我加入的");
        clickText(groups, "我加入的");
        waitForText(groups, NAME);
    }

    /** The company group: its chat's 群资料 opens TeamGroupActivity; a member leaves it through the server. */
    @Test
    public void memberLeavesTheCompanyGroup() throws Exception {
        MainActivity main = signIn(STAFF);
        P2PMessageActivity chat = open(new Intent(RuntimeEnvironment.getApplication(), P2PMessageActivity.class)
                .putExtra("account", "30001").putExtra("type", "Team"));
        clickText(chat, "群资料");
        // 群资料 on the company group starts TeamGroupActivity. The started intent is read through
        // main.
        Intent next = nextStarted(main);
        assertEquals(TeamGroupActivity.class.getName(), next.getComponent().getClassName());
        TeamGroupActivity group = open(next);
        waitForText(group, "示例汽配商行");
        // The company group holds STAFF and ADMIN.
        waitForText(group, "2人");
        clickText(group, "退出群聊");
        clickDialogText("确定");
        AppTestSupport.waitFor(group::isFinishing);
        assertEquals(group.getString(R.string.quit_team_success), ShadowToast.getTextOfLatestToast());

        MainActivity again = signIn(STAFF);
        // After leaving, the contacts tab still shows the company name, but the my-group button
        // answers with a toast that there is no all-staff group.
        again.findViewById(R.id.main_tab_mail).performClick();
        waitForText(again, "示例汽配商行");
        again.findViewById(R.id.mail_open_my_group_img).performClick();
        assertEquals("当前没有全员群", ShadowToast.getTextOfLatestToast());
    }

    /** The owner of the company group is offered neither leaving nor dismissing it. */
    @Test
    public void ownerHasNoWayOutOfTheCompanyGroup() throws Exception {
        signIn(ADMIN);
        TeamGroupActivity group = open(new Intent(RuntimeEnvironment.getApplication(), TeamGroupActivity.class)
                .putExtra("account", "30001"));
        waitForText(group, "示例汽配商行");
        // Neither exit row is shown to the owner.
        assertFalse(shows(group, "退出群聊"));
        assertFalse(shows(group, "解散群聊"));
    }

    /** Seven friends picked: 发起群聊 counts seven and the group is made with all of them. */
    @Test
    public void groupOfSevenFriendsKeepsThemAll() throws Exception {
        signIn(ADMIN);
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(STAFF, NEWBIE, "13800000004", "13800000005",
                "13800000006", "13800000007", "13800000008"));
        // the demo data has two colleagues; the IM learns the other five accounts here
        NIMClient.getService(UserService.class).fetchUserInfo(picked);
        // Lets the user-info fetch finish before the screen resolves the picked accounts.
        ImTestSupport.idle();
        AddGroupActivity add = open(new Intent(RuntimeEnvironment.getApplication(), AddGroupActivity.class)
                .putStringArrayListExtra("mUserList", picked));
        // 7人 counts the picked friends. The created group's profile shows 8人 because the owner is
        // included.
        waitForText(add, "7人");
        ((EditText) add.findViewById(R.id.add_group_edit)).setText(NAME);
        clickText(add, "创建群组");
        AppTestSupport.waitFor(() -> "创建群组成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new group's id is the account extra of the chat that creation started.
        TeamProfileActivity profile = open(teamProfile(nextStarted(add).getStringExtra("account")));
        waitForText(profile, "8人");
    }

    /** A group dismissed meanwhile: its profile screens stay open when 群成员 is tapped. */
    @Test
    public void dismissedGroupProfileSurvivesTheMemberRow() throws Exception {
        String teamId = createGroup();
        // Dismisses the team through the service before its screens open, so they load a group
        // that no longer exists.
        NIMClient.getService(TeamService.class).dismissTeam(teamId);
        TeamProfileActivity profile = open(teamProfile(teamId));
        clickText(profile, "群成员");
        // Tapping 群成员 must leave the screen open rather than finish it.
        assertFalse(profile.isFinishing());
        TeamGroupActivity group = open(new Intent(RuntimeEnvironment.getApplication(), TeamGroupActivity.class)
                .putExtra("account", teamId));
        clickText(group, "群成员");
        assertFalse(group.isFinishing());
    }

    /** The server refuses a change of 入群验证 (the group is gone): the switch goes back. */
    @Test
    public void refusedVerifyChangeTurnsTheSwitchBack() throws Exception {
        String teamId = createGroup();
        TeamProfileActivity profile = open(teamProfile(teamId));
        waitForText(profile, "3人");
        clickText(profile, "群管理");
        GroupAdminActivity admin = openNext(profile);
        ShSwitchView toggle = admin.findViewById(R.id.user_profile_toggle);
        // The switch starts on.
        assertTrue(toggle.isOn());
        // Dismissing the team just before the tap makes the server refuse the change.
        NIMClient.getService(TeamService.class).dismissTeam(teamId);
        toggle.performClick();
        ImTestSupport.idle();
        // After the refusal the switch is back on, and the 设置失败 toast is shown.
        assertTrue(toggle.isOn());
        assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
    }

    /** The member list of a group dismissed meanwhile stays open and empty; its 删除 does nothing. */
    @Test
    public void memberListOfAGoneGroupStaysOpen() throws Exception {
        signIn(ADMIN);
        // The member list is opened for team 39999, which this test never creates. It must show
        // its pick prompt and stay open when 删除 is pressed with nothing picked.
        ShowIMFragActivity members = open(FriendsTest.showIm(4).putExtra("isCheck", 1).putExtra("strTeamId", "39999"));
        waitForText(members, "选择要删除的人");
        members.findViewById(R.id.t_top_right_text).performClick();
        ImTestSupport.idle();
        assertFalse(members.isFinishing());
    }

    /** Without the server time (the service is down) the group's QR code is still drawn. */
    @Test
    public void groupCodeShowsWhileTheServiceIsDown() throws Exception {
        signIn(ADMIN);
        // queryTeamBlock returns the Team directly, so it can be passed in as the mTeam extra.
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock("30001");
        // The screen is opened while the service is down, so it has no server time. The drawable
        // is waited for because drawing may not finish within open.
        ShowIMFragActivity code = AppTestSupport.whileServiceDown(() -> open(FriendsTest.showIm(5)
                .putExtra("strTeamId", "30001").putExtra("mTeam", team)));
        ImageView img = code.findViewById(R.id.qr_code_img);
        AppTestSupport.waitFor(() -> img.getDrawable() != null);
    }

    /** ADMIN, friend of STAFF and NEWBIE, makes the group NAME of both; returns its id. */
    static String createGroup() throws Exception {
        // Each befriend cycle switches accounts, so the signIn after them returns to ADMIN as the
        // creator.
        FriendsTest.befriend(ADMIN, STAFF);
        FriendsTest.befriend(ADMIN, NEWBIE);
        signIn(ADMIN);
        ShowIMFragActivity groups = open(FriendsTest.showIm(3));
        waitForText(groups, "创建群");
        clickText(groups, "创建群");
        Intent pick = nextStarted(groups);
        ChoiceMyFriendActivity choice = open(pick);
        waitForText(choice, "李晓明");
        clickText(choice, "李晓明");
        clickText(choice, NEWBIE);
        // 已选择: 2 confirms that both picks registered before 确定 is pressed.
        waitForText(choice, "已选择: 2");
        clickText(choice, "确定");
        assertTrue(choice.isFinishing());
        shadowOf(groups).receiveResult(pick, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        AddGroupActivity add = openNext(groups);
        // 2人 counts the picks only; the owner is not yet included.
        waitForText(add, "2人");
        ((EditText) add.findViewById(R.id.add_group_edit)).setText(NAME);
        clickText(add, "创建群组");
        AppTestSupport.waitFor(() -> "创建群组成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent chat = nextStarted(add);
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Team", chat.getStringExtra("type"));
        // The team id is the account extra of the Team chat that creation opens.
        return chat.getStringExtra("account");
    }

    /** As MainUtils opens a group that is not the company's. */
    static Intent teamProfile(String teamId) {
        return new Intent(RuntimeEnvironment.getApplication(), TeamProfileActivity.class).putExtra("account", teamId);
    }

    static String now() {
        // The device's current time in the server-time form. For example, ten thirty on the first
        // of January 2025 gives "2025-01-01 10:30:00".
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** The scanner hands over the group code as the QR screen writes it: GROUP_{id}TIME={server time}. */
    static SearchGroupInfoActivity scanGroupCode(String teamId, String time) throws Exception {
        // Grants the camera first, and the scanner then waits to hold the server time before it is
        // fed a code.
        ScanTest.grantCamera();
        ZXingCodeActivity scanner = open(new Intent(RuntimeEnvironment.getApplication(), ZXingCodeActivity.class));
        ImTestSupport.waitServerTime(scanner);
        // For team 12345 at that time the scanned text is "GROUP_12345TIME=2025-01-01 10:30:00".
        scanner.onScanQRCodeSuccess("GROUP_" + teamId + "TIME=" + time);
        ImTestSupport.idle();
        // The scan starts the group info screen, which openNext picks up.
        return openNext(scanner);
    }
}
