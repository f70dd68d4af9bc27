/*
 * Robolectric tests that sign in as the admin account and drive the mine page and the screens it
 * opens: the store list, profile edits, points history, notices, customer service chat and the
 * agreement page. Each step launches the intent that the previous screen started, which
 * ShellSteps.next takes from the started activities. Replies arrive asynchronously, so every check
 * on loaded data waits with waitFor instead of assuming the data is there. The private helpers lay
 * out a RecyclerView at a fixed size so its rows exist, read one row's unread marker, and
 * deep-copy a row through Java serialization.
 */
package com.garmevik.shell;

import static com.garmevik.AppTestSupport.launch;
import static com.garmevik.AppTestSupport.texts;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.shell.ShellSteps.assertOpens;
import static com.garmevik.shell.ShellSteps.clickLater;
import static com.garmevik.shell.ShellSteps.fragment;
import static com.garmevik.shell.ShellSteps.next;
import static com.garmevik.shell.ShellSteps.pick;
import static com.garmevik.shell.ShellSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.garmevik.AppTestSupport;
import com.garmevik.CQDValue;
import com.garmevik.activity.ChoiceTextImgActivity;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.MessageAdminActivity;
import com.garmevik.activity.MessageInfoActivity;
import com.garmevik.activity.ShowIMFragActivity;
import com.garmevik.activity.WebViewNoTitleActivity;
import com.garmevik.activity.my.IntelListActivity;
import com.garmevik.fragment.CustomerServiceFragment;
import com.garmevik.fragment.MyFragment;
import com.garmevik.fragment.my.SettingMyInfoFragment;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.ui.CustomMineItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

