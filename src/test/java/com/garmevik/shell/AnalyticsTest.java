/*
 * Opens gross profit analysis and the business report from the workbench tab, and checks the
 * figures against the seeded sales described above. Each test signs in as admin, waits until the
 * company's stores are listed, and finds a workbench entry by its title through entry(). It
 * launches the started intent and reads the first day page, taken by reflection from the
 * fragment's fgList, through text(). The store picker and the day arrows then change which store
 * and which day that same page shows.
 */
package com.garmevik.shell;

import static com.garmevik.AppTestSupport.field;
import static com.garmevik.AppTestSupport.launch;
import static com.garmevik.AppTestSupport.texts;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.shell.ShellSteps.assertOpens;
import static com.garmevik.shell.ShellSteps.fragment;
import static com.garmevik.shell.ShellSteps.next;
import static com.garmevik.shell.ShellSteps.pick;
import static com.garmevik.shell.ShellSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.AnalysisActivity;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.ShowTabActivity;
import com.garmevik.activity.bill.SaleCompleteActivity;
import com.garmevik.fragment.ChartFragment;
import com.garmevik.fragment.FunctionFragment;
import com.garmevik.fragment.MyFragment;
import com.garmevik.fragment.dataanalysis.GrossProfitTabFragment;
import com.garmevik.mobile.R;
import com.garmevik.sales.SalesTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * Gross profit analysis and the business report, from the workbench. The data's sales of today
 * (account-sales.json): store 1001 cash 1200 (cost 800), on account 800 (600), WeChat 500 (300);
 * store 1003 collected 300 (200); yesterday store 1001 650.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Before
    public void serverUp() {
        AppTestSupport.serverUp();
        ShellSteps.permissionsGranted();
    }

    @Test
    public void grossProfitOfTodayForTheCompanyAndForOneStore() throws Exception {
        MainActivity home = launch(signIn("13800000001", "Admin123"));
        // Waits until the static store list holds both stores of the company before a screen with
        // a store picker is opened.
        waitFor(() -> MyFragment.otherStoreList.size() == 2);
        entry(home, R.id.function_analysis_recycle, "毛利分析");
        Intent intent = next(home);
        assertEquals(0, intent.getIntExtra("analysisType", -1));
        AnalysisActivity analysis = launch(intent);
        GrossProfitTabFragment tab = fragment(analysis, GrossProfitTabFragment.class);
        // fgList is read through AppTestSupport.field; its first fragment's view is the page
        // checked below as today.
        View today = ((Fragment) ((List<?>) field(tab, "fgList")).get(0)).getView();

        // both stores of the company: 2800 sold, 1900 cost
        waitFor(() -> "32.14%".contentEquals(text(today, R.id.gp_date_one_text_money)));
        assertTrue(text(today, R.id.gp_sale_money_text).startsWith("2800.00"));
        assertTrue(text(today, R.id.gp_gp_money_text).startsWith("900.00"));
        List<String> payments = texts(today.findViewById(R.id.gross_profit_listview));
        // The cash row's 1200.00 comes with its share of all sales, 1200 / 2800 = 42.86%.
        assertTrue(payments.toString(), payments.contains("1200.00") && payments.contains("42.86%"));

        analysis.findViewById(R.id.search_other_store).performClick();
        pick(analysis, 1);
        // With store 1003 picked, only its 300 sold at a cost of 200 counts: 100 / 300 gives
        // 33.33%.
        waitFor(() -> "33.33%".contentEquals(text(today, R.id.gp_date_one_text_money)));
        assertTrue(text(today, R.id.gp_sale_money_text).startsWith("300.00"));
        assertEquals("示例汽配城西店", text(analysis.getWindow().getDecorView(), R.id.search_other_store));
    }

    @Test
    public void businessReportShowsTheDaysTakingsAndSalespeople() throws Exception {
        MainActivity home = launch(signIn("13800000001", "Admin123"));
        waitFor(() -> MyFragment.otherStoreList.size() == 2);
        entry(home, R.id.function_analysis_recycle, "营业报表");
        Intent intent = next(home);
        assertOpens(ShowTabActivity.class, intent);
        ShowTabActivity report = launch(intent);
        ChartFragment chart = fragment(report, ChartFragment.class);
        View today = ((Fragment) ((List<?>) field(chart, "fgList")).get(0)).getView();

        // Today's total is 2800.00; the next three fields show 800.00, 300.00 and 1200.00, the
        // same amounts the seed gives for on-account sales, the collected amount and cash.
        waitFor(() -> "2800.00 元".contentEquals(text(today, R.id.date_item_money)));
        assertEquals("800.00 元", text(today, R.id.date_item_money2));
        assertEquals("300.00 元", text(today, R.id.date_item_money3));
        assertEquals("1200.00 元", text(today, R.id.date_item_money4));
        waitFor(() -> chart.getView().findViewById(R.id.salf_two).getVisibility() == View.VISIBLE);
        // the salespeople's rows show once the list has been laid out
        View people = chart.getView().findViewById(R.id.self_listView);
        // The salesperson list fills in after the report data arrives, so each poll advances the
        // main looper by 100 ms before reading the rows.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String shown = texts(people).toString();
            return shown.contains("王建国") && shown.contains("李晓明") && shown.contains("张伟");
        });
        assertEquals(View.VISIBLE, chart.getView().findViewById(R.id.barChart1).getVisibility());

        today.findViewById(R.id.date_top_img_back).performClick();
        // The back arrow moves to yesterday, whose total is the seeded 650 and whose fourth field
        // reads 0.00.
        waitFor(() -> "650.00 元".contentEquals(text(today, R.id.date_item_money)));
        assertEquals("0.00 元", text(today, R.id.date_item_money4));

        // back to today, for the branch store alone
        ShellSteps.clickLater(today.findViewById(R.id.date_top_img_forward));
        // Today's 2800 is awaited before the store changes; store 1003 alone then shows 300 both
        // as its total and in the third field.
        waitFor(() -> "2800.00 元".contentEquals(text(today, R.id.date_item_money)));
        chart.getView().findViewById(R.id.search_other_store).performClick();
        pick(report, 1);
        waitFor(() -> "300.00 元".contentEquals(text(today, R.id.date_item_money)));
        assertEquals("300.00 元", text(today, R.id.date_item_money3));

        // a day that cannot be fetched keeps no amounts of the day shown before
        AppTestSupport.whileServiceDown(() -> {
            ShellSteps.clickLater(today.findViewById(R.id.date_top_img_back));
            waitFor(() -> text(today, R.id.date_item_money3).isEmpty());
            return null;
        });
    }

    @Test
    public void aSaleAuditedInTheAppShowsInTheBusinessReport() throws Exception {
        Intent main = signIn("13800000001", "Admin123");
        // Creates a one-line bill (inventory 105, quantity 1, price 220) directly on the server,
        // audits it in SaleCompleteActivity and confirms in the dialog; next waits for the screen
        // that follows the audit.
        String code = SalesTestSupport.newBill("恒通汽修厂", "105:1:220");
        SaleCompleteActivity done = launch(new Intent(RuntimeEnvironment.getApplication(), SaleCompleteActivity.class)
                .putExtra("mVoucherCode", code));
        done.findViewById(R.id.sale_complete_btn_audited).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dig_back_right).performClick();
        next(done);

        MainActivity home = launch(main);
        waitFor(() -> MyFragment.otherStoreList.size() == 2);
        entry(home, R.id.function_analysis_recycle, "营业报表");
        ChartFragment chart = fragment(launch(next(home)), ChartFragment.class);
        View today = ((Fragment) ((List<?>) field(chart, "fgList")).get(0)).getView();
        // the data's 2800 and the bill's 220, paid in cash
        waitFor(() -> "3020.00 元".contentEquals(text(today, R.id.date_item_money)));
        // The fourth field grows by the same 220, from 1200 to 1420.
        assertEquals("1420.00 元", text(today, R.id.date_item_money4));
    }

    /** Clicks an entry of the workbench tab. */
    private static void entry(MainActivity home, int gridId, String title) {
        // Switches to the workbench tab and idles the main looper so that FunctionFragment's view
        // exists before it is searched.
        home.findViewById(R.id.main_tab_function).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = fragment(home, FunctionFragment.class).getView().findViewById(gridId);
        // Measuring and laying out the grid at 480 by 2000 turns its entries into child views; an
        // entry outside that frame is never found and ends in the AssertionError below.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The click goes to the item_function_order_lin view of the first child whose texts
            // contain the title.
            if (texts(grid.getChildAt(i)).contains(title)) {
                grid.getChildAt(i).findViewById(R.id.item_function_order_lin).performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + title);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
