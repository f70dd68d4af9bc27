/*
 * Robolectric tests of the workbench tab, the data protection screen, the main screen's drawer and
 * logout, for accounts with different rights. Each test signs in through ShellSteps.signIn, opens
 * the tab with workbench, and reads or clicks its grids through titles and click, which use layout
 * to give a RecyclerView a fixed size so its cells exist. Store settings are read from the
 * BillPartInfo singleton, which the first test resets because it outlives a test. Screens that
 * open others are followed through next.
 */
package com.garmevik.shell;

import static com.garmevik.AppTestSupport.launch;
import static com.garmevik.AppTestSupport.texts;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.shell.ShellSteps.assertOpens;
import static com.garmevik.shell.ShellSteps.fragment;
import static com.garmevik.shell.ShellSteps.next;
import static com.garmevik.shell.ShellSteps.pick;
import static com.garmevik.shell.ShellSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.garmevik.AppTestSupport;
import com.garmevik.CQDValue;
import com.garmevik.activity.AnalysisActivity;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.StartActivity;
import com.garmevik.activity.WebviewActivity;
import com.garmevik.activity.model.SecurityActivity;
import com.garmevik.activity.reglog.BasicInfoActivity;
import com.garmevik.activity.reglog.LoginActivity;
import com.garmevik.fragment.FunctionFragment;
import com.garmevik.fragment.MainLeftFragment;
import com.garmevik.fragment.MyFragment;
import com.garmevik.mobile.R;
import com.garmevik.utils.BillPartInfo;
import com.telbefen.ui.ShSwitchView;
import com.telbefen.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The workbench tab (entries by right, the store's settings), data protection, the drawer and logout. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTest {

    /**
     * Every test starts from AppTestSupport.serverUp and with the camera and storage permissions
     * granted.
     */
    @Before
    public void serverUp() {
        AppTestSupport.serverUp();
        ShellSteps.permissionsGranted();
    }

    @Test
    public void adminSeesEveryEntryAndGetsTheStoresSettings() throws Exception {
        // the settings singleton outlives a test here: start it from what a fresh app holds
        BillPartInfo.getInstance().setOtherStore(false);
        // Resetting to false and 0 means the waits and checks below can only pass once this
        // sign-in's settings have been applied.
        BillPartInfo.getInstance().setMinPriceRight(0);
        FunctionFragment work = workbench(launch(signIn("13800000001", "Admin123")));
        // isOtherStore turning true marks the settings as applied, so the other flags are checked
        // only after it.
        waitFor(() -> BillPartInfo.getInstance().isOtherStore());
        assertTrue(BillPartInfo.getInstance().isBillNotPart());
        assertFalse(BillPartInfo.getInstance().isIgnoreTax());
        assertEquals(1, BillPartInfo.getInstance().getMinPriceRight());
        // All six sections show for the admin.
        for (int section : new int[]{R.id.fun_relative_1, R.id.fun_relative_2, R.id.fun_relative_3,
                R.id.fun_relative_4, R.id.fun_relative_5, R.id.fun_relative_6}) {
            assertEquals(View.VISIBLE, work.getView().findViewById(section).getVisibility());
        }
        assertTrue(titles(work, R.id.function_security_recycle).contains("数据保护"));
        // The finance grid lists exactly these three entries, in this order.
        assertEquals(java.util.Arrays.asList("对账", "收款单", "付款单"), titles(work, R.id.function_finance_recycle));
    }

    @Test
    public void limitedStaffSeesOnlyTheirRights() throws Exception {
        FunctionFragment work = workbench(launch(signIn("13800000002", "Staff123")));
        // Sections 4, 5 and 6 are hidden for this account.
        assertEquals(View.GONE, work.getView().findViewById(R.id.fun_relative_5).getVisibility());
        assertEquals(View.GONE, work.getView().findViewById(R.id.fun_relative_6).getVisibility());
        assertEquals(View.GONE, work.getView().findViewById(R.id.fun_relative_4).getVisibility());
        // The main grid holds only these five entries, in this order.
        assertEquals(java.util.Arrays.asList("销售开单", "单据记录", "报废车辆回收", "采购开单", "采购记录"),
                titles(work, R.id.function_recycle));
    }

    @Test
    public void accountWithoutRightsIsAskedToCallUs() throws Exception {
        // This account's profile is incomplete, so the main screen starts BasicInfoActivity.
        MainActivity home = launch(signIn("13800000003", "Newbie123"));
        assertOpens(BasicInfoActivity.class, next(home));
        // The first main screen is finished, and a second one is launched with logType noLog to
        // reach the workbench.
        home.finish();
        FunctionFragment work = workbench(launch(new Intent(home, MainActivity.class).putExtra("logType", "noLog")));
        // Clicking an entry this account has no right to shows a dialog with the contact text
        // instead of opening a screen.
        click(work, R.id.function_recycle, "采购开单");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("联系我们:" + CQDValue.STORE_TEL_TEXT));
        assertNull(shadowOf(work.getActivity()).getNextStartedActivity());
    }

    @Test
    public void dataProtectionIsSwitchedPerStore() throws Exception {
        MainActivity home = launch(signIn("13800000001", "Admin123"));
        // The two stores must be loaded before the protection screen, whose store picker offers
        // the branch at row 1.
        waitFor(() -> MyFragment.otherStoreList.size() == 2);
        FunctionFragment work = workbench(home);
        click(work, R.id.function_security_recycle, "数据保护");
        // The intent is kept so that the screen can be launched again at the end.
        Intent securityIntent = next(home);
        SecurityActivity security = launch(securityIntent);
        ShSwitchView switchView = security.findViewById(R.id.switch_view);
        // Protection starts off for the main store.
        waitFor(() -> !switchView.isOn());

        // The switch button asks for confirmation first; the dialog's right button confirms.
        security.findViewById(R.id.function_btn_switch).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("是否确定开启数据保护"));
        confirm.findViewById(R.id.dig_back_right).performClick();
        waitFor(switchView::isOn);

        // the branch store keeps its own setting
        ShellSteps.clickLater(security.findViewById(R.id.search_other_store));
        // Row 1 of the first wheel is the branch store, as the name checked next shows.
        pick(security, 1);
        waitFor(() -> "示例汽配城西店".contentEquals(((android.widget.TextView) security.findViewById(R.id.search_other_store)).getText()));
        // After the store changes, the switch must show on for the branch.
        waitFor(switchView::isOn);

        // A new screen from the same intent must show on, so the setting was saved and not only
        // shown.
        SecurityActivity again = launch(securityIntent);
        waitFor(((ShSwitchView) again.findViewById(R.id.switch_view))::isOn);
    }

    @Test
    public void drawerShowsTheUserAndLogsOut() throws Exception {
        MainActivity home = launch(signIn("13800000001", "Admin123"));
        // The user image opens the drawer.
        home.findViewById(R.id.main_img_user).performClick();
        MainLeftFragment drawer = fragment(home, MainLeftFragment.class);
        assertTrue(texts(drawer.getView()).contains("示例汽配商行"));
        assertTrue(texts(drawer.getView()).contains("示例汽配总店"));

        ListView rows = drawer.getView().findViewById(R.id.main_left_listview);
        // performItemClick with a null view at position 0 opens the first drawer entry, a
        // WebviewActivity board.
        rows.performItemClick(null, 0, 0);
        WebviewActivity board = launch(next(home));
        // Tapping the progress chart opens analysis type 0; the default of -1 makes a missing
        // extra fail.
        board.findViewById(R.id.new_chart_arcprogressbar).performClick();
        Intent analysis = next(board);
        assertOpens(AnalysisActivity.class, analysis);
        assertEquals(0, analysis.getIntExtra("analysisType", -1));

        drawer.getView().findViewById(R.id.main_left_out_log).performClick();
        // Logout asks for confirmation, and its right button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.dig_back_right).performClick();
        assertOpens(LoginActivity.class, next(home));
        assertTrue(home.isFinishing());
        // Logout leaves the saved user name in shared preferences empty.
        assertEquals("", SPUtils.getInstance(CQDValue.SP_NAME).getString(CQDValue.USERNAME));

        // the next start asks for a login again
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advancing the main looper by 2 s runs the start screen's pending work, after which it
        // has started the login screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertOpens(LoginActivity.class, shadowOf(start).getNextStartedActivity());
    }

    /** Opens the workbench tab of the main screen. */
    private static FunctionFragment workbench(MainActivity home) {
        // The tab click switches fragments; idling the main looper lets that switch and its posted
        // work run before the fragment is looked up.
        home.findViewById(R.id.main_tab_function).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return fragment(home, FunctionFragment.class);
    }

    /**
     * Collects the texts of every laid-out grid cell, in child order.
     */
    private static java.util.List<String> titles(FunctionFragment work, int gridId) {
        RecyclerView grid = layout(work, gridId);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.addAll(texts(grid.getChildAt(i)));
        }
        return out;
    }

    /**
     * Clicks the item_function_order_lin inside the first cell that shows the title, and fails if
     * no cell shows it.
     */
    private static void click(FunctionFragment work, int gridId, String title) {
        RecyclerView grid = layout(work, gridId);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(title)) {
                grid.getChildAt(i).findViewById(R.id.item_function_order_lin).performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + title);
    }

    private static RecyclerView layout(FunctionFragment work, int gridId) {
        RecyclerView grid = work.getView().findViewById(gridId);
        // Measuring and laying out at 480 by 2000 pixels makes the grid attach its cells; any cell
        // beyond that area would be missing.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        return grid;
    }
}
