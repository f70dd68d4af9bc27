/*
 * Opens the 对账 screen from the workbench's finance grid and checks it against the server's data:
 * counterparts split over an unsettled and a settled tab, a counterpart's summary and line tabs,
 * one voucher's part lines, and two searches, one over all counterparts and one within a
 * counterpart. Each test begins with reconciliation(), which logs in and waits for the list to
 * load, and then walks from screen to screen through the intents each one starts.
 */
package com.garmevik.finance;

import static com.garmevik.finance.Screens.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.activity.ShowTabActivity;
import com.garmevik.activity.model.ReconOrderDetaActivity;
import com.garmevik.activity.model.ReconciliationActivity;
import com.garmevik.activity.model.ReconciliationDetaActivity;
import com.garmevik.fragment.finance.SettlementFragment;
import com.garmevik.fragment.finance.SettlementSumFragment;
import com.garmevik.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Reconciliation: counterparts by settlement state, their vouchers and lines, and its searches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TALL)
public class ReconciliationJobsTest {

    /**
     * Runs before every test, so each one starts from the server's initial data.
     */
    @Before
    public void serverUp() {
        AppTestSupport.serverUp();
    }

    /**
     * Waits for a known counterpart, so the unsettled list has loaded before tests read its
     * counts.
     */
    static ReconciliationActivity reconciliation() throws Exception {
        MainActivity main = workbench("13800000001", "Admin123");
        ReconciliationActivity recon = open(main, main.findViewById(R.id.function_finance_recycle), "对账");
        waitForText(recon, "宏达汽修厂");
        return recon;
    }

    @Test
    public void aCounterpartsVouchersAndLinesAreShownFromTheWorkbench() throws Exception {
        ReconciliationActivity recon = reconciliation();
        // with the audited sale to 恒通汽修厂 on credit and the cash purchase from 华诚汽配供应
        waitForText(recon, "未结算(5)");
        assertShows(root(recon), "已结算(3)");
        View unsettled = fragment(recon, SettlementFragment.class, 0).getView();
        // 1200 + 560 still open on two sales, less a return of 150
        assertShows(unsettled, "应收余额：1610.00");
        assertShows(unsettled, "信用额度：50000.00");

        click(unsettled, "宏达汽修厂");
        ReconciliationDetaActivity deta = next(recon);
        // The summary tab holds three open vouchers and the line tab four part lines.
        waitForText(deta, "汇总(3)");
        assertShows(root(deta), "明细(4)");
        View sums = fragment(deta, SettlementSumFragment.class, 0).getView();
        assertShows(sums, "XS-20240001");
        assertShows(sums, "XT-20240001");
        // settled on an earlier visit, so not among the open ones
        assertFalse(shows(sums, "XS-20240003"));

        click(sums, "XS-20240002");
        ReconOrderDetaActivity order = next(deta);
        // Clicking a sale opens its order detail, which lists part lines with their code, urgency,
        // origin and the voucher's total.
        waitForText(order, "配件编码：0986AB1234");
        assertShows(root(order), "往来单位:  宏达汽修厂");
        assertShows(root(order), "急件：是");
        assertShows(root(order), "产地：德国");
        assertShows(root(order), "开单总额：860.00");
    }

    @Test
    public void theSettledTabListsWhatIsPaidUp() throws Exception {
        ReconciliationActivity recon = reconciliation();
        waitForText(recon, "已结算(3)");
        // The settled list is the second SettlementFragment, so the tab is selected first and
        // index 1 is read.
        selectTab(recon, R.id.recon_list_tab, 1);
        View settled = fragment(recon, SettlementFragment.class, 1).getView();
        waitFor(settled, "博远配件供应有限公司");
        assertFalse(shows(settled, "顺风汽车服务中心"));
        click(settled, "博远配件供应有限公司");
        ReconciliationDetaActivity deta = next(recon);
        View sums = fragment(deta, SettlementSumFragment.class, 0).getView();
        waitFor(sums, "CG-20240002");
        // Only the settled purchase is listed, carrying its settled status.
        assertShows(sums, "状　　态：已结算");
        assertFalse(shows(sums, "CG-20240001"));
    }

    @Test
    public void searchFindsTheReceivablesOfTheLastMonth() throws Exception {
        ReconciliationActivity recon = reconciliation();
        // The title bar's right-hand image opens the search; it runs with its default filters
        // unchanged.
        tap(recon.findViewById(com.telbefen.R.id.t_top_right_img));
        ShowFragmentActivity search = next(recon);
        assertShows(root(search), "对账查询");
        tap(root(search), "搜索");
        ShowTabActivity result = next(search);
        waitForText(result, "宏达汽修厂");
        assertShows(root(result), "顺风汽车服务中心");
        // payables and collected sales are other finance types
        assertFalse(shows(root(result), "博远配件供应有限公司"));
        assertFalse(shows(root(result), "鑫达汽配"));
    }

    @Test
    public void aCounterpartsLinesAreSearchedByVoucherCode() throws Exception {
        ReconciliationActivity recon = reconciliation();
        click(fragment(recon, SettlementFragment.class, 0).getView(), "宏达汽修厂");
        ReconciliationDetaActivity deta = next(recon);
        tap(deta.findViewById(com.telbefen.R.id.t_top_right_img));
        ShowFragmentActivity search = next(deta);
        // The type picker switches the search from summary to line level before the voucher code
        // is typed.
        tap(search.findViewById(R.id.search_contacts_type));
        pick(search, "明细");
        ((android.widget.EditText) search.findViewById(R.id.search_contacts_code)).setText("XS-20240001");
        tap(root(search), "搜索");
        ShowTabActivity result = next(search);
        waitForText(result, "配件名称：机油滤清器");
        assertShows(root(result), "配件名称：火花塞");
        // The voucher's two part lines are found with their gross profit; a part from another
        // voucher is left out.
        assertShows(root(result), "毛　　利：240.00");
        assertFalse(shows(root(result), "配件名称：刹车片"));
    }

    /**
     * Polls within one view, not the whole window, until the text shows there.
     */
    private static void waitFor(View v, String text) {
        AppTestSupport.waitFor(() -> shows(v, text));
    }
}
