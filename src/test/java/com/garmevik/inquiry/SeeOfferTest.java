/*
 * Opens the quote screen (SeeOfferActivity) as the asker in three ways: from a sent inquiry's row,
 * from an EventBus event posted to the main screen, and directly from an intent carrying an
 * inquiryId. Fixture data goes through the ERP message helper. send posts an inquiry to the given
 * recipients and quote posts a one-part price, and each must run after signing in as the user who
 * would post it. quoteRow reads one row of a sort tab's page once that page has enough rows, and
 * every quote assertion reads the screen through it.
 */
package com.garmevik.inquiry;

import static com.garmevik.AppTestSupport.texts;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.inquiry.InquiryTestSupport.ASKER;
import static com.garmevik.inquiry.InquiryTestSupport.ASKER_PWD;
import static com.garmevik.inquiry.InquiryTestSupport.FRIEND;
import static com.garmevik.inquiry.InquiryTestSupport.FRIEND_PWD;
import static com.garmevik.inquiry.InquiryTestSupport.SUPPLIER;
import static com.garmevik.inquiry.InquiryTestSupport.SUPPLIER_PWD;
import static com.garmevik.inquiry.InquiryTestSupport.clickText;
import static com.garmevik.inquiry.InquiryTestSupport.content;
import static com.garmevik.inquiry.InquiryTestSupport.erpMessage;
import static com.garmevik.inquiry.InquiryTestSupport.row;
import static com.garmevik.inquiry.InquiryTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.AppTestSupport;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.quick.SeeOfferActivity;
import com.garmevik.fragment.quickquery.QuickQueryListFragment;
import com.garmevik.fragment.quickquery.SeeOfferFragment;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.UIKitEventBus;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The asker looks at the quotes of an inquiry, by time, by total price and by number of parts. */
@RunWith(RobolectricTestRunner.class)
public class SeeOfferTest {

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
    public void theQuotesOfMySentInquiryAreShown() throws Exception {
        MainActivity main = mainScreen(ASKER, ASKER_PWD);
        tap(main.findViewById(R.id.main_tab_inquiry));
        clickText(content(main), "我发出的");
        QuickQueryListFragment sent = InquiryTestSupport.fragment(main, QuickQueryListFragment.class, 1);
        QuickQueryTest.waitForRows(sent);
        row(QuickQueryTest.list(sent), 0).performClick();
        // Only the intent is recorded by the row tap; launching it through screens opens the quote
        // screen and registers it for closing.
        SeeOfferActivity see = screens.launch(InquiryTestSupport.nextScreen(main));

        List<String> quote = quoteRow(see, 0, 0);
        // The sent fixture inquiry has quotes of two kinds totalling 120.00, read from the first
        // row of the first tab.
        assertTrue(quote.toString(), quote.contains("种类: 2    合计: ¥ 120.00"));
        assertTrue(quote.contains("卡罗拉 雨刮片"));
        assertTrue(texts(content(see)).contains("卡罗拉 雨刮片"));
    }

    @Test
    public void quotesSortByTotalBothWays() throws Exception {
        // inquiryQuotedTwice ends signed in as the supplier, so mainScreen has to sign the asker
        // in again before the main screen opens.
        String inquiry = inquiryQuotedTwice();
        MainActivity main = mainScreen(ASKER, ASKER_PWD);
        // The main screen answers this event by starting the quote screen for the id the event
        // carries, and the test sees that only as the intent it started.
        EventBus.getDefault().post(new UIKitEventBus(22, inquiry));
        Intent next = InquiryTestSupport.nextScreen(main);
        assertEquals(inquiry, next.getStringExtra("inquiryId"));
        SeeOfferActivity see = screens.launch(next);
        // Waiting for the part name on the screen makes sure the inquiry has loaded before any
        // quote row is read.
        waitFor(() -> texts(content(see)).contains("前保险杠"));
        // by time, oldest first
        assertTrue(quoteRow(see, 0, 0).contains("种类: 1    合计: ¥ 300.00"));

        TabLayout tabs = see.findViewById(R.id.see_offer_tab);
        // The first tap on the total tab puts the higher total first: 300 at position 0 and 260 at
        // position 1.
        tap(tabs.getTabAt(1).view);
        waitFor(() -> quoteRow(see, 1, 0).contains("种类: 1    合计: ¥ 300.00"));
        assertTrue(quoteRow(see, 1, 1).contains("种类: 1    合计: ¥ 260.00"));
        // the screen ignores a second click within a second of the first, as a user's double tap
        Thread.sleep(1100);
        tap(tabs.getTabAt(1).view);
        // A second tap on the same tab reverses the order, so 260 comes first; the wait covers the
        // time the list takes to refill.
        waitFor(() -> quoteRow(see, 1, 0).contains("种类: 1    合计: ¥ 260.00"));
    }

