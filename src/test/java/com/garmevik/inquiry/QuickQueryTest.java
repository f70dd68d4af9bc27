/*
 * Drives the main screen's inquiry tab under Robolectric against the test server, signed in as the
 * asker. The received page (the fragment found at index 0) and the sent page (index 1) are each
 * checked for their rows, for where a row tap leads, and for the received page's filters.
 * inquiryTab signs in before launching, so the screen opens already signed in. waitForRows and
 * list are reused by SeeOfferTest.
 */
package com.garmevik.inquiry;

import static com.garmevik.AppTestSupport.texts;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.inquiry.InquiryTestSupport.ASKER;
import static com.garmevik.inquiry.InquiryTestSupport.ASKER_PWD;
import static com.garmevik.inquiry.InquiryTestSupport.FRIEND;
import static com.garmevik.inquiry.InquiryTestSupport.clickText;
import static com.garmevik.inquiry.InquiryTestSupport.content;
import static com.garmevik.inquiry.InquiryTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.quick.OfferPriceActivity;
import com.garmevik.activity.quick.SeeOfferActivity;
import com.garmevik.fragment.quickquery.QuickQueryListFragment;
import com.garmevik.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The quick inquiry tab of the main screen: what I received and what I sent. */
@RunWith(RobolectricTestRunner.class)
public class QuickQueryTest {

    /**
     * JUnit makes a new instance for each test method, so each test starts with no open screens
     * and closes only its own.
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
    public void receivedAndSentListsShowTheirInquiries() throws Exception {
        MainActivity main = inquiryTab(ASKER, ASKER_PWD);
        QuickQueryListFragment received = InquiryTestSupport.fragment(main, QuickQueryListFragment.class, 0);
        List<String> shown = waitForRows(received);
        // The list's texts are the failure message, so a failure shows every row; the received
        // page holds the unquoted inquiry but not the one the asker sent.
        assertTrue(shown.toString(), shown.contains("雅阁2.0 前刹车片"));
        assertTrue(shown.contains("未报价"));
        assertFalse(shown.contains("卡罗拉 雨刮片"));

        // The sent page is reached by tapping its tab text, and its fragment is looked up only
        // after that tap.
        clickText(content(main), "我发出的");
        QuickQueryListFragment sent = InquiryTestSupport.fragment(main, QuickQueryListFragment.class, 1);
        shown = waitForRows(sent);
        assertTrue(shown.toString(), shown.contains("卡罗拉 雨刮片"));
        assertTrue(shown.contains("已报价"));
        assertTrue(shown.contains("已报：1"));

        // my own inquiry opens its quotes, another's opens the quote form
        row(list(sent), 0).performClick();
        // Robolectric records a started activity instead of opening it, so the test checks the
        // class of the intent the tap produced.
        assertEquals(SeeOfferActivity.class.getName(), InquiryTestSupport.nextScreen(main).getComponent().getClassName());
        row(list(received), 0).performClick();
        assertEquals(OfferPriceActivity.class.getName(), InquiryTestSupport.nextScreen(main).getComponent().getClassName());
    }

    @Test
    public void filtersNarrowTheReceivedList() throws Exception {
        MainActivity main = inquiryTab(ASKER, ASKER_PWD);
        QuickQueryListFragment received = InquiryTestSupport.fragment(main, QuickQueryListFragment.class, 0);
        waitForRows(received);
        View page = received.getView();
        RecyclerView list = list(received);

        ((CheckBox) page.findViewById(R.id.bt_is_offer)).setChecked(true);
        // With the quoted filter on, only the placeholder row is left; the condition needs exactly
        // one item whose text is the no-data message, because the placeholder counts as an adapter
        // item.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && texts(row(list, 0)).contains("暂无数据"));
        ((CheckBox) page.findViewById(R.id.bt_not_offer)).setChecked(true);
        // Checking the unquoted filter clears the quoted one, so the two boxes exclude each other
        // rather than combining.
        assertFalse(((CheckBox) page.findViewById(R.id.bt_is_offer)).isChecked());
        waitFor(() -> texts(row(list, 0)).contains("雅阁2.0 前刹车片"));
        // nothing arrived today
        ((CheckBox) page.findViewById(R.id.bt_today)).setChecked(true);
        waitFor(() -> texts(row(list, 0)).contains("暂无数据"));
    }

    /** Signs in and opens the main screen's inquiry tab, whose first page is the quick inquiries. */
    MainActivity inquiryTab(String mobile, String password) throws Exception {
        AppTestSupport.loginAs(mobile, password);
        MainActivity main = screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("logType", "noLog"));
        main.findViewById(R.id.main_tab_inquiry).performClick();
        // Runs the main looper until idle, so the work the tab click posted is done before any
        // fragment is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    static RecyclerView list(QuickQueryListFragment f) {
        return f.getView().findViewById(R.id.quick_list_recycler);
    }

    /** The texts of the list once its first reply has been shown. */
    static List<String> waitForRows(QuickQueryListFragment f) {
        RecyclerView list = list(f);
        // The placeholder row also counts as an item, so this waits for the first reply, empty or
        // not, rather than for real rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, 0);
        return texts(list);
    }
}
