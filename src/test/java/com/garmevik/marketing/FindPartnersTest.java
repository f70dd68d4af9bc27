/*
 * Covers the home tab's partner search. The dealer page (AutoPartsFragment) is tested with its
 * name and OE-code searches. The repair shop page (AutoServiceFragment) is tested with its order
 * by distance, its one-tap call, and navigation in an installed map app through ChoiceMapActivity.
 * Each test signs in with Screens.openMain after Screens.freshApp. repairShops, also used by
 * BulkSmsTest, opens the shop page the way a user does and waits for a known shop. The two
 * accounts differ in balance, which decides whether a call or the free credit is offered.
 */
package com.garmevik.marketing;

import static com.garmevik.marketing.Screens.fragment;
import static com.garmevik.marketing.Screens.listed;
import static com.garmevik.marketing.Screens.row;
import static com.garmevik.marketing.Screens.rows;
import static com.garmevik.marketing.Screens.shown;
import static com.garmevik.marketing.Screens.tap;
import static com.garmevik.marketing.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.ChoiceMapActivity;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.part.GivePriceActivity;
import com.garmevik.fragment.home.AutoPartsFragment;
import com.garmevik.fragment.home.AutoServiceFragment;
import com.garmevik.fragment.home.LookForTabFragment;
import com.garmevik.mobile.R;
import com.garmevik.utils.MapNaviUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Finding dealers and repair shops from the home tab, and calling or navigating to one. */
@RunWith(RobolectricTestRunner.class)
public class FindPartnersTest {

    @Before
    public void serverUp() throws Exception {
        Screens.freshApp();
    }

    @Test
    public void findDealersAndRepairShopsFromTheHomeTab() throws Exception {
        MainActivity main = Screens.openMain("13800000001", "Admin123");
        // Tabs are reached by tapping their visible text in the decor view, as a user would.
        tap(main.getWindow().getDecorView(), "找商家");
        LookForTabFragment tab = fragment(main, LookForTabFragment.class);
        // The wait looks for the fixed part of the text and the assertion then checks the count of
        // 3, so a wrong count fails at once instead of by timing out.
        until(() -> shown(tab.getView()).contains("位好友加入"));
        assertTrue(shown(tab.getView()).contains("已有3位好友加入"));

        AutoPartsFragment parts = fragment(main, AutoPartsFragment.class);
        RecyclerView partList = parts.getView().findViewById(R.id.auto_part_recycler);
        // At least three rows must be listed before the dealer names are read.
        until(() -> rows(partList).size() >= 3);
        String dealers = listed(partList);
        assertTrue(dealers, dealers.contains("广州宏达汽配") && dealers.contains("上海德系配件中心"));
        // A repair shop is not among the dealers.
        assertFalse(dealers.contains("广州车匠快修"));

        ((EditText) parts.getView().findViewById(R.id.search_qr_btn_edit)).setText("丰田");
        parts.getView().findViewById(R.id.search_qr_btn).performClick();
        until(() -> listed(partList).contains("广州丰盛汽配城"));
        // The name search replaces the list, so the dealer shown before is gone.
        assertFalse(listed(partList).contains("广州宏达汽配"));

        RecyclerView shopList = repairShops(main);
        // the phone is in Guangzhou's Tianhe district: the nearest shop comes first
        assertTrue(shown(rows(shopList).get(0)).contains("广州车匠快修"));
        assertTrue(listed(shopList).contains("北京洁车美容"));
        // Rows show a distance label, the value the nearest-first order rests on.
        assertTrue(shown(row(shopList, "广州安途专修")).contains("距离: "));
    }

