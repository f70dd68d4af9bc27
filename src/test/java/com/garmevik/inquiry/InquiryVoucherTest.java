/*
 * Drives the inquiry voucher screens under Robolectric, with AppTestSupport.serverUp run before
 * each test and sign-in done through AppTestSupport.loginAs as the supplier or the asker.
 * inquiryPage and openReceived walk from MainActivity's inquiry tab to a list page and on to a
 * voucher's detail activity, each launching a new MainActivity through screens, which closeAll
 * closes after each test. quoteRow saves one row through the quote dialog. The local rest reads a
 * voucher list straight from the REST service, so a test can check what the server recorded.
 * Lists, saves and sends finish asynchronously, so each of them is awaited with waitFor.
 */
package com.garmevik.inquiry;

import static com.garmevik.AppTestSupport.texts;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.inquiry.InquiryTestSupport.ASKER;
import static com.garmevik.inquiry.InquiryTestSupport.ASKER_PWD;
import static com.garmevik.inquiry.InquiryTestSupport.SUPPLIER;
import static com.garmevik.inquiry.InquiryTestSupport.SUPPLIER_PWD;
import static com.garmevik.inquiry.InquiryTestSupport.clickText;
import static com.garmevik.inquiry.InquiryTestSupport.content;
import static com.garmevik.inquiry.InquiryTestSupport.row;
import static com.garmevik.inquiry.InquiryTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garmevik.AppTestSupport;
import com.garmevik.CQDValue;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.my.MyIssueOfferActivity;
import com.garmevik.activity.my.MySendNotOfferActivity;
import com.garmevik.activity.my.MySendOfferActivity;
import com.garmevik.fragment.home.MySendOfferFragment;
import com.garmevik.fragment.home.NoOfferFragment;
import com.garmevik.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * Inquiry vouchers between stores: the supplier's received ones (unread, not quoted, quoted), its
 * quote row by row and the quote sent; the asker's sent ones and the quote it got.
 */
@RunWith(RobolectricTestRunner.class)
public class InquiryVoucherTest {

    /**
     * Holds the activities launched by a test so that close can shut them all.
     */
    private final Screens screens = new Screens();

    @Before
    public void serverUp() {
        AppTestSupport.serverUp();
    }

    @After
    public void close() {
        screens.closeAll();
    }

    @Test
    public void supplierQuotesEveryRowThenSendsTheQuote() throws Exception {
        // Tab 0, position 0: the first voucher on the unread page.
        MySendNotOfferActivity detail = openReceived(0, 0);
        RecyclerView rows = detail.findViewById(R.id.my_send_not_offer_recycler);
        List<String> head = texts(content(detail));
        // The header texts are the failure message, so a mismatch shows everything the screen
        // displays.
        assertTrue(head.toString(), head.contains("询价单号：XJ202612100001"));
        assertTrue(head.contains("询价客户：示例汽配商行"));
        assertTrue(head.contains("Vin：LVGBE40K8GG123456"));

        quoteRow(rows, 0, "320");
        quoteRow(rows, 1, "45");
        // A saved row's price button changes its label from 报价 to 已保存. That label is what the
        // later send step relies on.
        assertEquals("已保存", ((Button) row(rows, 1).findViewById(R.id.item_my_send_offer_info_btn_price)).getText());

        tap(detail.findViewById(R.id.my_send_not_offer_btn));
        Dialog send = InquiryTestSupport.shownDialog();
        // The send dialog's first field comes prefilled with the signed-in supplier's mobile.
        assertEquals(SUPPLIER, ((EditText) send.findViewById(R.id.dialog_send_offer_edit_1)).getText().toString());
        tap(send.findViewById(R.id.dialog_send_offer_btn_sure));
        // The sure button is refused until a latest arrival time is chosen.
        assertTrue(ShadowToast.showedToast("请选择最晚到货时间"));
        tap(send.findViewById(R.id.dialog_send_offer_img_time));
        // The confirm text is searched within the send dialog's own window, and tapping it fills
        // dialog_send_offer_edit_2.
        clickText(send.getWindow().getDecorView(), "确定");
        assertFalse(((TextView) send.findViewById(R.id.dialog_send_offer_edit_2)).getText().toString().isEmpty());
        tap(send.findViewById(R.id.dialog_send_offer_btn_sure));
        waitFor(() -> ShadowToast.showedToast("已报价"));
        // Runs main-thread tasks posted up to 300 ms ahead, so a delayed finish has happened
        // before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(detail.isFinishing());
        // The detail screen ends with result code 201 after a successful send.
        assertEquals(201, shadowOf(detail).getResultCode());

        // Switches to the asker so the server's own list can show the voucher number after the
        // quote.
        AppTestSupport.loginAs(ASKER, ASKER_PWD);
        // Sends {"status":1,"currentPage":1,"pageSize":10,"orderStatus":2} to the
        // GetInquiryVoucherList endpoint.
        String sent = rest("GetInquiryVoucherList", "status", 1);
        assertTrue(sent, sent.contains("XJ202612100001"));
    }