/** The mine page and what it opens: profile, points, notices, stores, customer service, agreement. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Every test starts from AppTestSupport.serverUp and with the camera and storage permissions
     * granted, which the picture and register screens ask for.
     */
    @Before
    public void serverUp() {
        AppTestSupport.serverUp();
        ShellSteps.permissionsGranted();
    }

    @Test
    public void minePageListsTheCompanysStores() throws Exception {
        // signIn goes through the login screen and its agreement and returns the main screen's
        // intent, which launch then starts.
        MainActivity home = launch(signIn("13800000001", "Admin123"));
        MyFragment mine = fragment(home, MyFragment.class);
        // The store list arrives asynchronously, so the test waits until the static otherStoreList
        // holds both stores before it reads the views built from it.
        waitFor(() -> MyFragment.otherStoreList.size() == 2);
        List<String> shown = texts(mine.getView().findViewById(R.id.my_lin_store));
        assertTrue(shown.contains("示例汽配总店"));
        assertTrue(shown.contains("示例汽配城西店"));
        // With stores present, both the empty-list text and the bind item stay hidden.
        assertEquals(View.GONE, mine.getView().findViewById(R.id.my_text_store_empty).getVisibility());
        assertEquals(View.GONE, mine.getView().findViewById(R.id.my_item_bind).getVisibility());
    }

    /** The admin's profile page opened from the mine page, once its regions and profile (21013) have loaded. */
    private static SettingMyInfoFragment openProfile() throws Exception {
        MainActivity home = launch(signIn("13800000001", "Admin123"));
        // The profile item only starts a screen; next returns that intent so launch can build the
        // ShowIMFragActivity.
        fragment(home, MyFragment.class).getView().findViewById(R.id.my_item_info).performClick();
        ShowIMFragActivity info = launch(next(home));
        SettingMyInfoFragment page = fragment(info, SettingMyInfoFragment.class);
        // options1Items is private to the fragment and is read through AppTestSupport.field; it is
        // non-empty once the region list has loaded, which the address picker needs.
        waitFor(() -> !((List<?>) AppTestSupport.field(page, "options1Items")).isEmpty());
        // the profile's reply sets the gender and address shown
        waitFor(() -> page.progressDialog == null || !page.progressDialog.isShowing());
        return page;
    }

    @Test
    public void genderAndAddressAreSavedToTheProfile() throws Exception {
        // The profile has loaded, so the gender and address rows already show the saved values.
        SettingMyInfoFragment page = openProfile();
        ShowIMFragActivity info = (ShowIMFragActivity) page.getActivity();
        CustomMineItemView gender = info.findViewById(R.id.setting_my_info_fragment_gender);

        gender.performClick();
        // The gender row starts a chooser for a result; peek leaves the intent queued, and the
        // same intent object is needed again to route the result back.
        Intent choose = shadowOf(info).peekNextStartedActivityForResult().intent;
        ChoiceTextImgActivity sexes = launch(choose);
        ListView list = sexes.findViewById(R.id.choice_img_text_list);
        // Position 1 is the second row of the chooser list, which the next wait expects to be
        // shown as the gender.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Robolectric does not deliver results by itself, so the chooser's result code and data
        // are handed to the profile screen as if the chooser had finished.
        shadowOf(info).receiveResult(choose, shadowOf(sexes).getResultCode(), shadowOf(sexes).getResultIntent());
        waitFor(() -> "女".equals(gender.getRightText()));
        // the gender's save answers before the address is picked: its reply closes any progress dialog
        waitFor(() -> page.progressDialog == null || !page.progressDialog.isShowing());

        // clickLater sleeps 1.1 s first, because the screens ignore a second click within a
        // second.
        clickLater(info.findViewById(R.id.setting_my_info_fragment_address));
        // With no rows given, pick leaves every wheel at its current row and only confirms, so the
        // first province and city are taken, which the final check expects at the start of the
        // address.
        pick(info);
        // the save's progress dialog closes when the server has answered
        waitFor(() -> page.progressDialog == null || !page.progressDialog.isShowing());

        // the profile as the server now gives it, in a new profile screen
        ShowIMFragActivity again = launch(new Intent(RuntimeEnvironment.getApplication(), ShowIMFragActivity.class)
                .putExtra("goType", 6));
        // The rows are read from this new screen and not from the edited one, so a match shows
        // that both saves were kept.
        CustomMineItemView gender2 = again.findViewById(R.id.setting_my_info_fragment_gender);
        CustomMineItemView address2 = again.findViewById(R.id.setting_my_info_fragment_address);
        // Only the start of the address is compared, because more parts may follow the province
        // and city.
        waitFor(() -> "女".equals(gender2.getRightText()) && address2.getRightText().startsWith("北京市 北京市"));
    }

    @Test
    public void aFailedAddressSaveShowsTheSavedAddressAgain() throws Exception {
        // openProfile has already waited for the profile reply, so the address row shows the saved
        // address.
        ShowIMFragActivity info = (ShowIMFragActivity) openProfile().getActivity();
        CustomMineItemView address = info.findViewById(R.id.setting_my_info_fragment_address);
        // Captured before the edit, to compare with the row after the failed save.
        String saved = address.getRightText();

        clickLater(address);
        // the save goes out while the network is down
        AppTestSupport.whileServiceDown(() -> {
            pick(info);
            return null;
        });
        // toast waits until this failure text has been shown.
        ShellSteps.toast("网络数据请求失败，请稍后重试");
        waitFor(() -> saved.equals(address.getRightText()));
        // The cached self info keeps the address separated by commas; turning the commas into
        // spaces must give the row's text, so the failed save left the cache unchanged as well.
        assertEquals(saved, MySelfInfo.getInstance().getMyAddress().replaceAll(",", " "));
    }

    @Test
    public void pointsAreListedNewestFirstAndResorted() throws Exception {
        MainActivity home = launch(signIn("13800000001", "Admin123"));
        // The points item starts IntelListActivity, which next takes from the started intents.
        fragment(home, MyFragment.class).getView().findViewById(R.id.my_item_intel).performClick();
        IntelListActivity points = launch(next(home));
        RecyclerView list = points.findViewById(R.id.intel_recycler);
        // rows keeps only children that contain item_intel_text_2, so other child views are not
        // counted; three rows means the list has loaded.
        waitFor(() -> rows(list, R.id.item_intel_text_2).size() == 3);
        // In each row's text list, index 2 holds the points change and index 0 the entry's title,
        // as these assertions rely on; the newest entry here is worth +2.
        assertEquals("+2", rows(list, R.id.item_intel_text_2).get(0).get(2));
        assertEquals("分享IM", rows(list, R.id.item_intel_text_2).get(0).get(0));
        // Tapping the price header resorts the list; the size stays at three, so the wait also
        // needs the top row to change to +5.
        points.findViewById(R.id.lintel_lin_price).performClick();
        waitFor(() -> rows(list, R.id.item_intel_text_2).size() == 3 && "+5".equals(rows(list, R.id.item_intel_text_2).get(0).get(2)));
        assertEquals("分享企业广场", rows(list, R.id.item_intel_text_2).get(0).get(0));
    }

    @Test
    public void openingAnUnreadNoticeMarksItRead() throws Exception {
        MainActivity home = launch(signIn("13800000001", "Admin123"));
        fragment(home, MyFragment.class).getView().findViewById(R.id.my_item_message).performClick();
        // listIntent is kept so that the list can be launched again later to see the read state
        // after the notice has been opened.
        Intent listIntent = next(home);
        MessageAdminActivity notices = launch(listIntent);
        RecyclerView list = notices.findViewById(R.id.message_admin_recycler);
        waitFor(() -> rows(list, R.id.item_message_admin_text_title).size() == 3);
        // the company's notices and the one to everybody, newest first; another company's is left out
        assertEquals("紧急订单：刹车片待发货", rows(list, R.id.item_message_admin_text_title).get(0).get(0));
        assertEquals("库存预警：机油滤清器低于安全库存", rows(list, R.id.item_message_admin_text_title).get(1).get(0));
        // Row 0 is already read and shows no mark; row 1 is unread.
        assertEquals(View.GONE, unreadMark(list, 0));
        assertEquals(View.VISIBLE, unreadMark(list, 1));

        // the system copies the extras when the row's click starts the detail screen, before the
        // list marks the row read; Robolectric hands over the same object, so the row is copied here
        Serializable clicked = copy((Serializable) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(1));
        // Clicking row 1 starts the detail screen.
        list.getChildAt(1).performClick();
        // The itemBean extra is replaced with the copy, so the detail screen gets the row as it
        // was before the click.
        MessageInfoActivity info = launch(next(notices).putExtra("itemBean", clicked));
        List<String> shown = texts(info.getWindow().getDecorView());
        assertTrue(shown.contains("杭州顺达汽配"));
        assertTrue(shown.contains("W712/75"));

        // Relaunching the kept intent builds a new list, so the marks shown now come from a fresh
        // load and not from the row objects changed above.
        MessageAdminActivity reopened = launch(listIntent);
        RecyclerView list2 = reopened.findViewById(R.id.message_admin_recycler);
        // Row 1 loses its unread mark while row 2 keeps its own, so only the opened notice
        // changed.
        waitFor(() -> rows(list2, R.id.item_message_admin_text_title).size() == 3 && unreadMark(list2, 1) == View.GONE);
        assertEquals(View.VISIBLE, unreadMark(list2, 2));
    }

    @Test
    public void customerServiceListsTheAdminsAndOpensAChat() throws Exception {
        // Signing in sets up the account; its main screen is never launched, because the customer
        // service page is hosted on its own.
        launch(signIn("13800000001", "Admin123"));
        // A bare FragmentActivity hosts the page so that it can be tested outside the main
        // screen's pager.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CustomerServiceFragment page = new CustomerServiceFragment();
        // it loads when its pager tab is shown
        page.setUserVisibleHint(true);
        // commitNow attaches the fragment synchronously, so its view and list exist right after
        // this line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = host.findViewById(R.id.customer_service_recycler);
        waitFor(() -> rows(list, R.id.item_im_forward_text).size() == 2);
        assertTrue(rows(list, R.id.item_im_forward_text).get(0).contains("客服小美"));
        // Row 1 is the second admin; its click starts the chat screen.
        list.getChildAt(1).performClick();
        Intent chat = next(host);
        assertOpens(P2PMessageActivity.class, chat);
        // The chat's extras must carry the second admin's account, which is checked through the
        // bundle's text.
        assertTrue(chat.getExtras().toString().contains("13800000010"));
    }

    @Test
    public void agreementLinkShowsTheServedPage() throws Exception {
        MainActivity home = launch(signIn("13800000001", "Admin123"));
        fragment(home, MyFragment.class).getView().findViewById(R.id.my_item_info).performClick();
        ShowIMFragActivity info = launch(next(home));
        // go_text2 is the agreement link on the profile screen.
        info.findViewById(R.id.go_text2).performClick();
        Intent web = next(info);
        // The link passes its URL in the webUrl extra, and that URL must be CQDValue.WEB_URL2.
        assertEquals(CQDValue.WEB_URL2, web.getStringExtra("webUrl"));
        WebViewNoTitleActivity page = launch(web);
        WebView view = page.findViewById(R.id.no_title_webview);
        // Robolectric's WebView renders nothing, and its shadow records the last URL it was asked
        // to load, so the page is fetched by hand below.
        assertEquals(CQDValue.WEB_URL2, shadowOf(view).getLastLoadedUrl());
        try (InputStream in = new URL(shadowOf(view).getLastLoadedUrl()).openStream()) {
            // The delimiter \A matches only at the start of the input, so next returns the whole
            // page as one token.
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(html.contains("<h1>隐私政策</h1>"));
        }
        // The web screen must still be open after loading.
        assertFalse(page.isFinishing());
    }

    /** The texts of each row the list shows (rows holding a view with that id). */
    private static List<List<String>> rows(RecyclerView list, int rowViewId) {
        // Measuring and laying out at 480 by 2000 pixels makes the RecyclerView attach its child
        // views; without this, getChildCount would be 0. Only rows that fit in 2000 pixels are
        // attached.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<List<String>> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children that lack the given view are skipped.
            if (list.getChildAt(i).findViewById(rowViewId) != null) {
                out.add(texts(list.getChildAt(i)));
            }
        }
        return out;
    }

    private static int unreadMark(RecyclerView list, int row) {
        // VISIBLE means the notice is still unread and GONE that it has been read; row is an index
        // into the attached children, not an adapter position.
        return list.getChildAt(row).findViewById(R.id.item_message_admin_img).getVisibility();
    }

    /**
     * Writes the value with Java serialization and reads it back, giving an object that shares no
     * state with the adapter's row; the value and everything it refers to must be serializable, or
     * writeObject throws.
     */
    private static Serializable copy(Serializable value) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (Serializable) in.readObject();
        }
    }
}
