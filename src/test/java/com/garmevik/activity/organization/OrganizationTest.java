/*
 * Exercises the organization screens against the test server as three accounts, ADMIN, STAFF and
 * NEWBIE. It covers browsing stores, departments and staff, approving or clearing join requests,
 * adding departments, searching staff, editing or removing a member, and leaving the company.
 * Screens are opened either from hand-built intents carrying the extras the app's own screens
 * would put on them, or from the start that openNext or nextStarted picks up after a click.
 * Pickers that return a result are run as separate activities, and their result intents are passed
 * back by hand with receiveResult. Several tests depend on server state written earlier in the
 * same test, such as NEWBIE's join request before ADMIN signs in.
 */
package com.garmevik.activity.organization;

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

import android.content.Intent;
import android.widget.EditText;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.MainActivity;
import com.garmevik.im.ImTestSupport;
import com.garmevik.im.ScanTest;
import com.garmevik.im.activity.TeamApplyActivity;
import com.garmevik.im.activity.UserInfoActivity;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Organization: stores, departments and staff; join requests; roles; leaving the company. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationTest {

    /**
     * The reset runs before every test. The camera grant comes from ScanTest, whose applyToCompany
     * two of these tests use to file a join request.
     */
    @Before
    public void setUp() {
        ImTestSupport.reset();
        ScanTest.grantCamera();
    }

    /** 组织架构 → a store → a department → a colleague's card. */
    @Test
    public void browseStoresDepartmentsAndStaff() throws Exception {
        signIn(ADMIN);
        OrganizationalStructureActivity company = open(organization());
        // Waiting for the second store means the store list has arrived before a store is tapped.
        waitForText(company, "示例汽配城西店");
        clickText(company, "示例汽配总店");
        OrganizationalStructureActivity2 store = openNext(company);
        waitForText(store, "财务部");
        // Once one department is shown the list is loaded, so shows can be asserted directly.
        assertTrue(shows(store, "管理部"));
        clickText(store, "销售部");
        OrganizationalStructureActivity3 department = openNext(store);
        waitForText(department, "李晓明");
        clickText(department, "李晓明");
        UserInfoActivity colleague = openNext(department);
        waitForText(colleague, "同事");
        // The colleague card must show both the relation and the department the colleague was
        // reached through.
        assertTrue(shows(colleague, "销售部"));
    }

    /** An applicant is taken on from 团队邀请 with a role and a department, and then belongs. */
    @Test
    public void approveAJoinRequestWithRoleAndDepartment() throws Exception {
        // NEWBIE files the request first. The toast is the server's confirmation that the request
        // now waits for an administrator.
        signIn(NEWBIE);
        ScanTest.applyToCompany();
        AppTestSupport.waitFor(() -> "申请成功,请等待管理员同意".equals(ShadowToast.getTextOfLatestToast()));

        // Signing in as ADMIN switches the current user, while the request filed above stays on
        // the server.
        signIn(ADMIN);
        OrganizationalStructureActivity company = open(organization());
        waitForText(company, "团队邀请");
        clickText(company, "团队邀请");
        TeamApplyActivity requests = openNext(company);
        waitForText(requests, NEWBIE);
        // The request row names the inviter next to the applicant.
        assertTrue(shows(requests, "邀请人:王建国"));
        clickText(requests, "同意");
        // Tapping 同意 starts AddStaffActivity for the applicant.
        AddStaffActivity staff = openNext(requests);
        waitForText(staff, NEWBIE);
        chooseRole(staff, "销售员");
        chooseDepartment(staff, "示例汽配总店", "销售部");
        clickText(staff, "保存");
        AppTestSupport.waitFor(() -> "添加员工完成".equals(ShadowToast.getTextOfLatestToast()));
        // A successful save finishes the editor.
        assertTrue(staff.isFinishing());
        // leaveAndReturn makes the request list load again, so the row's new state, 已同意, appears.
        leaveAndReturn(requests);
        waitForText(requests, "已同意");

        // The department screen is opened for store 1001's 销售部 to check the new member is listed
        // there.
        OrganizationalStructureActivity3 sales = open(department("1001", "销售部"));
        waitForText(sales, NEWBIE);
        // Signed in again, NEWBIE's own info carries the company name, and the mail tab lists the
        // all-staff group.
        MainActivity main = signIn(NEWBIE);
        assertEquals("示例汽配商行", MySelfInfo.getInstance().getMyName());
        main.findViewById(R.id.main_tab_mail).performClick();
        waitForText(main, "全员群");
    }

    /** The server refuses a staff member without a role; clearing 团队邀请 empties the list. */
    @Test
    public void staffNeedsARoleAndRequestsCanBeCleared() throws Exception {
        signIn(NEWBIE);
        ScanTest.applyToCompany();
        // Any toast will do here: the test only needs the request to exist.
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        signIn(ADMIN);
        TeamApplyActivity requests = open(new Intent(RuntimeEnvironment.getApplication(), TeamApplyActivity.class));
        waitForText(requests, NEWBIE);
        clickText(requests, "同意");
        AddStaffActivity staff = openNext(requests);
        // Saving with no role chosen is refused with the 请选择角色 toast, and the editor stays open.
        clickText(staff, "保存");
        AppTestSupport.waitFor(() -> "请选择角色".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(staff.isFinishing());

        // The editor is still open, but the click goes to the request list opened earlier.
        // Clearing removes NEWBIE's row at once.
        clickText(requests, "清空");
        AppTestSupport.waitFor(() -> !shows(requests, NEWBIE));
        leaveAndReturn(requests);
        // After returning, the main looper is run so that the reloaded, now empty, list can show
        // 暂无数据.
        ImTestSupport.idle();
        AppTestSupport.waitFor(() -> shows(requests, "暂无数据"));
    }

    /** 新建部门 in the department picker adds a department to the store; a name twice is refused. */
    @Test
    public void addADepartment() throws Exception {
        signIn(ADMIN);
        DepartmentListActivity2 departments = open(departmentPicker("1003", "示例汽配城西店"));
        waitForText(departments, "销售部");
        // 新建部门 opens a dialog with an edit field. The confirm button is clicked by whatever label
        // textOf reads from it.
        clickText(departments, "新建部门");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_edit)).setText("配送部");
        clickDialogText(textOf(R.id.dialog_edit_right));
        waitForText(departments, "配送部");

        // A fresh picker reads the list from the server again, which shows the new department was
        // stored.
        DepartmentListActivity2 again = open(departmentPicker("1003", "示例汽配城西店"));
        waitForText(again, "配送部");
        ImTestSupport.pauseForNextClick();
        clickText(again, "新建部门");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_edit)).setText("销售部");
        clickDialogText(textOf(R.id.dialog_edit_right));
        // A third picker opened after the duplicate attempt waits for 配送部 so its list is loaded.
        // Exactly one 销售部 row means the duplicate name was not added.
        DepartmentListActivity2 third = open(departmentPicker("1003", "示例汽配城西店"));
        waitForText(third, "配送部");
        assertEquals(1, ImTestSupport.texts(third).stream().filter("销售部"::equals).count());
    }

    /** 搜索 on the organization finds staff by name and opens the card. */
    @Test
    public void searchStaffByName() throws Exception {
        signIn(ADMIN);
        SearchStaffActivity search = open(new Intent(RuntimeEnvironment.getApplication(), SearchStaffActivity.class));
        ((EditText) search.findViewById(R.id.filter_edit)).setText("刘");
        waitForText(search, "刘芳");
        // 李晓明 does not match 刘, so the results hold only matching staff.
        assertFalse(shows(search, "李晓明"));
        clickText(search, "刘芳");
        Intent card = nextStarted(search);
        // Tapping a result starts the card with the member's phone number as userId.
        assertEquals("13800000012", card.getStringExtra("userId"));
    }

    /** Text typed while a search is under way is searched once the first answer is in. */
    @Test
    public void searchFollowsTextTypedWhileSearching() throws Exception {
        signIn(ADMIN);
        SearchStaffActivity search = open(new Intent(RuntimeEnvironment.getApplication(), SearchStaffActivity.class));
        ((EditText) search.findViewById(R.id.filter_edit)).setText("刘");
        ((EditText) search.findViewById(R.id.filter_edit)).setText("李");
        waitForText(search, "李晓明");
        assertFalse(shows(search, "刘芳"));
    }

    /** Another store's departments: 确定 without choosing one hands nothing back, the store list stays. */
    @Test
    public void anotherStoresDepartmentMustBeChosen() throws Exception {
        signIn(ADMIN);
        // The editor gets the same extras UserInfoActivity would give it for STAFF.
        AddStaffActivity edit = open(staffEditor());
        clickText(edit, "部门");
        Intent pickStore = nextStarted(edit);
        DepartmentListActivity stores = open(pickStore);
        waitForText(stores, "示例汽配城西店");
        clickText(stores, "示例汽配城西店");
        Intent pickDepartment = nextStarted(stores);
        DepartmentListActivity2 departments = open(pickDepartment);
        waitForText(departments, "销售部");
        // 确定 is tapped without a department chosen.
        clickText(departments, "确定");
        // The picker's result comes back with code 200, yet the store list must stay open. In
        // chooseDepartment, where a department was chosen, the same step finishes it.
        shadowOf(stores).receiveResult(pickDepartment, 200, shadowOf(departments).getResultIntent());
        assertFalse(stores.isFinishing());
    }

    /** Editing a member's department and role, then removing the member (as the card opens the editor). */
    @Test
    public void editThenRemoveAStaffMember() throws Exception {
        signIn(ADMIN);
        AddStaffActivity edit = open(staffEditor());
        waitForText(edit, "编辑员工资料");
        // The member moves from 销售部 to 仓库 in store 1001.
        chooseDepartment(edit, "示例汽配总店", "仓库");
        clickText(edit, "保存");
        AppTestSupport.waitFor(() -> "编辑员工资料完成".equals(ShadowToast.getTextOfLatestToast()));
        // After the save, the editor starts the member's card, and the card must show the new
        // department.
        UserInfoActivity card = openNext(edit);
        waitForText(card, "仓库");

        // A fresh editor with the same extras is used for removal. The confirm dialog has to be
        // accepted before the request is sent.
        AddStaffActivity again = open(staffEditor());
        clickText(again, "删除员工");
        clickDialogText("确定");
        AppTestSupport.waitFor(() -> "删除员工完成".equals(ShadowToast.getTextOfLatestToast()));
        // 仓库 still lists 张伟, which shows the list loaded, but no longer 李晓明.
        OrganizationalStructureActivity3 store = open(department("1001", "仓库"));
        waitForText(store, "张伟");
        assertFalse(shows(store, "李晓明"));
    }

    /** A member leaves the company (退出团队); the company no longer lists it. */
    @Test
    public void memberLeavesTheCompany() throws Exception {
        signIn(STAFF);
        OrganizationalStructureActivity company = open(organization());
        waitForText(company, "示例汽配总店");
        // STAFF has no 团队邀请 entry on the company screen, unlike ADMIN.
        assertFalse(shows(company, "团队邀请"));
        clickText(company, "退出团队");
        OutTeamActivity out = openNext(company);
        clickText(out, "退出团队");
        clickDialogText("确定");
        // Leaving clears the group id, and with it the rights held in MySelfInfo.
        AppTestSupport.waitFor(() -> "".equals(MySelfInfo.getInstance().getMyIMGroupId()));
        assertEquals("", MySelfInfo.getInstance().getMyRights());

        signIn(ADMIN);
        OrganizationalStructureActivity3 sales = open(department("1001", "销售部"));
        // Both parts of the condition must hold at once. A screen that has not loaded yet would
        // pass the absence check alone, so 团队邀请 showing proves the list is there.
        AppTestSupport.waitFor(() -> !shows(sales, "李晓明") && shows(sales, "团队邀请"));
        signIn(STAFF);
        // Signed in again, STAFF has no company name.
        assertEquals("", MySelfInfo.getInstance().getMyName());
    }

    /**
     * Opens the role picker from the editor, taps the role and 确定, and passes the picker's result
     * back with code 200. It then waits until the editor shows the role.
     */
    private static void chooseRole(AddStaffActivity staff, String role) throws Exception {
        clickText(staff, "角色");
        Intent pick = nextStarted(staff);
        RoleListActivity roles = open(pick);
        waitForText(roles, role);
        clickText(roles, role);
        clickText(roles, "确定");
        shadowOf(staff).receiveResult(pick, 200, shadowOf(roles).getResultIntent());
        waitForText(staff, role);
        ImTestSupport.pauseForNextClick();
    }

    /**
     * Picks a department in two levels. The store list starts the department list, and the
     * department result must reach the store list first. The store list then finishes, and only
     * then does its own result intent go back to the editor. Reading the store list's result any
     * earlier would miss the chosen department.
     */
    private static void chooseDepartment(AddStaffActivity staff, String storeName, String department) throws Exception {
        clickText(staff, "部门");
        Intent pickStore = nextStarted(staff);
        DepartmentListActivity stores = open(pickStore);
        waitForText(stores, storeName);
        clickText(stores, storeName);
        Intent pickDepartment = nextStarted(stores);
        DepartmentListActivity2 departments = open(pickDepartment);
        waitForText(departments, department);
        clickText(departments, department);
        clickText(departments, "确定");
        shadowOf(stores).receiveResult(pickDepartment, 200, shadowOf(departments).getResultIntent());
        assertTrue(stores.isFinishing());
        shadowOf(staff).receiveResult(pickStore, 200, shadowOf(stores).getResultIntent());
        waitForText(staff, department);
        ImTestSupport.pauseForNextClick();
    }

    /** As UserInfoActivity opens the editor for STAFF (编辑员工资料). */
    private static Intent staffEditor() {
        // userPhone and msgId both carry STAFF's id, and storeId 1001 is the store the department
        // belongs to.
        return new Intent(RuntimeEnvironment.getApplication(), AddStaffActivity.class)
                .putExtra("userName", "李晓明").putExtra("userPhone", STAFF).putExtra("strRole", "销售员")
                .putExtra("strDepart", "销售部").putExtra("storeId", "1001").putExtra("msgId", STAFF)
                .putExtra("intType", 1);
    }

    private static Intent organization() {
        return new Intent(RuntimeEnvironment.getApplication(), OrganizationalStructureActivity.class);
    }

    /** As OrganizationalStructureActivity2 opens a department. */
    private static Intent department(String storeId, String name) {
        // storeName is always 示例汽配总店, whatever storeId is passed.
        return new Intent(RuntimeEnvironment.getApplication(), OrganizationalStructureActivity3.class)
                .putExtra("storeId", storeId).putExtra("storeName", "示例汽配总店").putExtra("department", name);
    }

    /** As DepartmentListActivity opens a store's departments. */
    private static Intent departmentPicker(String storeId, String storeName) {
        // The store's id and name come from the caller. strDepart and strChoiceStoreId are passed
        // empty.
        return new Intent(RuntimeEnvironment.getApplication(), DepartmentListActivity2.class)
                .putExtra("storeId", storeId).putExtra("storeName", storeName).putExtra("strDepart", "")
                .putExtra("strChoiceStoreId", "");
    }

    /**
     * Reads the label of a view in the latest dialog, so the test can click a button by its
     * current text without repeating the string.
     */
    private static String textOf(int id) {
        return String.valueOf(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText());
    }
}
