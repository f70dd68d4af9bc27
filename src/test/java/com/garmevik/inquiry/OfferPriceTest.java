/*
 * Exercises OfferPriceActivity, the quote form for a received inquiry, reached either from the
 * first QuickQueryListFragment's list or from a chat event posted on EventBus. Each test signs in
 * through mainScreen and launches MainActivity through screens, which closes everything after each
 * test. The forms are filled by typing prices into row fields with price. The outcome is read back
 * from the form's state, the toasts, and the list row or the forwarding screen.
 */
package com.garmevik.inquiry;

import static com.garmevik.AppTestSupport.texts;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.inquiry.InquiryTestSupport.ASKER;
import static com.garmevik.inquiry.InquiryTestSupport.ASKER_PWD;
import static com.garmevik.inquiry.InquiryTestSupport.FRIEND;
import static com.garmevik.inquiry.InquiryTestSupport.FRIEND_PWD;
import static com.garmevik.inquiry.InquiryTestSupport.content;
import static com.garmevik.inquiry.InquiryTestSupport.row;
import static com.garmevik.inquiry.InquiryTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.inquiry.InquirySendActivity;
import com.garmevik.activity.quick.OfferPriceActivity;
import com.garmevik.fragment.quickquery.QuickQueryListFragment;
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

/** Quoting an inquiry received: the form seeded with its parts, the quote sent, a quote seen again. */
@RunWith(RobolectricTestRunner.class)
public class OfferPriceTest {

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
    public void quotingAReceivedInquiryMarksItQuoted() throws Exception {
        MainActivity main = mainScreen(ASKER, ASKER_PWD);
        tap(main.findViewById(R.id.main_tab_inquiry));
        // Opens the first QuickQueryListFragment in the activity's fragment tree after the inquiry
        // tab is shown.
        QuickQueryListFragment received = InquiryTestSupport.fragment(main, QuickQueryListFragment.class, 0);
        RecyclerView list = QuickQueryTest.list(received);
        QuickQueryTest.waitForRows(received);
        row(list, 0).performClick();
        OfferPriceActivity offer = screens.launch(InquiryTestSupport.nextScreen(main));
        RecyclerView parts = offer.findViewById(R.id.offer_price_recycler);
        waitFor(() -> parts.getAdapter().getItemCount() == 2);
        price(parts, 0, "320");
        price(parts, 1, "45.5");
        // The total is the sum of the row prices with two decimals, for example 320 + 45.5 =
        // 365.50.
        assertEquals("¥ 365.50", ((TextView) offer.findViewById(R.id.tv_offer_price)).getText().toString());
        tap(offer.findViewById(R.id.bt_send_offer));

        // Sending finishes the form asynchronously, so this waits before checking the toast.
        waitFor(offer::isFinishing);
        assertTrue(ShadowToast.showedToast("已报价"));
        // The list row refreshes to the quoted label and a count of one quote.
        waitFor(() -> texts(row(list, 0)).contains("已报价"));
        assertTrue(texts(row(list, 0)).contains("已报：1"));
    }

    @Test
    public void aQuoteIsRefusedUntilEveryRowHasNameAndPrice() throws Exception {
        MainActivity main = mainScreen(ASKER, ASKER_PWD);
        // Inquiry 1 is opened through the chat-message event instead of the list.
        OfferPriceActivity offer = openFromChatMessage(main, "1");
        RecyclerView parts = offer.findViewById(R.id.offer_price_recycler);
        waitFor(() -> parts.getAdapter().getItemCount() == 2);
        price(parts, 0, "320");
        tap(offer.findViewById(R.id.bt_send_offer));
        // With row 1 still unpriced, sending is refused with the price toast.
        assertTrue(ShadowToast.showedToast("请输入报价价格"));
        price(parts, 1, "40");
        // Adds a third row that has no part name, so the next send fails on the name check
        // instead.
        tap(offer.findViewById(R.id.img_add_item));
        tap(offer.findViewById(R.id.bt_send_offer));
        assertTrue(ShadowToast.showedToast("请输入配件名称"));
        assertFalse(offer.isFinishing());
        // the empty row removed, the quote goes
        tap(row(parts, 2).findViewById(R.id.ic_del));
        tap(offer.findViewById(R.id.bt_send_offer));
        waitFor(offer::isFinishing);
        assertTrue(ShadowToast.showedToast("已报价"));
    }

    @Test
    public void aQuotedInquiryOpensReadOnlyAndCanBeForwarded() throws Exception {
        // The friend opens inquiry 2, which already has a quote, so the form shows as read-only.
        MainActivity main = mainScreen(FRIEND, FRIEND_PWD);
        OfferPriceActivity offer = openFromChatMessage(main, "2");
        RecyclerView parts = offer.findViewById(R.id.offer_price_recycler);
        // Waits for both rows and the 查看报价 text, since the read-only state appears only after
        // loading.
        waitFor(() -> parts.getAdapter().getItemCount() == 2 && texts(content(offer)).contains("查看报价"));
        assertEquals(View.GONE, offer.findViewById(R.id.bt_send_offer).getVisibility());
        assertEquals(View.GONE, offer.findViewById(R.id.img_add_item).getVisibility());
        assertTrue(texts(row(parts, 0)).contains("配件名称：卡罗拉 雨刮片"));
        assertTrue(texts(row(parts, 0)).contains("¥ 85.00"));
        assertEquals("¥ 120.00", ((TextView) offer.findViewById(R.id.tv_offer_price)).getText().toString());

        tap(offer.findViewById(R.id.bt_relay));
        InquirySendActivity relay = screens.launch(InquiryTestSupport.nextScreen(offer));
        // The forwarding screen is seeded with the part names, one per line.
        assertEquals("卡罗拉 雨刮片\n机油滤芯", ((EditText) relay.findViewById(R.id.inquiry_edit)).getText().toString());
    }

    MainActivity mainScreen(String mobile, String password) throws Exception {
        AppTestSupport.loginAs(mobile, password);
        return screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("logType", "noLog"));
    }

    /** A tap on an inquiry message in a chat: the main screen opens the quote form by the inquiry's id. */
    OfferPriceActivity openFromChatMessage(MainActivity main, String inquiryId) throws Exception {
        // MainActivity listens for this UIKitEventBus event, built with 21 and the inquiry id, and
        // starts the quote form.
        EventBus.getDefault().post(new UIKitEventBus(21, inquiryId));
        Intent next = InquiryTestSupport.nextScreen(main);
        // The started screen carries the id as the inquiryId extra.
        assertEquals(inquiryId, next.getStringExtra("inquiryId"));
        return screens.launch(next);
    }

    /**
     * Types the price straight into the row's tv_recent_price field, with no save step. row
     * re-lays the list before returning the row's view.
     */
    static void price(RecyclerView parts, int position, String price) {
        ((EditText) row(parts, position).findViewById(R.id.tv_recent_price)).setText(price);
    }
}
