/*
 * Tests the cloud shop screens against the test server, mostly as the admin account, with the
 * staff account used to check that the entry is missing. Most tests start from openShop, which
 * goes through the workbench tab to CommodityManagementActivity and waits for the shop-login
 * toast. Rows come with later replies, so lists are read through Screens.listed and awaited with
 * until. The bottom selectors for car models and categories are driven by openSelector, which taps
 * again until a selector shows, and by choose, which picks one entry per level by name through
 * position. Activities started by a tap are launched from the intent Robolectric recorded.
 */
package com.garmevik.cloudshop;

import static com.garmevik.marketing.Screens.fragment;
import static com.garmevik.marketing.Screens.listed;
import static com.garmevik.marketing.Screens.row;
import static com.garmevik.marketing.Screens.shown;
import static com.garmevik.marketing.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.activity.shopping.AddGoodsActivity;
import com.garmevik.activity.shopping.AddGoodsSupplyActivity;
import com.garmevik.activity.shopping.CommodityManagementActivity;
import com.garmevik.activity.shopping.MyWareHouseActivity;
import com.garmevik.fragment.commodity.DownShelGoodsListFragment;
import com.garmevik.fragment.commodity.GoodsListFragment;
import com.garmevik.fragment.commodity.NotShelGoodsListFragment;
import com.garmevik.fragment.commodity.TheShelGoodsListFragment;
import com.garmevik.marketing.Screens;
import com.garmevik.mobile.R;
import com.telbefen.bomchoice.ISelectAble;
import com.telbefen.utils.ShareWithCancelDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** The cloud shop: shop login, goods on sale and their share link, editing goods, ERP stock put on sale, categories. */
@RunWith(RobolectricTestRunner.class)
public class CloudShopTest {

    @Before
    public void serverUp() throws Exception {
        // Each test starts from a fresh app state, so no test sees goods or prices another test
        // saved.
        Screens.freshApp();
    }

    @Test
    public void shopLoginShowsTheGoodsOnSaleAndTheirShareLink() throws Exception {
        CommodityManagementActivity shop = openShop();
        RecyclerView goods = goodsList(shop);
        // The price, the absence of a part not on sale and the shop account line are read once the
        // first row is listed.
        until(() -> listed(goods).contains("曼牌机油滤清器 W719/45"));
        assertTrue(listed(goods).contains("¥ 48.00"));
        assertFalse(listed(goods).contains("NGK火花塞"));
        assertTrue(shown(shop).contains("商城账号：shop1001"));

        // The share button opens ShareWithCancelDialog. Its url field is read by reflection and
        // fetched, and the page must name the goods and price.
        row(goods, "曼牌机油滤清器 W719/45").findViewById(R.id.item_goods_list_text_share).performClick();
        until(() -> Screens.dialog() instanceof ShareWithCancelDialog);
        String page = Screens.fetch((String) AppTestSupport.field(Screens.dialog(), "url"));
        assertTrue(page, page.contains("曼牌机油滤清器 W719/45") && page.contains("¥ 48.00"));
    }

    @Test
    public void aTappedHeaderSortsTheGoodsOnSale() throws Exception {
        CommodityManagementActivity shop = openShop();
        RecyclerView goods = goodsList(shop);
        until(() -> listed(goods).contains("博世刹车片"));
        // The default order puts the oil filter first. The sales header brings the brake pads to
        // the top, and the stock header puts the oil filter back on top.
        assertTrue(listed(goods).startsWith("曼牌机油滤清器"));
        Screens.click(shop.findViewById(R.id.recycle_headview_good_list_text_sales_volume));
        until(() -> listed(goods).startsWith("博世刹车片"));
        Screens.click(shop.findViewById(R.id.recycle_headview_good_list_text_stock));
        until(() -> listed(goods).startsWith("曼牌机油滤清器"));
    }

