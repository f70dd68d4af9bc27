/*
 * Covers a logged-in admin's contacts and store screens. The find-merchant tab leads to contacts
 * who use the app, then a contact's company card, then a store web page. That page's loaded URL
 * and shared link are fetched straight from the test server to check the page content. Other tests
 * launch StoreWebActivity directly with a StoresInfoBean to check the session value in the URL and
 * the JavaScript bridge's share call. ShowIMFragActivity opens with goType 7 for the store square
 * (searched and filtered) and with goType 6 for the user's own store. openStoreSquare waits for
 * the first page before returning, so tests using it start from a loaded list.
 */
package com.garmevik.marketing;

import static com.garmevik.marketing.Screens.fragment;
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.garmevik.AppTestSupport;
import com.garmevik.CQDValue;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.SeeStoreInfoActivity;
import com.garmevik.activity.ShowIMFragActivity;
import com.garmevik.activity.StoreWebActivity;
import com.garmevik.activity.UserMobileActivity;
import com.garmevik.activity.UserMobileInfoActivity;
import com.garmevik.activity.store.StoreInfoActivity;
import com.garmevik.bean.StoresInfoBean;
import com.garmevik.fragment.home.LookForTabFragment;
import com.garmevik.fragment.store.StoreFragment;
import com.garmevik.mobile.R;
import com.garmevik.ui.DropDownView;
import com.lzy.okgo.OkGo;
import com.telbefen.utils.ShareWithCancelDialog;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.concurrent.FutureTask;


/** Phone contacts who use the app, the store square, store pages and the user's own store. */
@RunWith(RobolectricTestRunner.class)
public class StoreSquareTest {

    @Before
    public void serverUp() throws Exception {
        // Resets the server and clears the stored token before each test.
        Screens.freshApp();
    }

    @Test
    public void phoneContactsWhoUseTheAppAndTheirCompanyCards() throws Exception {
        MainActivity main = Screens.openMain("13800000001", "Admin123");
        // Taps by visible text. The tab's fragment is then found anywhere in the main activity,
        // child fragments included.
        tap(main.getWindow().getDecorView(), "找商家");
        LookForTabFragment tab = fragment(main, LookForTabFragment.class);
        // The count text appears only after the contacts answer arrives.
        until(() -> shown(tab.getView()).contains("已有3位好友加入"));
        tab.getView().findViewById(R.id.look_for_tab_text).performClick();

        UserMobileActivity contacts = AppTestSupport.launch(shadowOf(main).getNextStartedActivity());
        RecyclerView list = contacts.findViewById(R.id.user_mobile_recycler);
        until(() -> listed(list).contains("通讯录好友:陈老板"));
        String rows = listed(list);
        assertTrue(rows, rows.contains("通讯录好友:周师傅") && rows.contains("通讯录好友:小李"));
        // Only contacts who use the app are listed; a contact who does not use it must not appear.
        assertFalse(rows.contains("老同学"));

        // The row's image opens that contact's company card.
        row(list, "通讯录好友:陈老板").findViewById(R.id.item_user_mobile_img).performClick();
        UserMobileInfoActivity card = AppTestSupport.launch(shadowOf(contacts).getNextStartedActivity());
        until(() -> shown(card).contains("公司名称:广州宏达汽配"));
        assertTrue(shown(card).contains("联系电话:13900000101"));
        assertTrue(shown(card).contains("区　　域:广东省 广州市 天河区"));
        card.findViewById(R.id.user_mobile_info_btn).performClick();

        StoreWebActivity page = AppTestSupport.launch(shadowOf(card).getNextStartedActivity());
        // Robolectric does not render web pages, so the URL the view was asked to load is read
        // instead. fetch then requests it directly, with no proxy, to check the content.
        String url = shadowOf((WebView) page.findViewById(R.id.store_web_view)).getLastLoadedUrl();
        assertTrue(url, url.contains("AuthCodes=6001"));
        String html = Screens.fetch(url);
        assertTrue(html, html.contains("广州宏达汽配") && html.contains("大灯总成"));

        // the shared link opens the same store page
        page.findViewById(R.id.t_top_right_text).performClick();
        until(() -> Screens.dialog() instanceof ShareWithCancelDialog);
        // The share dialog's link is read from its private url field by reflection and fetched, so
        // it must serve the same page.
        String shared = Screens.fetch((String) AppTestSupport.field(Screens.dialog(), "url"));
        assertTrue(shared, shared.contains("广州宏达汽配") && shared.contains("大灯总成"));
    }

