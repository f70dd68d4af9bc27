/*
 * Exercises the scrap-car screens. A tab activity holds three ScrapTabFragment lists (unquoted,
 * quoted, dealt), and a detail screen either takes a quote or, for a dealt car, places a call.
 * Tests reach the tabs through the main screen's workbench as the admin, or by launching the
 * activity directly, where nobody is signed in. lists collects each tab's RecyclerView in
 * fragment-manager order. select switches tabs and then lets the looper run, so the newly shown
 * list can load before it is read.
 */
package com.garmevik.marketing;

import static com.garmevik.marketing.Screens.listed;
import static com.garmevik.marketing.Screens.row;
import static com.garmevik.marketing.Screens.shown;
import static com.garmevik.marketing.Screens.tap;
import static com.garmevik.marketing.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.my.ScrapInfoActivity;
import com.garmevik.activity.my.ScrapTabActivity;
import com.garmevik.fragment.my.ScrapTabFragment;
import com.garmevik.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Scrap cars offered for recovery: the lists by state, a quote, a dealt car's owner called. */
@RunWith(RobolectricTestRunner.class)
public class ScrapCarsTest {

    /**
     * Resets server data and clears the token before each test, since Robolectric keeps static
     * state between tests.
     */
    @Before
    public void serverUp() throws Exception {
        Screens.freshApp();
    }

    @Test
    public void quoteAScrapCarFromTheWorkbench() throws Exception {
        ScrapTabActivity tabs = openScrapCars();
        List<RecyclerView> lists = lists(tabs);
        until(() -> listed(lists.get(0)).contains("朗逸 2012款 1.6L"));
        // The first tab lists only unquoted cars: a car from the quoted list must not appear here.
        assertFalse(listed(lists.get(0)).contains("卡罗拉"));
        // The list objects were collected before the switch, so the same RecyclerView instances
        // are read after the tab changes.
        select(tabs, 1);
        until(() -> listed(lists.get(1)).contains("卡罗拉 2010款 1.8L"));
        select(tabs, 0);

        row(lists.get(0), "朗逸 2012款 1.6L").findViewById(R.id.item_scrap_btn).performClick();
        // The detail screen is started from the first fragment's activity. The intent is kept so
        // the result can be handed back to it later.
        Fragment unquoted = tabs.getSupportFragmentManager().getFragments().get(0);
        Intent open = shadowOf(unquoted.getActivity()).getNextStartedActivity();
        ScrapInfoActivity info = AppTestSupport.launch(open);
        assertTrue(shown(info).contains("品牌: 大众"));
        // Price 1 is the minimum and price 2 the maximum. With 2000 and 1500, the maximum is below
        // the minimum and the check toast appears.
        type(info, R.id.scrap_info_edit_price1, "2000");
        type(info, R.id.scrap_info_edit_price2, "1500");
        type(info, R.id.scrap_info_edit_price3, "500");
        type(info, R.id.scrap_info_edit_price4, "800");
        info.findViewById(R.id.scrap_info_btn_go).performClick();
        assertEquals("回收价格最大金额不能小于最小金额", Screens.toast());
        // Raising the maximum to 2600 (above 2000) lets the quote pass.
        type(info, R.id.scrap_info_edit_price2, "2600");
        // click waits past the one-second debounce, because the same button was just tapped.
        Screens.click(info.findViewById(R.id.scrap_info_btn_go));
        until(() -> "报价成功".equals(Screens.toast()));
        // A successful quote finishes the detail screen.
        assertTrue(info.isFinishing());
        // Robolectric does not deliver activity results by itself, so the detail's result code is
        // handed back to the tabs activity, which then drops the quoted car from the unquoted
        // list.
        shadowOf(unquoted.getActivity()).receiveResult(open, shadowOf(info).getResultCode(), null);
        until(() -> !listed(lists.get(0)).contains("朗逸"));

        // the quoted car, seen again from the "已报价" list, shows the quote the server keeps
        ScrapTabActivity again = openScrapCarsDirectly();
        // The reopened screen has its own fragments, so the quoted tab is selected there before
        // its list is read.
        select(again, 1);
        RecyclerView quoted = lists(again).get(1);
        until(() -> listed(quoted).contains("朗逸 2012款 1.6L"));
        row(quoted, "朗逸 2012款 1.6L").findViewById(R.id.item_scrap_btn).performClick();
        ScrapInfoActivity seen = AppTestSupport.launch(shadowOf(again).getNextStartedActivity());
        // The server answers prices as numbers, so the field shows 2600.0 rather than 2600. The
        // wait ends when the detail load has filled it.
        until(() -> "2600.0".equals(((EditText) seen.findViewById(R.id.scrap_info_edit_price2)).getText().toString()));
        assertEquals("2000.0", ((EditText) seen.findViewById(R.id.scrap_info_edit_price1)).getText().toString());
        // A quoted car's detail no longer offers the quote button text.
        assertFalse(shown(seen).contains("马上报价"));
    }