    @Test
    public void editGoodsWithCategoryAndCarModel() throws Exception {
        CommodityManagementActivity shop = openShop();
        RecyclerView goods = goodsList(shop);
        until(() -> listed(goods).contains("曼牌机油滤清器 W719/45"));
        // Tapping a row opens the goods editor. The test waits for both the category text and the
        // price, since they are filled in from a reply.
        row(goods, "曼牌机油滤清器 W719/45").findViewById(R.id.item_goods_list_relative).performClick();
        AddGoodsActivity edit = AppTestSupport.launch(shadowOf(shop).getNextStartedActivity());
        until(() -> shown(edit).contains("机油滤清器") && "48.00".equals(text(edit, R.id.add_goods_edit_unit_price)));
        assertEquals("06A115561B", text(edit, R.id.add_goods_edit_goods_code));

        openSelector(edit.findViewById(R.id.add_goods_text_apply_car));
        // The car-model selector has five levels: brand, maker, model, version and year. The field
        // then shows the last level chosen.
        choose("大众", "一汽-大众", "速腾", "1.4T 自动舒适型", "2019款");
        assertEquals("2019款", text(edit, R.id.add_goods_text_apply_car).trim());
        // the category is kept, not picked again
        ((EditText) edit.findViewById(R.id.add_goods_edit_unit_price)).setText("52");
        // Saving is tapped by its label. The toast and the editor finishing both come after the
        // reply.
        Screens.tap(edit.getWindow().getDecorView(), "保存");
        until(() -> "保存成功".equals(Screens.toast()));
        until(edit::isFinishing);

        // Launching the shop again reloads the list, so the new price 52.00 comes from the server.
        CommodityManagementActivity again = AppTestSupport.launch(new Intent(shop, CommodityManagementActivity.class));
        RecyclerView after = goodsList(again);
        until(() -> listed(after).contains("¥ 52.00"));
        // reopened, it shows its category and saves again
        row(after, "曼牌机油滤清器 W719/45").findViewById(R.id.item_goods_list_relative).performClick();
        AddGoodsActivity reopened = AppTestSupport.launch(shadowOf(again).getNextStartedActivity());
        until(() -> "52.00".equals(text(reopened, R.id.add_goods_edit_unit_price)));
        until(() -> text(reopened, R.id.add_goods_edit_goods_part_type).contains("机油滤清器"));
        // Clearing the toasts keeps the earlier 保存成功 from satisfying the wait below, so only a new
        // save passes.
        ShadowToast.reset();
        Screens.tap(reopened.getWindow().getDecorView(), "保存");
        until(() -> "保存成功".equals(Screens.toast()));
    }

    @Test
    public void putAnErpPartOnSale() throws Exception {
        CommodityManagementActivity shop = openShop();
        // The path goes from adding goods to the supply screen and then to the warehouse's
        // not-on-sale page.
        shop.findViewById(R.id.commodity_manage_lin_add_goods).performClick();
        AddGoodsSupplyActivity supply = AppTestSupport.launch(shadowOf(shop).getNextStartedActivity());
        supply.findViewById(R.id.add_goods_go_my_ware).performClick();
        MyWareHouseActivity house = AppTestSupport.launch(shadowOf(supply).getNextStartedActivity());
        RecyclerView stock = stockList(fragment(house, NotShelGoodsListFragment.class).getView());
        until(() -> listed(stock).contains("空气滤清器"));
        // A part already bound to goods is not offered again.
        assertFalse("bound to goods already", listed(stock).contains("火花塞"));

        row(stock, "空气滤清器").findViewById(R.id.item_cqd_part_item).performClick();
        AddGoodsActivity add = AppTestSupport.launch(shadowOf(house).getNextStartedActivity());
        // The price is prefilled from the ERP part as 55.0, before any category is chosen.
        assertEquals("55.0", text(add, R.id.add_goods_edit_unit_price));
        openSelector(add.findViewById(R.id.add_goods_edit_goods_part_type));
        choose("发动机系统", "滤清器", "空气滤清器");
        Screens.tap(add.getWindow().getDecorView(), "保存");
        until(add::isFinishing);

        // A fresh warehouse screen shows the part moved from the not-on-sale page to the on-sale
        // page, the pager's second tab.
        MyWareHouseActivity later = AppTestSupport.launch(new Intent(shop, MyWareHouseActivity.class));
        RecyclerView notYet = stockList(fragment(later, NotShelGoodsListFragment.class).getView());
        until(() -> listed(notYet).contains("机油滤清器"));
        assertFalse(listed(notYet).contains("空气滤清器"));
        ((ViewPager) later.findViewById(R.id.my_ware_house_viewpager)).setCurrentItem(1);
        RecyclerView onSale = stockList(fragment(later, TheShelGoodsListFragment.class).getView());
        until(() -> listed(onSale).contains("空气滤清器"));
    }

