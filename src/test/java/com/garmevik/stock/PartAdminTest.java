/*
 * Drives the part admin screens under Robolectric against the server that AppTestSupport brings
 * up, with one user journey per test: the part list, the add and edit form, its image picker, the
 * sale switch and the minimum-price screen, plus refusals of bad input and a staff account's
 * narrower view. Each screen is started from the intent its caller left behind, through next and
 * then open or start. Results travel back with answer or receiveResult, as on a device. Every test
 * signs in first, and afterwards closeAll tears down every screen that StockScreens opened, so no
 * screen outlives its test.
 */
package com.garmevik.stock;

import static com.garmevik.stock.StockScreens.answer;
import static com.garmevik.stock.StockScreens.click;
import static com.garmevik.stock.StockScreens.dialog;
import static com.garmevik.stock.StockScreens.field;
import static com.garmevik.stock.StockScreens.intent;
import static com.garmevik.stock.StockScreens.next;
import static com.garmevik.stock.StockScreens.open;
import static com.garmevik.stock.StockScreens.root;
import static com.garmevik.stock.StockScreens.rowWith;
import static com.garmevik.stock.StockScreens.shows;
import static com.garmevik.stock.StockScreens.start;
import static com.garmevik.stock.StockScreens.topRight;
import static com.garmevik.stock.StockScreens.type;
import static com.garmevik.stock.StockScreens.typeItem;
import static com.garmevik.stock.StockScreens.waitText;
import static com.garmevik.stock.StockScreens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.NumberPicker;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.ChoiceImgActivity;
import com.garmevik.activity.bill.SearchPartActivity;
import com.garmevik.activity.partadmin.AddEditPartActivity;
import com.garmevik.activity.partadmin.MyPartDetailsActivity;
import com.garmevik.activity.partadmin.PartAdminActivity;
import com.garmevik.activity.partadmin.PartChoiceDictionariesActivity;
import com.garmevik.activity.partadmin.SettingPartMinPriceActivity;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.telbefen.ui.ShSwitchView;
import com.telbefen.utils.MiscUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** Part admin: the list, adding and editing a part, its images, sale switch and minimum price. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PartAdminTest {

    /**
     * Runs before each test: brings the server up, signs in as the admin account and empties the
     * shared MySelfInfo and BillPartInfo state, so no bill lists or warehouse choice carry over
     * from an earlier test.
     */
    @Before
    public void serverUp() throws Exception {
        StockScreens.workbench("13800000001", "Admin123");
    }

    /**
     * Lets pending replies land for about 400 ms, then pauses, stops and destroys the opened
     * screens, newest first.
     */
    @After
    public void leave() {
        StockScreens.closeAll();
    }

    @Test
    public void addFindAndEditAPart() throws Exception {
        ActivityController<PartAdminActivity> adminC = start(intent(PartAdminActivity.class));
        PartAdminActivity admin = adminC.get();
        // Waiting for a known row means the list has loaded from the server before the add button
        // is pressed.
        rowWith(root(admin), R.id.sale_order_list_recycler, "正时皮带");
        click(root(admin), R.id.base_top_text_add);
        // next fails unless the last started intent targets the form, and open replays that intent
        // through a Parcel, so the form sees copies of any extras.
        AddEditPartActivity add = open(next(admin, AddEditPartActivity.class));
        typeItem(root(add), R.id.add_edit_edit_item_1, "0450906457");
        typeItem(root(add), R.id.add_edit_edit_item_2, "燃油滤清器");
        // Unit and brand are not typed; they are chosen on dictionary screens, as pickDictionary
        // does.
        pickDictionary(add, R.id.add_edit_go_item_3, "个");
        pickDictionary(add, R.id.add_edit_go_item_5, "博世");
        typeItem(root(add), R.id.add_edit_price_item_11, "60");
        typeItem(root(add), R.id.add_edit_price_item_12, "98");
        // The title bar's right-hand item saves the form, and the form finishing is what this test
        // waits on as the sign that the save went through.
        topRight(root(add));
        AppTestSupport.waitFor(add::isFinishing);

        // The search screen returns its choice to the list through answer, which replays the
        // search's result code and intent into the list.
        click(root(admin), R.id.part_admin_text_search);
        Intent searching = next(admin, SearchPartActivity.class);
        SearchPartActivity search = open(searching);
        // A partial name is enough, because rowWith matches any row whose text contains the given
        // part.
        type(root(search), R.id.search_qr_part_edit, "燃油");
        click(rowWith(root(search), R.id.search_parts_recycleview, "燃油滤清器"));
        answer(admin, searching, search);
        click(rowWith(root(admin), R.id.sale_order_list_recycler, "燃油滤清器"));
        // start, rather than open, keeps the controller, which is needed later to pause and resume
        // the details after editing.
        ActivityController<MyPartDetailsActivity> detailsC = start(next(admin, MyPartDetailsActivity.class));
        View details = root(detailsC.get());
        waitText(details, "0450906457");
        // Brand and price are checked only after the more section is opened; the sale price typed
        // as 98 is shown with two decimals, as 98.00.
        click(details, R.id.part_details_new_lin_more);
        assertTrue(shows(details, "博世"));
        assertTrue(shows(details, "98.00"));

        topRight(details);
        AddEditPartActivity edit = open(next(detailsC.get(), AddEditPartActivity.class));
        // The edit form comes back filled with the saved name before that name is changed.
        assertEquals("燃油滤清器", field(root(edit), R.id.add_edit_edit_item_2));
        typeItem(root(edit), R.id.add_edit_edit_item_2, "燃油滤清器总成");
        topRight(root(edit));
        AppTestSupport.waitFor(edit::isFinishing);
        // Pausing and resuming replays the return from the form, and the new name is then awaited
        // on the same view tree.
        detailsC.pause().resume();
        waitText(details, "燃油滤清器总成");
    }

    @Test
    public void addAnImageToAPart() throws Exception {
        // Inventory 103 with component 2 starts without an image, as the visible placeholder
        // shows.
        ActivityController<MyPartDetailsActivity> detailsC = details("103", "2");
        View details = root(detailsC.get());
        waitText(details, "1K0129620D");
        assertEquals(View.VISIBLE, details.findViewById(R.id.part_details_no_img).getVisibility());
        topRight(details);
        AddEditPartActivity edit = open(next(detailsC.get(), AddEditPartActivity.class));
        // row lays the image list out at 1080 by 4000 px until the cell at position 0 exists; the
        // image view inside that cell is then tapped.
        click(StockScreens.row(root(edit).findViewById(R.id.add_edit_img_recycler), 0).findViewById(R.id.item_part_img));
        ChoiceImgActivity choice = open(next(edit, ChoiceImgActivity.class));
        click(root(choice), R.id.choice_btn_img);
        Intent gallery = next(choice, PickImageActivity.class);
        // The gallery is a device app: it answers with the picture it wrote.
        shadowOf(choice).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra(PickImageActivity.RESULT_FILE_PATH, picture()));
        // Saving waits until the image list holds two items, so the picked file is in the form
        // first.
        AppTestSupport.waitFor(() -> StockScreens.count(root(edit), R.id.add_edit_img_recycler) == 2);
        topRight(root(edit));
        AppTestSupport.waitFor(edit::isFinishing);
        detailsC.pause().resume();
        // The placeholder hides once the reloaded details carry an image.
        AppTestSupport.waitFor(() -> details.findViewById(R.id.part_details_no_img).getVisibility() == View.GONE);
    }

    @Test
    public void startSellingAndSetTheMinimumPrice() throws Exception {
        // The battery (part 7) is stopped from sale.
        ActivityController<MyPartDetailsActivity> detailsC = details("108", "7");
        View details = root(detailsC.get());
        waitText(details, "6-QW-60");
        // An on switch means stopped from sale, so this assertion checks the starting state.
        ShSwitchView stopped = details.findViewById(R.id.switch_view);
        assertTrue(stopped.isOn());
        // Tapping the function button asks for confirmation in a dialog; dig_back_right accepts
        // it, and the switch turns off once the change goes through.
        click(details, R.id.function_btn_switch);
        assertTrue(shows(dialog(), "是否确定开始销售此配件"));
        click(dialog().findViewById(R.id.dig_back_right));
        AppTestSupport.waitFor(() -> !stopped.isOn());

        // item_text_19 leads to the minimum-price screen for this part.
        click(details, R.id.item_text_19);
        SettingPartMinPriceActivity min = open(next(detailsC.get(), SettingPartMinPriceActivity.class));
        // The first item opens a NumberPicker of price bases; value 4 is set directly and the
        // confirm text is tapped, after which the chosen basis label shows.
        click(root(min), R.id.setting_part_item_one);
        NumberPicker bases = StockScreens.view(root(min), NumberPicker.class);
        bases.setValue(4);
        StockScreens.tap(root(min), "确定");
        assertTrue(shows(root(min), "销售单价"));
        // The ratio 0.9 joins that basis into the rule the details then show, as the basis label
        // followed by * 0.9.
        type(root(min), R.id.setting_part_edit, "0.9");
        topRight(root(min));
        AppTestSupport.waitFor(min::isFinishing);
        detailsC.pause().resume();
        waitText(details, "销售单价 * 0.9");
        // A second, fresh details screen for the same part reads the saved state back: the rule
        // persists, and the switch stays off, meaning the part is on sale.
        View again = root(details("108", "7").get());
        waitText(again, "销售单价 * 0.9");
        assertFalse(((ShSwitchView) again.findViewById(R.id.switch_view)).isOn());
    }

    @Test
    public void aPartNeedsCodeAndNameAndMayNotRepeat() throws Exception {
        // Opened directly with no extras, the form is empty, as when adding.
        AddEditPartActivity add = open(intent(AddEditPartActivity.class));
        typeItem(root(add), R.id.add_edit_edit_item_2, "机油滤清器");
        topRight(root(add));
        // With only a name filled in, saving is refused for the missing code.
        waitToast("请输入配件编码");
        typeItem(root(add), R.id.add_edit_edit_item_1, "06A115561B");
        // Code, origin and brand now match an existing part, so the save is rejected as a
        // duplicate and the form does not finish.
        pickDictionary(add, R.id.add_edit_go_item_4, "德国");
        pickDictionary(add, R.id.add_edit_go_item_5, "曼牌");
        topRight(root(add));
        waitToast("相同编码、品牌和产地的配件已存在");
        assertFalse(add.isFinishing());
    }

    @Test
    public void thePartFormsTypedRowsAreFiftyDpHigh() throws Exception {
        AddEditPartActivity add = open(intent(AddEditPartActivity.class));
        View code = root(add).findViewById(R.id.add_edit_edit_item_1);
        // Heights are zero until the first layout pass, so the check waits for one.
        AppTestSupport.waitFor(() -> code.getHeight() > 0);
        // MiscUtil.dipToPx converts 50 dp at the activity's density; both the typed code row and
        // the price row must match it.
        assertEquals(MiscUtil.dipToPx(add, 50), code.getHeight());
        assertEquals(MiscUtil.dipToPx(add, 50), root(add).findViewById(R.id.add_edit_price_item_11).getHeight());
    }

    @Test
    public void aMinimumPriceNeedsARatio() throws Exception {
        ActivityController<MyPartDetailsActivity> detailsC = details("103", "2");
        waitText(root(detailsC.get()), "1K0129620D");
        click(root(detailsC.get()), R.id.item_text_19);
        SettingPartMinPriceActivity min = open(next(detailsC.get(), SettingPartMinPriceActivity.class));
        click(root(min), R.id.setting_part_item_one);
        // Basis value 1 is chosen and confirmed, but no ratio is typed yet.
        StockScreens.view(root(min), NumberPicker.class).setValue(1);
        StockScreens.tap(root(min), "确定");
        // Saving without a ratio is refused, then a ratio of 0 is refused too, and the screen
        // stays open through both.
        topRight(root(min));
        waitToast("请输入系数");
        type(root(min), R.id.setting_part_edit, "0");
        topRight(root(min));
        waitToast("系数必须大于0");
        assertFalse(min.isFinishing());
    }

    @Test
    public void staffSeePartsButCannotAddOrEdit() throws Exception {
        // Signing in again as the staff account replaces the admin session from setup and clears
        // the shared state once more.
        StockScreens.workbench("13800000002", "Staff123");
        PartAdminActivity admin = open(intent(PartAdminActivity.class));
        rowWith(root(admin), R.id.sale_order_list_recycler, "正时皮带");
        // Staff see the list rows, but the add button is gone.
        assertEquals(View.GONE, root(admin).findViewById(R.id.base_top_text_add).getVisibility());
        View details = root(details("109", "8").get());
        waitText(details, "06H109119");
        // The details title bar's right-hand text, which leads to the edit form for the admin, is
        // hidden, so topRight would find nothing to tap.
        assertEquals(View.GONE, details.findViewById(com.telbefen.R.id.t_top_right_text).getVisibility());
    }

    // ---------------------------------------------------------------- steps

    /** The part's detail as the part admin list opens it. */
    static ActivityController<MyPartDetailsActivity> details(String inventoryId, String componentId) throws Exception {
        // Both ids go in as string extras under these keys, and start parcels the intent like any
        // other.
        return start(intent(MyPartDetailsActivity.class).putExtra("inventoryId", inventoryId)
                .putExtra("componentId", componentId));
    }

    /** Taps a dictionary row of the part form and picks value from the dictionary list. */
    static void pickDictionary(AddEditPartActivity form, int rowId, String value) throws Exception {
        // Tapping the row starts the dictionary list; the first row containing value is tapped,
        // and answer feeds that screen's result code and intent back into the form.
        click(root(form), rowId);
        Intent choosing = next(form, PartChoiceDictionariesActivity.class);
        PartChoiceDictionariesActivity dicts = open(choosing);
        click(rowWith(root(dicts), R.id.part_choice_diction_recycler, value));
        answer(form, choosing, dicts);
    }

    /** A small JPEG in the app's cache, as a gallery leaves it. */
    static String picture() throws Exception {
        // createTempFile gives a uniquely named file; an 8 by 8 ARGB bitmap is compressed into it
        // as JPEG at quality 90, so the path names a real, decodable image.
        File f = File.createTempFile("part", ".jpg");
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Only the absolute path is returned; the gallery answer carries it in the
        // RESULT_FILE_PATH extra.
        return f.getAbsolutePath();
    }
}
