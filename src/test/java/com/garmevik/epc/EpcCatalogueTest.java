/*
 * Robolectric tests that walk the EPC catalogue screens against the test server. Each test
 * launches a screen, waits for server content to appear, acts on it, and follows the intent it
 * started. It does this with next(), which checks that intent's target and launches it, so every
 * step reads a live screen. shown() lays the screen out and joins its texts with "|", so an assert
 * on a joined piece proves those texts appear next to each other in that order. lavida() and
 * brakePadDetails() give the tests a shared starting screen.
 */
package com.garmevik.epc;

import static com.garmevik.AppTestSupport.launch;
import static com.garmevik.AppTestSupport.tap;
import static com.garmevik.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.garmevik.AppTestSupport;
import com.garmevik.CQDValue;
import com.garmevik.activity.epc.AdaptiveCarActivity;
import com.garmevik.activity.epc.EMUActivity;
import com.garmevik.activity.epc.EPCImageviewActivity;
import com.garmevik.activity.epc.EPCQueryActivity;
import com.garmevik.activity.epc.EPCSearchOEActivity;
import com.garmevik.activity.epc.PartsDetailsActivity;
import com.garmevik.activity.epc.PartsRelevantActivity;
import com.garmevik.activity.epc.PartsTabActivity;
import com.garmevik.activity.epc.QRCodeActivity;
import com.garmevik.bean.epc.CarModelsBean;
import com.garmevik.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The EPC catalogue: brand, model, structure, parts, prices, related parts, OE search, fitting cars. */
@RunWith(RobolectricTestRunner.class)
public class EpcCatalogueTest {

    @Before
    public void serverUp() {
        AppTestSupport.serverUp();
    }