    @Test
    public void theAskerSeesItsVouchersAndTheQuoteReceived() throws Exception {
        MainActivity main = inquiryPage(ASKER, ASKER_PWD, "发出的询价");
        // Index 0 counts MySendOfferFragment instances depth-first through the fragment tree, so
        // this is the first one found.
        MySendOfferFragment notQuoted = InquiryTestSupport.fragment(main, MySendOfferFragment.class, 0);
        RecyclerView list = waitForList(notQuoted.getView());
        assertTrue(texts(row(list, 0)).contains("供应商: 城东汽配经营部"));
        // The second row is a voucher whose date has passed.
        assertTrue(texts(row(list, 1)).contains("询价日期: 已过期"));
        row(list, 0).performClick();
        MyIssueOfferActivity issue = screens.launch(InquiryTestSupport.nextScreen(main));
        RecyclerView parts = issue.findViewById(R.id.my_send_not_offer_recycler);
        waitFor(() -> parts.getAdapter().getItemCount() == 2);
        assertTrue(texts(content(issue)).contains("供应商：城东汽配经营部"));
        // The asker views its own voucher's parts, so the price button is hidden.
        assertEquals(View.GONE, row(parts, 0).findViewById(R.id.item_my_send_offer_info_btn_price).getVisibility());

        // Switches to the quoted tab before looking up the second MySendOfferFragment.
        tap(((TabLayout) main.findViewById(R.id.my_issue_tab)).getTabAt(1).view);
        MySendOfferFragment quoted = InquiryTestSupport.fragment(main, MySendOfferFragment.class, 1);
        RecyclerView quotedList = waitForList(quoted.getView());
        row(quotedList, 0).performClick();
        MySendOfferActivity offer = screens.launch(InquiryTestSupport.nextScreen(main));
        RecyclerView priced = offer.findViewById(R.id.my_send_offer_recycler);
        waitFor(() -> priced.getAdapter().getItemCount() == 1);
        List<String> head = texts(content(offer));
        assertTrue(head.toString(), head.contains("报价单号：BJ202611210001"));
        assertTrue(head.contains("供应商：顺达汽车配件公司"));
        assertTrue(head.contains("最晚到货时间：2026-11-25"));
        tap(row(priced, 0).findViewById(R.id.item_my_send_offer_info_btn_price));
        List<String> dialog = texts(InquiryTestSupport.shownDialog().getWindow().getDecorView());
        // The dialog lays out labels and values with full-width spaces, so the expected strings
        // must match them exactly.
        assertTrue(dialog.toString(), dialog.contains("原厂件价　　320.00"));
        assertTrue(dialog.contains("备　　注　　现货"));
    }

    @Test
    public void aQuoteNeedsEveryRowAndValidPricesAndAnOpenVoucher() throws Exception {
        MySendNotOfferActivity detail = openReceived(0, 0);
        RecyclerView rows = detail.findViewById(R.id.my_send_not_offer_recycler);
        tap(detail.findViewById(R.id.my_send_not_offer_btn));
        // Sending before any row is saved opens a dialog demanding that every row be quoted, not
        // the send dialog.
        assertTrue(texts(InquiryTestSupport.shownDialog().getWindow().getDecorView()).contains("需要完成全部报价"));

        tap(row(rows, 0).findViewById(R.id.item_my_send_offer_info_btn_price));
        Dialog dialog = InquiryTestSupport.shownDialog();
        ((EditText) dialog.findViewById(R.id.dialog_offer_edit_3)).setText("");
        tap(dialog.findViewById(R.id.dialog_offer_btn_sure));
        assertTrue(ShadowToast.showedToast("请输入原厂件价"));
        ((EditText) dialog.findViewById(R.id.dialog_offer_edit_3)).setText("三百");
        tap(dialog.findViewById(R.id.dialog_offer_btn_sure));
        waitFor(() -> ShadowToast.showedToast("请输入正确的价格"));
        assertTrue(dialog.isShowing());
        assertEquals("报价", ((Button) row(rows, 0).findViewById(R.id.item_my_send_offer_info_btn_price)).getText());

        // an expired voucher offers no quote
        MySendNotOfferActivity expired = openReceived(1, 1);
        RecyclerView old = expired.findViewById(R.id.my_send_not_offer_recycler);
        // Position 1 on the not-quoted page, opened from a fresh MainActivity, is an older
        // voucher.
        assertTrue(texts(content(expired)).contains("询价单号：XJ202610010003"));
        assertEquals(View.GONE, row(old, 0).findViewById(R.id.item_my_send_offer_info_btn_price).getVisibility());
    }