    @Test
    public void oneTapCallDialsThePrivateNumberAndTheMapAppNavigates() throws Exception {
        MainActivity main = Screens.openMain("13800000001", "Admin123");
        RecyclerView shops = repairShops(main);
        row(shops, "广州车匠快修").findViewById(R.id.item_auto_im_text_phone).performClick();
        // Before calling, a dialog states the per-minute charge, and btn_right accepts it.
        assertTrue(shown(Screens.dialog().getWindow().getDecorView()).contains("一键通话计费0.3元/分钟"));
        Screens.tapDialog(R.id.btn_right);
        // The call intent is started only after a reply, so the test waits for a started activity
        // before taking it.
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number must be "1709" followed by seven digits, eleven digits in all.
        assertTrue(call.getDataString(), call.getDataString().matches("tel:1709\\d{7}"));

        // the address's place, as the map search of the row gives it, goes to the installed map app
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = MapNaviUtils.PN_GAODE_MAP;
        // Installing a package under the map app's name makes it present on the device for
        // ChoiceMapActivity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        Intent pick = new Intent(main, ChoiceMapActivity.class);
        pick.putExtra("latitude", 23.1300);
        pick.putExtra("longititude", 113.3300);
        pick.putExtra("address", "广东省广州市天河区黄埔大道西100号");
        ChoiceMapActivity map = AppTestSupport.launch(pick);
        map.findViewById(R.id.choice_btn_map_gd).performClick();
        Intent navi = shadowOf(map).getNextStartedActivity();
        assertEquals(MapNaviUtils.PN_GAODE_MAP, navi.getPackage());
        // The route request goes to that package with the destination from the extras, where
        // 23.1300 and 113.3300 appear as 23.13 and 113.33.
        assertTrue(navi.getDataString(), navi.getDataString().startsWith("amapuri://route/plan/")
                && navi.getDataString().contains("dlat=23.13&dlon=113.33"));
    }

    @Test
    public void aBalanceUnder100OffersTheFreeCreditInsteadOfCalling() throws Exception {
        MainActivity main = Screens.openMain("13800000002", "Staff123");
        RecyclerView shops = repairShops(main);
        row(shops, "广州车匠快修").findViewById(R.id.item_auto_im_text_phone).performClick();
        String text = shown(Screens.dialog().getWindow().getDecorView());
        // The staff account holds 0.1, below the 100 the call needs, and the dialog shows both
        // numbers.
        assertTrue(text, text.contains("余额不低于100元方可使用本功能，您当前余额为0.1元"));
        // btn_center takes the free-credit offer, which starts GivePriceActivity.
        Screens.tapDialog(R.id.btn_center);
        assertEquals(GivePriceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dealersAreFoundByTheOeCodeTheyStock() throws Exception {
        MainActivity main = Screens.openMain("13800000001", "Admin123");
        tap(main.getWindow().getDecorView(), "找商家");
        AutoPartsFragment parts = fragment(main, AutoPartsFragment.class);
        RecyclerView partList = parts.getView().findViewById(R.id.auto_part_recycler);
        // The unfiltered list must have loaded before the OE-code search, so that the earlier
        // dealer disappearing marks the new result.
        until(() -> listed(partList).contains("广州丰盛汽配城"));
        // auto_part_text_3 opens an input dialog for the code.
        parts.getView().findViewById(R.id.auto_part_text_3).performClick();
        ((EditText) Screens.dialog().findViewById(R.id.edit_input)).setText("06A115561B");
        Screens.tapDialog(R.id.btn_right);
        // Both halves are needed: the earlier dealer gone and a dealer stocking the code present.
        until(() -> !listed(partList).contains("广州丰盛汽配城") && listed(partList).contains("广州宏达汽配"));
        assertTrue(listed(partList), listed(partList).contains("上海德系配件中心"));
    }

    /** The repair shop list, as the user opens it: home tab, "找商家", "找汽修". */
    static RecyclerView repairShops(MainActivity main) {
        tap(main.getWindow().getDecorView(), "找商家");
        LookForTabFragment tab = fragment(main, LookForTabFragment.class);
        ((TabLayout) tab.getView().findViewById(R.id.look_for_tab)).getTabAt(1).select();
        AutoServiceFragment service = fragment(main, AutoServiceFragment.class);
        // The shop page reuses the dealer list's id, so the list is looked up in the service
        // fragment's view.
        RecyclerView shopList = service.getView().findViewById(R.id.auto_part_recycler);
        until(() -> listed(shopList).contains("广州车匠快修"));
        return shopList;
    }

}