    @Test
    public void anInquiryWithoutQuotesSaysSo() throws Exception {
        AppTestSupport.loginAs(ASKER, ASKER_PWD);
        // This inquiry goes to the friend alone and nobody quotes it, so the quote screen has
        // nothing to list.
        String inquiry = send("前保险杠", FRIEND);
        mainScreen(ASKER, ASKER_PWD);
        SeeOfferActivity see = screens.launch(new Intent(RuntimeEnvironment.getApplication(), SeeOfferActivity.class)
                .putExtra("inquiryId", inquiry));
        // The empty reply is reported by a toast, and the inquiry's text still shows on the
        // screen.
        waitFor(() -> ShadowToast.showedToast("暂无报价"));
        assertTrue(texts(content(see)).contains("前保险杠"));
    }

    @Test
    public void anInquiryThatCannotBeLoadedStillTakesTaps() throws Exception {
        mainScreen(ASKER, ASKER_PWD);
        SeeOfferActivity see = screens.launch(new Intent(RuntimeEnvironment.getApplication(), SeeOfferActivity.class)
                .putExtra("inquiryId", "999999"));
        tap(see.findViewById(R.id.img_quick_item_voice));
        // the screen ignores a second click within a second of the first
        Thread.sleep(1100);
        tap(see.findViewById(R.id.tv_all_cut));
        // The expand link still changes its label to "收起" after the failed load, which shows the
        // screen's taps keep working.
        assertEquals("收起", ((TextView) see.findViewById(R.id.tv_all_cut)).getText().toString());
    }

    /** A new inquiry to two people; the friend quotes 300 first, then the supplier 260. */
    String inquiryQuotedTwice() throws Exception {
        AppTestSupport.loginAs(ASKER, ASKER_PWD);
        String inquiry = send("前保险杠", FRIEND, SUPPLIER);
        AppTestSupport.loginAs(FRIEND, FRIEND_PWD);
        quote(inquiry, "300");
        AppTestSupport.loginAs(SUPPLIER, SUPPLIER_PWD);
        quote(inquiry, "260");
        return inquiry;
    }

    /** The inquiry as InquirySendActivity posts it; its id. */
    static String send(String info, String... to) {
        // Builds the request with Code 25041, the inquiry text as Info, and one {ImKey} object per
        // recipient in AddImInquiryImKeyList; for example, send("前保险杠", FRIEND, SUPPLIER) yields a
        // two-entry list.
        JSONObject q = new JSONObject();
        q.put("Code", 25041);
        q.put("Info", info);
        JSONArray keys = new JSONArray();
        for (String t : to) {
            JSONObject k = new JSONObject();
            k.put("ImKey", t);
            keys.add(k);
        }
        q.put("AddImInquiryImKeyList", keys);
        // The new inquiry's id is read as a string from the reply's ImInquiryId field.
        return erpMessage(q).getString("ImInquiryId");
    }

    /** The quote as OfferPriceActivity posts it, one part. */
    static void quote(String inquiry, String price) {
        JSONObject line = new JSONObject();
        line.put("ZipCode", "前保险杠");
        line.put("QuotePrice", price);
        JSONObject q = new JSONObject();
        q.put("Code", 25039);
        q.put("ImInquiryId", inquiry);
        JSONArray lines = new JSONArray();
        lines.add(line);
        q.put("ImQuoteInfoList", lines);
        // Success is the string "True" in IsSuccess, so a refused quote fails the test here rather
        // than later in the sort checks.
        assertEquals("True", erpMessage(q).getString("IsSuccess"));
    }

    MainActivity mainScreen(String mobile, String password) throws Exception {
        AppTestSupport.loginAs(mobile, password);
        return screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("logType", "noLog"));
    }

    /** The texts of quote position on the page of sort tab, once that page has rows. */
    static List<String> quoteRow(SeeOfferActivity see, int tab, int position) {
        // The tab index picks the page fragment: 0 is the by-time page and 1 the by-total page in
        // these tests.
        SeeOfferFragment page = InquiryTestSupport.fragment(see, SeeOfferFragment.class, tab);
        RecyclerView list = page.getView().findViewById(R.id.see_offer_recycler);
        // The wait needs more than position items, so reading position 1 waits for at least two
        // rows.
        waitFor(() -> list.getAdapter().getItemCount() > position);
        return texts(row(list, position));
    }
}