    @Test
    public void theStorePageGetsTheSessionCookiesValueAlone() throws Exception {
        AppTestSupport.loginAs("13800000001", "Admin123");
        // The cookie is saved for the service URL, so the store page can find it in OkGo's cookie
        // store.
        HttpUrl erp = HttpUrl.parse(CQDValue.HTTP_SERVICE);
        OkGo.getInstance().getCookieJar().getCookieStore().saveCookie(erp,
                Cookie.parse(erp, "JMS_SessionId=ab12cd34; Path=/; Expires=Wed, 21 Oct 2099 07:28:00 GMT; HttpOnly"));
        StoresInfoBean bean = new StoresInfoBean();
        bean.setStore("广州宏达汽配");
        bean.setAuthCode("6001");
        StoreWebActivity page = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), StoreWebActivity.class).putExtra("mBean", bean));
        String url = shadowOf((WebView) page.findViewById(R.id.store_web_view)).getLastLoadedUrl();
        // Only the cookie's value is passed. For JMS_SessionId=ab12cd34 with Path, Expires and
        // HttpOnly attributes, the URL ends in &SessionId=ab12cd34 alone.
        assertTrue(url, url.endsWith("&SessionId=ab12cd34"));
    }

    @Test
    public void aShareAskedByTheStorePageOpensTheShareDialog() throws Exception {
        AppTestSupport.loginAs("13800000001", "Admin123");
        StoresInfoBean bean = new StoresInfoBean();
        bean.setStore("广州宏达汽配");
        bean.setAuthCode("6001");
        StoreWebActivity page = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), StoreWebActivity.class).putExtra("mBean", bean));
        // The bridge is looked up under the name the page script uses. Its method is found by
        // reflection, since its class is not visible to the test.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.store_web_view)).getJavascriptInterface("AndroidWebView");
        Method share = bridge.getClass().getMethod("shareToWx", String.class);
        share.setAccessible(true);
        // the page's script calls the bridge on a thread of its own
        FutureTask<Object> call = new FutureTask<>(() -> share.invoke(bridge, "{\"title\":\"大灯总成\",\"link\":\"http://store.example/6001\"}"));
        // The call runs off the main thread, as the page's script would. get waits for it and
        // rethrows any failure from invoke.
        new Thread(call).start();
        call.get();
        // The bridge call hands its work to the main looper, and until runs that looper so the
        // dialog can show.
        until(() -> Screens.dialog() instanceof ShareWithCancelDialog);
    }

    /** The store square (goType 7) of the admin, once its first page is listed. */
    private static StoreFragment openStoreSquare() throws Exception {
        AppTestSupport.loginAs("13800000001", "Admin123");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShowIMFragActivity.class);
        // goType 7 opens the store square inside ShowIMFragActivity.
        open.putExtra("goType", 7);
        ShowIMFragActivity square = AppTestSupport.launch(open);
        StoreFragment stores = fragment(square, StoreFragment.class);
        RecyclerView list = stores.getView().findViewById(R.id.store_recycler);
        // The square is returned only once its first page lists a known store.
        until(() -> listed(list).contains("广州车匠快修"));
        return stores;
    }

    @Test
    public void storeSquareSearchAndStorePages() throws Exception {
        StoreFragment stores = openStoreSquare();
        ShowIMFragActivity square = (ShowIMFragActivity) stores.getActivity();
        RecyclerView list = stores.getView().findViewById(R.id.store_recycler);
        // certified stores first, the most visited first among them
        assertTrue(shown(Screens.rows(list).get(0)).contains("广州宏达汽配"));

        ((EditText) stores.getView().findViewById(R.id.store_edit)).setText("丰田");
        // The search replaces the list, so the next wait watches for a store from the first page
        // to disappear.
        stores.getView().findViewById(R.id.store_btn_search).performClick();
        until(() -> !listed(list).contains("广州车匠快修"));
        assertTrue(listed(list).contains("广州丰盛汽配城") && listed(list).contains("示例汽配总店"));
        assertFalse(listed(list).contains("广州宏达汽配"));

        // After the right-hand radio button is chosen, a part name is searched instead of the
        // store name.
        stores.getView().findViewById(R.id.store_radioButton_right).performClick();
        ((EditText) stores.getView().findViewById(R.id.store_edit)).setText("机油滤清器");
        // click waits past the debounce, because the search button was just tapped.
        Screens.click(stores.getView().findViewById(R.id.store_btn_search));
        until(() -> listed(list).contains("上海德系配件中心") && !listed(list).contains("广州丰盛汽配城"));

        // A row tap starts StoreWebActivity with the store's bean as a Serializable extra, which
        // carries its auth code.
        row(list, "上海德系配件中心").performClick();
        Intent web = shadowOf(square).getNextStartedActivity();
        assertEquals(StoreWebActivity.class.getName(), web.getComponent().getClassName());
        StoresInfoBean bean = (StoresInfoBean) web.getSerializableExtra("mBean");
        assertEquals("6003", bean.getAuthCode());

        // The info page is opened from the same bean rather than by navigation.
        Intent info = new Intent(square, StoreInfoActivity.class);
        info.putExtra("mBean", bean);
        StoreInfoActivity page = AppTestSupport.launch(info);
        RecyclerView staff = page.findViewById(R.id.store_info_recycler1);
        until(() -> listed(staff).contains("赵强"));
        assertTrue(shown(page).contains("经营品牌：宝马,奔驰,大众"));
        // Waiting until no dialog shows means loading has ended before the image-link visibility
        // is read.
        until(() -> Screens.dialog() == null);
        assertEquals(View.GONE, page.findViewById(R.id.store_info_text_see_img_1).getVisibility());
    }

    @Test
    public void aSeriesPickedInTheFilterShowsItsStores() throws Exception {
        StoreFragment stores = openStoreSquare();
        RecyclerView list = stores.getView().findViewById(R.id.store_recycler);
        DropDownView filters = stores.getView().findViewById(R.id.store_drop_down);
        // The first filter child opens a popup. Its content is a ListView, read from the latest
        // popup window.
        Screens.click(filters.getChildAt(0));
        ListView series = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Picks the item at position 2 with id 2; getView supplies the row that performItemClick
        // passes along.
        series.performItemClick(series.getAdapter().getView(2, null, series), 2, 2);
        until(() -> !listed(list).contains("广州车匠快修"));
        assertTrue(listed(list).contains("广州丰盛汽配城") && listed(list).contains("示例汽配总店"));
        assertFalse(listed(list).contains("广州宏达汽配"));
    }

    @Test
    public void aStaffPhoneTapDialsTheMobileItShows() throws Exception {
        AppTestSupport.loginAs("13800000001", "Admin123");
        StoresInfoBean bean = new StoresInfoBean();
        // A bean carrying only the store id is enough for the info page to load its data.
        bean.setStoreId("2003");
        Intent info = new Intent(RuntimeEnvironment.getApplication(), StoreInfoActivity.class);
        info.putExtra("mBean", bean);
        StoreInfoActivity page = AppTestSupport.launch(info);
        RecyclerView staff = page.findViewById(R.id.store_info_recycler1);
        until(() -> listed(staff).contains("赵强"));
        // The loading dialog must close first, so the dialog checked after the tap is the dial
        // prompt.
        until(() -> Screens.dialog() == null);
        // 赵强 has a mobile and the store's telephone: his row shows and dials the mobile
        Screens.click(row(staff, "赵强").findViewById(R.id.item_store_info_sale_text_mobile));
        // A staff member with both a mobile and a store telephone shows the mobile, and the dial
        // prompt uses that number.
        assertTrue(shown(Screens.dialog().getWindow().getDecorView()).contains("拨打:13900000103"));
    }

    @Test
    public void theUsersOwnStoreAuthorization() throws Exception {
        AppTestSupport.loginAs("13800000001", "Admin123");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShowIMFragActivity.class);
        // goType 6 opens the user's own store info inside ShowIMFragActivity.
        open.putExtra("goType", 6);
        ShowIMFragActivity me = AppTestSupport.launch(open);
        // Lets the fragment attach and lay out before its update button is found.
        Screens.idle(100);
        me.findViewById(R.id.setting_my_info_fragment_update).performClick();
        SeeStoreInfoActivity mine = AppTestSupport.launch(shadowOf(me).getNextStartedActivity());
        until(() -> shown(mine).contains("示例汽配商行"));
        // The enterprise type is laid out with spaces between label and value, so the check keeps
        // them.
        assertTrue(shown(mine).contains("企业类别      汽配商"));
    }
}
