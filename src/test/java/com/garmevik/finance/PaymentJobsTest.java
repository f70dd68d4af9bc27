/*
 * Checks the 付款单 payment screens against the seeded purchases: payments() opens the list from the
 * workbench and waits for FK-0002, and each test then audits, creates or searches. The create test
 * reuses ReceiptJobsTest's establish, chooseCounterpart and text helpers, so receipts and payments
 * go through the same steps. The audit tests follow amounts across screens: an audited payment
 * lowers the payable in ReconciliationActivity's settlement list, and a new payment that is saved
 * and audited moves the tab counts.
 */
package com.garmevik.finance;

import static com.garmevik.finance.ReceiptJobsTest.chooseCounterpart;
import static com.garmevik.finance.ReceiptJobsTest.establish;
import static com.garmevik.finance.ReceiptJobsTest.text;
import static com.garmevik.finance.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.activity.ShowTabActivity;
import com.garmevik.activity.model.PayMentDetaActivity;
import com.garmevik.activity.model.PayMentOrderActivity;
import com.garmevik.activity.model.PayMentReceiptActivity;
import com.garmevik.activity.model.ReconciliationActivity;
import com.garmevik.fragment.finance.PayMentOrderTabFragment;
import com.garmevik.fragment.finance.SettlementFragment;
import com.garmevik.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Payments, from the workbench's 付款单: list, audit, create and search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TALL)
public class PaymentJobsTest {

    @Before
    public void serverUp() {
        AppTestSupport.serverUp();
    }

    private static PayMentOrderActivity payments() throws Exception {
        MainActivity main = workbench("13800000001", "Admin123");
        PayMentOrderActivity list = open(main, main.findViewById(R.id.function_finance_recycle), "付款单");
        waitForText(list, "FK-0002");
        return list;
    }

    @Test
    public void anUnauditedPaymentIsAuditedAndBookedOnItsPurchase() throws Exception {
        PayMentOrderActivity list = payments();
        waitForText(list, "未审核(1)");
        assertShows(root(list), "已审核(1)");
        View unaudited = fragment(list, PayMentOrderTabFragment.class, 0).getView();
        // The three amounts agree: a payable of 5600.00 less this payment of 2000.00 leaves
        // 3600.00 unsettled.
        assertShows(unaudited, "本次结款：2000.00");
        assertShows(unaudited, "应付余额：5600.00");
        assertShows(unaudited, "未结金额：3600.00");
        click(unaudited, "单据编号：FK-0002");
        PayMentDetaActivity deta = next(list);
        waitForText(deta, "单据编号： FK-0002");
        assertShows(root(deta), "单据编号：CG-20240001");
        tap(deta.findViewById(R.id.receipt_deta_bom_audit));
        waitForToast("审核成功");
        // After the audit, the bottom bar with the audit button is gone, so the payment cannot be
        // audited twice from this screen.
        assertEquals(View.GONE, deta.findViewById(R.id.receipt_deta_bom_lin).getVisibility());

        // The reconciliation screen is launched directly. Its first SettlementFragment shows the
        // supplier's payable now at 3600.00, which is 5600.00 less the audited 2000.00.
        ReconciliationActivity recon = AppTestSupport.launch(
                new Intent(RuntimeEnvironment.getApplication(), ReconciliationActivity.class));
        View settlements = fragment(recon, SettlementFragment.class, 0).getView();
        AppTestSupport.waitFor(() -> shows(settlements, "博远配件供应有限公司"));
        assertShows(settlements, "应付余额：3600.00");
    }

    @Test
    public void aNewPaymentSettlesTheOpenPurchaseOnceAudited() throws Exception {
        PayMentOrderActivity list = payments();
        tap(list.findViewById(com.telbefen.R.id.t_top_right_text));
        PayMentReceiptActivity est = establish(list);
        assertShows(root(est), "创建付款单");
        chooseCounterpart(est, "鑫达汽配");
        waitForText(est, "CG-20240003");
        // its collected sale is a receivable, not offered for payment
        assertFalse(shows(root(est), "XS-20240005"));
        // the open amount comes with its own reply (70113), apart from the vouchers (70099)
        AppTestSupport.waitFor(() -> "980.00".equals(text(est, R.id.head_establish_text_unpaid_amount)));
        // Saving only after the unpaid amount reads 980.00 makes the new payment carry that whole
        // amount, which the detail then shows.
        tap(est.findViewById(R.id.establish_buy_btn_save));
        waitForToast("保存成功");
        PayMentDetaActivity deta = next(est);
        waitForText(deta, "本次金额： 980.00");
        tap(deta.findViewById(R.id.receipt_deta_bom_audit));
        waitForToast("审核成功");

        // One more audited payment moves the 已审核 tab from 1 to 2, while 未审核 stays at 1 with
        // FK-0002.
        PayMentOrderActivity again = payments();
        waitForText(again, "已审核(2)");
        assertShows(root(again), "未审核(1)");
    }

    @Test
    public void searchListsTheUnauditedPayments() throws Exception {
        PayMentOrderActivity list = payments();
        // Payments use the second top-right image for search, t_top_right_img2, unlike the
        // customer and logistics lists.
        tap(list.findViewById(com.telbefen.R.id.t_top_right_img2));
        ShowFragmentActivity search = next(list);
        tap(search.findViewById(R.id.search_receipt_type));
        pick(search, "未审核");
        tap(root(search), "搜索");
        ShowTabActivity result = next(search);
        waitForText(result, "FK-0002");
        assertFalse(shows(root(result), "FK-0001"));
    }

    @Test
    public void clearingTheSearchListsEveryStatusAgain() throws Exception {
        PayMentOrderActivity list = payments();
        tap(list.findViewById(com.telbefen.R.id.t_top_right_img2));
        ShowFragmentActivity search = next(list);
        tap(search.findViewById(R.id.search_receipt_type));
        pick(search, "未审核");
        // 清空 drops the picked 未审核 status, so the following search lists the audited FK-0001
        // alongside FK-0002.
        tap(root(search), "清空");
        tap(root(search), "搜索");
        ShowTabActivity result = next(search);
        waitForText(result, "FK-0002");
        waitForText(result, "FK-0001");
    }
}