    @Test
    public void rowsSavedOnAnEarlierVisitCountForTheQuote() throws Exception {
        // Row 0 is saved on the first visit through the unread tab.
        MySendNotOfferActivity first = openReceived(0, 0);
        quoteRow(first.findViewById(R.id.my_send_not_offer_recycler), 0, "320");
        // The same voucher is reached again from the not-quoted tab.
        MySendNotOfferActivity again = openReceived(1, 0);
        assertTrue(texts(content(again)).contains("询价单号：XJ202612100001"));
        quoteRow(again.findViewById(R.id.my_send_not_offer_recycler), 1, "45");
        tap(again.findViewById(R.id.my_send_not_offer_btn));
        // The send dialog opening, rather than the every-row warning, shows that row 0's earlier
        // save counted.
        assertTrue(InquiryTestSupport.shownDialog().findViewById(R.id.dialog_send_offer_edit_1) != null);
    }

    /** The supplier opens voucher position of received tab (0 unread, 1 not quoted); its rows loaded. */
    MySendNotOfferActivity openReceived(int tab, int position) throws Exception {
        MainActivity main = inquiryPage(SUPPLIER, SUPPLIER_PWD, "收到的询价");
        tap(((TabLayout) main.findViewById(R.id.my_received_tab)).getTabAt(tab).view);
        // The page is looked up by tab index, so tab 0 gives the first NoOfferFragment and tab 1
        // the second.
        NoOfferFragment page = InquiryTestSupport.fragment(main, NoOfferFragment.class, tab);
        RecyclerView list = waitForList(page.getView());
        row(list, position).performClick();
        // nextScreen skips started intents that have no component and returns the detail
        // activity's intent.
        MySendNotOfferActivity detail = screens.launch(InquiryTestSupport.nextScreen(main));
        RecyclerView rows = detail.findViewById(R.id.my_send_not_offer_recycler);
        // The detail rows load asynchronously, so this waits until at least one is present.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        return detail;
    }

    MainActivity inquiryPage(String mobile, String password, String page) throws Exception {
        AppTestSupport.loginAs(mobile, password);
        MainActivity main = screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("logType", "noLog"));
        // The sub-page label is only reachable after the inquiry tab is shown.
        tap(main.findViewById(R.id.main_tab_inquiry));
        clickText(content(main), page);
        return main;
    }

    /** Saves one row's quote in the quote dialog with the original-part price. */
    static void quoteRow(RecyclerView rows, int position, String price) {
        tap(row(rows, position).findViewById(R.id.item_my_send_offer_info_btn_price));
        Dialog dialog = InquiryTestSupport.shownDialog();
        ((EditText) dialog.findViewById(R.id.dialog_offer_edit_3)).setText(price);
        tap(dialog.findViewById(R.id.dialog_offer_btn_sure));
        // The save round-trips before the dialog closes, so the toast is checked only after that.
        waitFor(() -> !dialog.isShowing());
        assertTrue(ShadowToast.showedToast("已保存"));
    }

    static RecyclerView waitForList(View page) {
        RecyclerView list = page.findViewById(R.id.no_offer_recycler);
        // An item count above zero is not enough, because the list can hold a single row showing
        // 暂无数据 before real vouchers arrive.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && !texts(row(list, 0)).contains("暂无数据"));
        return list;
    }

    /** A voucher list as the app asks for it (first page of ten, newest first). */
    static String rest(String list, String filter, Object value) {
        JSONObject q = new JSONObject();
        q.put(filter, value);
        q.put("currentPage", 1);
        q.put("pageSize", 10);
        q.put("orderStatus", 2);
        // Returns the reply's responseObj as a string, or "error:" plus the message on failure.
        return InquiryTestSupport.rest(CQDValue.HTTP_SERVICE_NEW + "api/InquiryVoucher/" + list, q);
    }
}
