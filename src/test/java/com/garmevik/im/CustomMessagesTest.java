/*
 * Drives the app under Robolectric on a tall 360dp-wide screen, from a first start through sign-in
 * and into a chat with STAFF, then on to the screens that the inquiry and offer bubbles open. The
 * agreement step comes before signIn. The chat's bubbles must be drawn before they are clicked.
 * Each click is checked by reading the next intent recorded through the main activity.
 */
package com.garmevik.im;

import static com.garmevik.im.ImTestSupport.NEWBIE;
import static com.garmevik.im.ImTestSupport.STAFF;
import static com.garmevik.im.ImTestSupport.click;
import static com.garmevik.im.ImTestSupport.nextStarted;
import static com.garmevik.im.ImTestSupport.open;
import static com.garmevik.im.ImTestSupport.shows;
import static com.garmevik.im.ImTestSupport.signIn;
import static com.garmevik.im.ImTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.quick.OfferPriceActivity;
import com.garmevik.activity.quick.SeeOfferActivity;
import com.garmevik.activity.reglog.LoginActivity;
import com.garmevik.mobile.R;
import com.garmevik.ui.DialogOneReg;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's own message kinds: an inquiry and an offer that the server sent while the user was
 * away (im-messages.json) arrive at login, show in the chat through the app's view holders, and a
 * tap opens quoting or the offers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CustomMessagesTest {

    @Before
    public void setUp() {
        // Resets the shared IM support state, so that sign-ins and messages from one test do not
        // carry into the next.
        ImTestSupport.reset();
    }

    @Test
    public void inquiryAndOfferMessagesShowAndOpenTheirScreens() throws Exception {
        acceptAgreementOnFirstStart();
        MainActivity main = signIn(NEWBIE);
        RadioButton tabMsg = main.findViewById(R.id.main_tab_msg);
        // The tab label carries the unread count in parentheses, and (2) is expected right after
        // login, before any chat is opened.
        assertEquals("消息(2)", tabMsg.getText().toString());

        P2PMessageActivity chat = open(new Intent(main, P2PMessageActivity.class)
                .putExtra("account", STAFF).putExtra("type", "P2P"));
        // Waiting for the first inquiry line keeps the plain shows checks below from running
        // against a chat that has not loaded yet.
        waitForText(chat, "前刹车片 2副");
        assertTrue(shows(chat, "机油滤芯 5个"));
        // The negative check must hold even after the inquiry's other lines are drawn.
        assertFalse(shows(chat, "空气滤芯"));
        assertTrue(shows(chat, "急件"));
        assertTrue(shows(chat, "原厂"));
        // The offer bubble gets its own wait on its quote-time line before its part name is
        // checked.
        waitForText(chat, "报价时间: 2025-01-01 10:30");
        assertTrue(shows(chat, "火花塞"));

        // Tapping the inquiry view must start OfferPriceActivity, with the inquiry id "1" carried
        // in the inquiryId extra.
        click(chat.findViewById(R.id.rl_inquiry_cust_im));
        Intent quote = nextStarted(main);
        assertEquals(OfferPriceActivity.class.getName(), quote.getComponent().getClassName());
        assertEquals("1", quote.getStringExtra("inquiryId"));

        // The offer bubble is found by part of its visible text rather than by id, and clicking it
        // must open SeeOfferActivity for inquiry "2".
        click(AppTestSupport.withPart(ImTestSupport.root(chat), "报价时间"));
        Intent offers = nextStarted(main);
        assertEquals(SeeOfferActivity.class.getName(), offers.getComponent().getClassName());
        assertEquals("2", offers.getStringExtra("inquiryId"));
    }

    /** The first start: accepting the agreement starts the IM and the app's chat kinds. */
    private static void acceptAgreementOnFirstStart() throws Exception {
        LoginActivity login = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The agreement screen that LoginActivity starts is taken from the shadow and opened as a
        // real DialogOneReg.
        Intent agreementIntent = shadowOf(login).getNextStartedActivity();
        DialogOneReg agreement = open(agreementIntent);
        ((CheckBox) agreement.findViewById(R.id.one_reg_check)).setChecked(true);
        // The go button is pressed only after the checkbox is set.
        agreement.findViewById(R.id.dialog_one_text_go).performClick();
        // Robolectric does not carry a result back on its own, so LoginActivity is handed
        // RESULT_CANCELED with no data by hand.
        shadowOf(login).receiveResult(agreementIntent, Activity.RESULT_CANCELED, null);
    }
}