    @Test
    public void aDealtCarsOwnerIsCalledThroughAPrivateNumber() throws Exception {
        ScrapTabActivity tabs = openScrapCars();
        // Tab index 2 is the dealt list; lists is called after selecting it.
        select(tabs, 2);
        RecyclerView dealt = lists(tabs).get(2);
        until(() -> listed(dealt).contains("雅阁 2008款 2.4L"));
        row(dealt, "雅阁 2008款 2.4L").findViewById(R.id.item_scrap_btn).performClick();
        ScrapInfoActivity info = AppTestSupport.launch(shadowOf(tabs).getNextStartedActivity());
        // A filled price 1 field marks the end of the detail load before the status text is read.
        until(() -> "5000.0".equals(((EditText) info.findViewById(R.id.scrap_info_edit_price1)).getText().toString()));
        assertTrue(shown(info).contains("订单状态：客户已确认报价"));
        Screens.click(info.findViewById(R.id.scrap_info_btn_go));
        // The call intent appears only after some looper work. peekNextStartedActivity waits for
        // it without consuming it, then getNextStartedActivity pops it.
        until(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Only the tel: prefix is pinned, not the whole number.
        assertTrue(call.getDataString().startsWith("tel:1709"));
    }

    /** A first page the server refuses (nobody is signed in) closes its progress dialog with the toast. */
    @Test
    public void aRefusedFirstPageLeavesNoProgressDialog() throws Exception {
        // Launched directly after freshApp cleared the token, so the first page request is
        // refused.
        ScrapTabActivity tabs = openScrapCarsDirectly();
        until(() -> "请先登录".equals(Screens.toast()));
        // Passes once no ScrapTabFragment still has a showing progressDialog; the test reads that
        // field of the fragment directly.
        until(() -> {
            for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
                if (f instanceof ScrapTabFragment && ((ScrapTabFragment) f).progressDialog != null
                        && ((ScrapTabFragment) f).progressDialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The workbench's "报废车辆回收" entry, as the admin reaches it. */
    private static ScrapTabActivity openScrapCars() throws Exception {
        MainActivity main = Screens.openMain("13800000001", "Admin123");
        // The function tab is shown first, and idling 100 ms lets it lay out before the entry is
        // searched by its text.
        main.findViewById(R.id.main_tab_function).performClick();
        Screens.idle(100);
        // tap climbs from the text view to its nearest clickable parent before clicking.
        tap(main.getWindow().getDecorView(), "报废车辆回收");
        return AppTestSupport.launch(shadowOf(main).getNextStartedActivity());
    }

    private static ScrapTabActivity openScrapCarsDirectly() throws Exception {
        return AppTestSupport.launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ScrapTabActivity.class));
    }

    /** The three tabs' lists: 未报价, 已报价, 已成交. */
    private static List<RecyclerView> lists(ScrapTabActivity tabs) {
        // Non-ScrapTabFragment fragments are skipped. Each fragment's view must already exist,
        // since getView is read without a null check.
        List<RecyclerView> out = new ArrayList<>();
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScrapTabFragment) {
                out.add(f.getView().findViewById(R.id.scrap_recycler));
            }
        }
        return out;
    }

    private static void select(ScrapTabActivity tabs, int tab) {
        ((TabLayout) tabs.findViewById(R.id.scrap_list_tab)).getTabAt(tab).select();
        // Lets the looper run 100 ms, so the fragment work triggered by selecting the tab can
        // happen.
        Screens.idle(100);
    }

    /**
     * Sets the text only; no key events are sent.
     */
    private static void type(ScrapInfoActivity info, int id, String text) {
        ((EditText) info.findViewById(id)).setText(text);
    }
}