    @Test
    public void aBrandsSeriesLeadToItsModels() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EMUActivity.class);
        intent.putExtra("brandId", "1");
        intent.putExtra("brandCode", "vw");
        EMUActivity emu = launch(intent);
        ListView series = emu.findViewById(R.id.emu_list_left);
        ListView years = emu.findViewById(R.id.emu_list_right);
        // The series list is loaded from the server, so the test waits until both series and the
        // first series' years are on screen.
        waitFor(() -> shown(emu).contains("朗逸|速腾|朗逸 2018-2022"));
        // Clicking with a null view selects the second series, whose year range must replace the
        // first's.
        series.performItemClick(null, 1, 1);
        waitFor(() -> shown(emu).contains("速腾 2019-2023"));
        years.performItemClick(null, 0, 0);
        // the models drawer (its slide-in runs only on a real display)
        waitFor(() -> emu.findViewById(R.id.emu_car_models_listview) != null);
        ListView models = emu.findViewById(R.id.emu_car_models_listview);
        waitFor(() -> models.getAdapter() != null && models.getAdapter().getCount() == 1);
        assertEquals("速腾 2021款 280TSI DSG豪华智联版", ((CarModelsBean) models.getAdapter().getItem(0)).getVehicleName());
        models.performItemClick(null, 0, 0);
        // The model's click starts the structure screen with that model's vehicle id and series
        // name.
        Intent query = shadowOf(emu).getNextStartedActivity();
        assertEquals(EPCQueryActivity.class.getName(), query.getComponent().getClassName());
        assertEquals("V1201", query.getStringExtra("vehicleId"));
        assertEquals("速腾", query.getStringExtra("carName"));
    }

    @Test
    public void aFamilyListThatCannotBeFetchedSaysSo() throws Exception {
        // The static base address is pointed at port 1 on the loopback, where nothing is expected
        // to answer; finally restores it so later tests in this JVM reach the server.
        String epc = CQDValue.EMU_HTTP;
        CQDValue.EMU_HTTP = "http://127.0.0.1:1/epc/api/";
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EMUActivity.class);
            intent.putExtra("brandId", "1");
            launch(intent);
            // The failure surfaces only as a toast, so the test waits for any toast before reading
            // its text.
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("网络数据请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            CQDValue.EMU_HTTP = epc;
        }
    }

    @Test
    public void aModelsStructureGroupsItsParts() throws Exception {
        // The controller is kept so the screen can be paused and resumed after the group picker
        // closes.
        ActivityController<EPCQueryActivity> screen = Robolectric.buildActivity(EPCQueryActivity.class, lavida()).setup();
        EPCQueryActivity query = screen.get();
        TabLayout tabs = query.findViewById(R.id.epc_query_tab);
        // Five tabs plus a first-group part mean both the structure and that group's parts have
        // loaded.
        waitFor(() -> tabs.getTabCount() == 5 && shown(query).contains("机油滤清器密封圈"));
        assertTrue(shown(query).contains("朗逸|EA211 1.5L 81kW / 6AT"));
        // Tab 2 is the brake group, whose parts are shown with their OE and drawing numbers.
        tabs.getTabAt(2).select();
        waitFor(() -> shown(query).contains("前制动摩擦片组|OE号：5QD 698 151 B|原厂图号：3|前制动盘"));

        // The add icon opens the group picker as a separate activity, launched through next().
        tap(query.findViewById(R.id.epc_query_img_add));
        PartsTabActivity groups = next(query, PartsTabActivity.class);
        waitFor(() -> shown(groups).contains("发动机|机油滤清器|空气滤清器|制动系统|前制动器|后制动器|车身|前保险杠"));
        // The third row of the structure list holds the body groups, and tapping its first tag
        // finishes the picker.
        com.zhy.view.flowlayout.TagFlowLayout body = (com.zhy.view.flowlayout.TagFlowLayout)
                ((ListView) groups.findViewById(R.id.part_tab_structure)).getChildAt(2).findViewById(R.id.item_part_tab_tagflow);
        body.getChildAt(0).performClick();
        assertTrue(groups.isFinishing());
        // The test expects the query screen to act on the choice when it resumes, switching to tab
        // 4 and showing that group's parts.
        screen.pause().resume();
        waitFor(() -> tabs.getSelectedTabPosition() == 4 && shown(query).contains("前保险杠外皮"));
    }

    @Test
    public void aPartsDetailsGivePriceAndRelatedParts() throws Exception {
        PartsDetailsActivity details = brakePadDetails();
        assertTrue(shown(details).contains("前制动摩擦片组|OE号：5QD 698 151 B|原厂图号: 3"));
        assertTrue(shown(details).contains("一套4片"));
        // Tapping the money icon fetches the guide price, after which the icon is hidden.
        tap(details.findViewById(R.id.part_details_other_item_img_money));
        waitFor(() -> shown(details).contains("¥  420.00"));
        assertEquals(View.GONE, details.findViewById(R.id.part_details_other_item_img_money).getVisibility());

        tap(details.findViewById(R.id.item_epc_query_text_relevant));
        // The related-parts list must show other parts and leave out the pad itself.
        PartsRelevantActivity related = next(details, PartsRelevantActivity.class);
        waitFor(() -> shown(related).contains("前制动盘|OE号：5QD 615 301"));
        assertTrue(!shown(related).contains("前制动摩擦片组"));
    }

    @Test
    public void aPartsFittingCarsAreListed() throws Exception {
        PartsDetailsActivity details = brakePadDetails();
        // The fitting-cars action lists every model the pad fits, across both series.
        tap(details.findViewById(R.id.part_details_other_top_query_car));
        AdaptiveCarActivity cars = next(details, AdaptiveCarActivity.class);
        waitFor(() -> shown(cars).contains(
                "大众 朗逸 2022款 1.5L 自动舒适版|大众 朗逸 2020款 280TSI DSG舒适版|大众 速腾 2021款 280TSI DSG豪华智联版"));
    }

    @Test
    public void anOeSearchOpensThePartWithItsGuidePrice() throws Exception {
        EPCSearchOEActivity search = searchOe("5QD 698 151");
        // An OE prefix matches the full OE code, and the first result row opens the details with
        // the price already shown.
        waitFor(() -> shown(search).contains("前制动摩擦片组|5QD 698 151 B"));
        ((ListView) search.findViewById(R.id.search_oecode_listview)).performItemClick(null, 0, 0);
        PartsDetailsActivity details = next(search, PartsDetailsActivity.class);
        assertTrue(shown(details).contains("¥  420.00"));
        assertEquals(View.GONE, details.findViewById(R.id.part_details_other_item_img_money).getVisibility());
    }

    @Test
    public void anOeCodeNotInTheCatalogueShowsTheEmptyList() throws Exception {
        EPCSearchOEActivity search = searchOe("1K0 000 000");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // An unknown OE code gives the server's 404 text in a toast and shows the empty-list
        // image.
        assertEquals("错误： 404未找到该OE号的零件", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_oecode_img_emty).getVisibility());
    }

    @Test
    public void aTypedVinLeadsToItsCarsCatalogue() throws Exception {
        QRCodeActivity scan = launch(new Intent(RuntimeEnvironment.getApplication(), QRCodeActivity.class));
        ((EditText) scan.findViewById(R.id.parts_search_edit)).setText("LFV2A21K8M4012345");
        // Searching a typed VIN starts the structure screen for the car with that vehicle id.
        tap(scan.findViewById(R.id.parts_search_btn_search));
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        assertEquals("V1201", shadowOf(scan).getNextStartedActivity().getStringExtra("vehicleId"));
    }

    @Test
    public void theCarPictureIsFetchedFromTheCatalogue() throws Exception {
        EPCQueryActivity query = launch(lavida());
        waitFor(() -> ((TabLayout) query.findViewById(R.id.epc_query_tab)).getTabCount() == 5);
        tap(query.findViewById(R.id.item_epc_query_img));
        EPCImageviewActivity picture = next(query, EPCImageviewActivity.class);
        ImageView photo = picture.findViewById(R.id.epc_img_photo);
        // The picture loads later, so the test waits until the image view holds a drawable.
        waitFor(() -> photo.getDrawable() != null);
    }

    /** What CarModelsFragment hands over for the 2022 Lavida. */
    private static Intent lavida() {
        // The bean and the separate extras repeat the same values, because the screen reads both.
        CarModelsBean model = new CarModelsBean();
        model.setVehicleId("V1001");
        model.setVehicleName("朗逸 2022款 1.5L 自动舒适版");
        model.setFamilyName("朗逸");
        model.setRemark("EA211 1.5L 81kW / 6AT");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EPCQueryActivity.class);
        intent.putExtra("carModel", model);
        intent.putExtra("vehicleId", "V1001");
        intent.putExtra("brandCode", "vw");
        intent.putExtra("carName", "朗逸");
        intent.putExtra("remark", "EA211 1.5L 81kW / 6AT");
        intent.putExtra("brandId", "1");
        return intent;
    }

    /** The front brake pads, chosen in the Lavida's brake group. */
    private static PartsDetailsActivity brakePadDetails() throws Exception {
        EPCQueryActivity query = launch(lavida());
        TabLayout tabs = query.findViewById(R.id.epc_query_tab);
        // the first group's parts come first; the brake group is chosen once they are shown
        waitFor(() -> tabs.getTabCount() == 5 && shown(query).contains("机油滤清器密封圈"));
        tabs.getTabAt(2).select();
        // The wait also requires the first group's part to be gone, so the click at position 0
        // hits a brake row and not a stale one.
        waitFor(() -> shown(query).contains("前制动摩擦片组") && !shown(query).contains("机油滤清器密封圈"));
        ((ListView) query.findViewById(R.id.epc_query_bom_listview)).performItemClick(null, 0, 0);
        return next(query, PartsDetailsActivity.class);
    }

    private static EPCSearchOEActivity searchOe(String oe) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EPCSearchOEActivity.class);
        intent.putExtra("oeCode", oe);
        return launch(intent);
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        // peek leaves the intent queued for the get below, which removes it, so the next call sees
        // only later starts.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The intent is launched as a new activity, so the caller gets the started screen itself.
        T next = launch(intent);
        assertNotNull(next);
        return next;
    }

    /** The texts of the laid-out screen (lists make their rows only when laid out). */
    private static String shown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Lists build their rows only when measured and laid out, so the decor view is given a
        // fixed 1080 by 4000 size that fits every row these tests read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return String.join("|", AppTestSupport.texts(root));
    }
}