    @Test
    public void batchPutOnSaleTakesOnlyPricedParts() throws Exception {
        CommodityManagementActivity shop = openShop();
        MyWareHouseActivity house = AppTestSupport.launch(new Intent(shop, MyWareHouseActivity.class));
        NotShelGoodsListFragment unsold = fragment(house, NotShelGoodsListFragment.class);
        android.view.View page = unsold.getView();
        RecyclerView stock = stockList(page);
        // the brake discs, stopped from sale, have no sale price
        until(() -> listed(stock).contains("前刹车盘"));
        // A part without a sale price is refused at once with a toast and not counted. The two
        // priced parts bring the batch count to 2.
        row(stock, "前刹车盘").findViewById(R.id.item_cqd_part_add_relative).performClick();
        assertEquals("销售单价等于0元", Screens.toast());
        row(stock, "前刹车片").findViewById(R.id.item_cqd_part_add_relative).performClick();
        row(stock, "正时皮带").findViewById(R.id.item_cqd_part_add_relative).performClick();
        assertTrue(shown(page).contains("批量上传 ( 2 )"));
        // the selector's first level is the category tree, which comes with a reply of its own
        until(() -> !((java.util.List<?>) AppTestSupport.field(unsold, "oneList")).isEmpty());
        page.findViewById(R.id.stock_bom_lin_text_num).performClick();
        choose("制动系统", "制动器", "刹车片");
        until(() -> "批量上传完毕".equals(Screens.toast()));
        // After the batch upload, the unpriced disc stays, the pads are gone, and the belt is gone
        // too.
        until(() -> listed(stock).contains("前刹车盘") && !listed(stock).contains("前刹车片"));
        assertFalse(listed(stock).contains("正时皮带"));
    }

    @Test
    public void goodsTakenOffSaleAreListedWithTheirStock() throws Exception {
        CommodityManagementActivity shop = openShop();
        // the off-sale list has no screen of its own in the app: it is shown here in the shop's host
        shop.getSupportFragmentManager().beginTransaction()
                .add(R.id.commodity_host_frame, DownShelGoodsListFragment.newInstance(null)).commitNow();
        // The fragment was added by hand, so no pager sets its visible hint. The test sets it
        // itself before reading the list.
        DownShelGoodsListFragment off = fragment(shop, DownShelGoodsListFragment.class);
        off.setUserVisibleHint(true);
        RecyclerView list = stockList(off.getView());
        until(() -> listed(list).contains("火花塞"));
        // Only off-sale goods are listed: the spark plugs appear, the oil filter on sale does not.
        assertFalse(listed(list).contains("机油滤清器"));
    }

    @Test
    public void categoriesAndTheSourcingTabThatIsNotOpenYet() throws Exception {
        CommodityManagementActivity shop = openShop();
        ((ViewPager) shop.findViewById(R.id.commodity_manage_viewpager)).setCurrentItem(1);
        // Switching to the second tab brings up a dialog saying the feature is not open.
        until(() -> Screens.dialog() != null && shown(Screens.dialog().getWindow().getDecorView()).contains("此功能暂未开通"));
        Screens.dialog().findViewById(R.id.dia_back_top_btn).performClick();
        Screens.idle(100);
        // After the dialog's back button and a short idle, the pager is back on the first tab.
        assertEquals(0, ((ViewPager) shop.findViewById(R.id.commodity_manage_viewpager)).getCurrentItem());

        Intent types = new Intent(shop, ShowFragmentActivity.class);
        // goType 11 makes ShowFragmentActivity show the two-column category browser. The left
        // column holds top levels, and the right holds the children of the selected one.
        types.putExtra("goType", 11);
        ShowFragmentActivity browse = AppTestSupport.launch(types);
        ListView left = browse.findViewById(R.id.emu_list_left);
        ListView right = browse.findViewById(R.id.emu_list_right);
        until(() -> Screens.listed(left).contains("车身及附件"));
        assertTrue(Screens.listed(left).contains("发动机系统"));
        // Before any tap, the right column lists the filters under the first category.
        assertTrue(Screens.listed(right).contains("机油滤清器") && Screens.listed(right).contains("空气滤清器"));
    }

    @Test
    public void aTappedCategoryListsItsOwnParts() throws Exception {
        AppTestSupport.loginAs("13800000001", "Admin123");
        Intent types = new Intent(RuntimeEnvironment.getApplication(), ShowFragmentActivity.class);
        ShowFragmentActivity browse = AppTestSupport.launch(types.putExtra("goType", 11));
        ListView left = browse.findViewById(R.id.emu_list_left);
        ListView right = browse.findViewById(R.id.emu_list_right);
        until(() -> Screens.listed(left).contains("制动系统"));
        // the second category, after 发动机系统
        left.performItemClick(null, 1, 0);
        // After the tap, the right column holds the braking parts and none of the first
        // category's.
        until(() -> Screens.listed(right).contains("刹车片") && Screens.listed(right).contains("刹车盘"));
        assertFalse(Screens.listed(right).contains("机油滤清器"));
    }

    @Test
    public void aUserWithoutShopRightsHasNoCloudShopEntry() throws Exception {
        // The staff account opens the main screen, and its function tab has no cloud-shop entry.
        MainActivity main = Screens.openMain("13800000002", "Staff123");
        main.findViewById(R.id.main_tab_function).performClick();
        Screens.idle(100);
        assertFalse(shown(main).contains("我的云商"));
    }

    /** The workbench's "我的云商", as the admin (who has a shop account) opens it. */
    static CommodityManagementActivity openShop() throws Exception {
        // The short idle after switching tabs lets the workbench lay out before the entry is
        // tapped by its text.
        MainActivity main = Screens.openMain("13800000001", "Admin123");
        main.findViewById(R.id.main_tab_function).performClick();
        Screens.idle(100);
        Screens.tap(main.getWindow().getDecorView(), "我的云商");
        CommodityManagementActivity shop = AppTestSupport.launch(shadowOf(main).getNextStartedActivity());
        // The shop screen logs in to the shop on its own, and this toast marks that it has
        // finished.
        until(() -> "登录云商成功".equals(Screens.toast()));
        return shop;
    }

    static RecyclerView goodsList(CommodityManagementActivity shop) {
        return fragment(shop, GoodsListFragment.class).getView().findViewById(R.id.goods_list_fragment_recycle);
    }

    static RecyclerView stockList(android.view.View page) {
        return page.findViewById(R.id.stock_recycleview);
    }

    /**
     * Taps a field that opens a bottom selector until it shows: until the screen's lists (brands,
     * categories) have arrived, it answers with a toast (没有车型, 没有配件分类), and a user taps again.
     */
    static void openSelector(android.view.View field) throws InterruptedException {
        // The loop gives up after ten seconds and reports the last toast, which tells which list
        // had not arrived. It stops as soon as a dialog holding the selector list is showing.
        long end = System.currentTimeMillis() + 10000;
        do {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no selector opened; last toast: " + Screens.toast());
            }
            // waits past the screens' one-second tap guard
            Screens.click(field);
        } while (Screens.dialog() == null || Screens.dialog().findViewById(R.id.t_selector_list) == null);
    }

    /** Picks one entry per level in the bottom selector that is showing. */
    static void choose(String... names) {
        // For each name in order, the helper waits until that entry appears in the selector's
        // current list, taps it, and idles briefly so the next level can replace it. Example:
        // choose("发动机系统", "滤清器", "空气滤清器") walks three levels.
        for (String name : names) {
            until(() -> position(name) >= 0);
            ListView list = Screens.dialog().findViewById(R.id.t_selector_list);
            list.performItemClick(null, position(name), 0);
            Screens.idle(10);
        }
    }

    /**
     * Returns the index of the first entry whose ISelectAble name equals the given name. It
     * returns -1 when no dialog is showing, when the dialog has no selector list, or when nothing
     * matches, and choose waits on that -1.
     */
    private static int position(String name) {
        Dialog d = Screens.dialog();
        ListView list = d == null ? null : d.findViewById(R.id.t_selector_list);
        if (list == null) {
            return -1;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((ISelectAble) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns a TextView's text as a String. The cast fails if the id belongs to some other kind
     * of view.
     */
    static String text(android.app.Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }
}
