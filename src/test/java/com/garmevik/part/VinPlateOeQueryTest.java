/*
 * Exercises the home tab's part lookups, by typed or photographed VIN, by a plate typed on the
 * in-app keyboard and by OE code, along with the fee dialog shown before a paid lookup. A test
 * signs in through mainAs, reaches the home fragment with homeTab, which also waits for the
 * balance to load, enters the query, confirms the dialog naming the fee and follows the started
 * activity with next. Charges are checked afterwards with balanceShown against the admin account's
 * 150.0, so a 0.3 fee leaves 149.7. Robolectric's dialog and toast records are reset where a test
 * must tell a later event from an earlier one.
 */
package com.garmevik.part;

import static com.garmevik.AppTestSupport.launch;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.AppTestSupport.tap;
import static com.garmevik.part.PartSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.ChoiceImgActivity;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.part.CarCodeDistinguishActivity;
import com.garmevik.activity.part.OECodeQueryActivity;
import com.garmevik.activity.part.OEPartQueryActivity;
import com.garmevik.activity.part.PartQueryActivity;
import com.garmevik.activity.part.RechargeActivity;
import com.garmevik.fragment.HomePartFragment;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Part query by VIN, plate and OE code, and the paid-query gate in front of each. */
@RunWith(RobolectricTestRunner.class)
public class VinPlateOeQueryTest {
    /**
     * A 17-character VIN that the test server resolves to a 朗逸 model in the queries below.
     */
    private static final String VIN = "LSVAU2180N2183456";

    @Before
    public void serverUp() {
        AppTestSupport.serverUp();
    }

    @Test
    public void vinTypedOnHomeTabFindsTheCarAfterTheFeeIsAccepted() throws Exception {
        MainActivity main = mainAs("13800000001", "Admin123");
        HomePartFragment home = homeTab(main);
        queryVin(home, VIN);
        // The fee dialog names 0.3元/条; confirming it with the right-hand button starts the query
        // screen.
        confirm(dialogWith("0.3元/条"));
        PartQueryActivity query = next(main, PartQueryActivity.class);
        waitFor(() -> text(query, R.id.part_query_text_car_model).contains("朗逸"));
        assertEquals("车型: 大众 朗逸 2022款 1.5L 自动舒适版", text(query, R.id.part_query_text_car_model));
        // 150.0 − 0.3 = 149.7, so the confirmed query was charged once.
        assertEquals("¥ 149.7", balanceShown(main));
    }

    @Test
    public void aVinPaidForOnceIsQueriedAgainWithoutFee() throws Exception {
        MainActivity main = mainAs("13800000001", "Admin123");
        HomePartFragment home = homeTab(main);
        queryVin(home, VIN);
        confirm(dialogWith("0.3元/条"));
        PartQueryActivity first = next(main, PartQueryActivity.class);
        waitFor(() -> text(first, R.id.part_query_text_car_model).contains("朗逸"));
        first.finish();
        // Clears the dialog record so the loop below sees only dialogs shown for the second query.
        org.robolectric.shadows.ShadowDialog.reset();

        queryVin(home, VIN);
        PartQueryActivity again = next(main, PartQueryActivity.class);
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // None of them names a per-query fee, and the balance below is still 149.7, so the
            // repeated VIN was not charged again.
            assertTrue(!shown(d.getWindow().getDecorView()).contains("元/条"));
        }
        waitFor(() -> text(again, R.id.part_query_text_car_model).contains("朗逸"));
        assertEquals("¥ 149.7", balanceShown(main));
    }

    @Test
    public void tooLittleBalanceLeadsToRechargeInsteadOfTheQuery() throws Exception {
        MainActivity main = mainAs("13800000002", "Staff123");
        HomePartFragment home = homeTab(main);
        queryVin(home, VIN);
        // With ¥ 0.1 the staff account cannot cover the 0.3 fee, so the dialog asks for a
        // recharge, and confirming it opens RechargeActivity instead of the query.
        confirm(dialogWith("余额不足请充值"));
        RechargeActivity recharge = next(main, RechargeActivity.class);
        waitFor(() -> text(recharge, R.id.recharge_text_right).equals("¥ 0.1"));
    }

    @Test
    public void aVinOfWrongLengthIsRefusedOnTheSpot() throws Exception {
        MainActivity main = mainAs("13800000001", "Admin123");
        HomePartFragment home = homeTab(main);
        // Thirteen characters instead of seventeen; the toast comes without any fee dialog.
        queryVin(home, "LSVAU2180N218");
        assertEquals("请输入正确的VIN码", waitToast());
        // getNextStartedActivity returns null when no activity was started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void vinPhotoIsReadOnlyWhenItCarriesACode() throws Exception {
        MainActivity main = mainAs("13800000001", "Admin123");
        HomePartFragment home = homeTab(main);
        // A new TYPE_INT_RGB image has every pixel at zero, so this picture is plain black and
        // carries no code.
        BufferedImage blank = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        pickPhoto(main, home, blank);
        assertEquals("无法识别", waitToast());

        // Encodes a 17-character VIN as a 300×300 QR matrix.
        BitMatrix qr = new QRCodeWriter().encode("LFV2A21K8M4012345", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage code = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Set modules become black (0) and the rest white (0xFFFFFF), giving a picture a
                // QR reader can decode.
                code.setRGB(x, y, qr.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        pickPhoto(main, home, code);
        EditText vin = home.getView().findViewById(R.id.home_part_edit);
        // The decoded text lands in the home tab's VIN field.
        waitFor(() -> vin.getText().toString().equals("LFV2A21K8M4012345"));
    }

    @Test
    public void plateTypedOnTheKeyboardFindsTheCar() throws Exception {
        MainActivity main = mainAs("13800000001", "Admin123");
        CarCodeDistinguishActivity plate = plateScreen(main);
        // Each of the seven characters is a separate key tap, as typePlate does it.
        typePlate(plate, "粤B8K2Q9");
        tap(plate.findViewById(R.id.car_code_dist_btn));
        // Plate lookups carry a 1元/条 fee instead of the 0.3元 VIN fee.
        confirm(dialogWith("1元/条"));
        PartQueryActivity query = next(plate, PartQueryActivity.class);
        waitFor(() -> text(query, R.id.part_query_text_car_model).contains("卡罗拉"));
        // The query screen shows the VIN the server matched to the plate alongside the plate
        // itself.
        assertEquals("Vin码: LTVBG864XK0123456", text(query, R.id.part_query_text_vin));
        assertEquals("车牌号: 粤B8K2Q9", text(query, R.id.part_query_text_car));
    }

    @Test
    public void aPlateNotOnRecordOffersToTypeItAgain() throws Exception {
        MainActivity main = mainAs("13800000001", "Admin123");
        CarCodeDistinguishActivity plate = plateScreen(main);
        typePlate(plate, "京B54321");
        tap(plate.findViewById(R.id.car_code_dist_btn));
        confirm(dialogWith("1元/条"));
        PartQueryActivity query = next(plate, PartQueryActivity.class);
        // The left button of the not-found dialog closes the query screen with result code 23.
        tap(dialogWith("未能通过车牌查询到").findViewById(R.id.btn_left));
        assertTrue(query.isFinishing());
        assertEquals(23, shadowOf(query).getResultCode());
        // The balance is still 150.0 although the fee dialog was confirmed, so a plate that is not
        // found is not charged.
        assertEquals("¥ 150.0", balanceShown(main));
    }

    @Test
    public void oeCodePickedFromTheRecentListShowsItsParts() throws Exception {
        MainActivity main = mainAs("13800000001", "Admin123");
        HomePartFragment home = homeTab(main);
        tap(home.getView().findViewById(R.id.home_part_text_2));
        OECodeQueryActivity oe = next(main, OECodeQueryActivity.class);
        // Waits for at least one recent OE code; tapping the first copies 04E115561H into the
        // search field.
        RecyclerView recent = rows(oe.getWindow().getDecorView(), R.id.home_part_recycler2, 1);
        tapRow(recent, 0);
        assertEquals("04E115561H", ((EditText) oe.findViewById(R.id.oe_code_query_edit)).getText().toString());
        tap(oe.findViewById(R.id.oe_code_query_btn));
        PartQueryActivity query = next(oe, PartQueryActivity.class);
        rows(query.getWindow().getDecorView(), R.id.part_query_recycler, 1);
        String shown = shown(query.getWindow().getDecorView());
        // The message argument prints everything shown, joined with | in view order, when the part
        // row is missing.
        assertTrue(shown, shown.contains("配件名称 机油滤清器|OE码：04E115561H|有互换码"));
    }

    @Test
    public void oePartQueryFindsAPartByItsExchangeCode() throws Exception {
        AppTestSupport.loginAs("13800000001", "Admin123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OEPartQueryActivity.class);
        // Launched directly with an OE code, bypassing the home tab.
        intent.putExtra("oeCode", "5QD698151A");
        OEPartQueryActivity oe = launch(intent);
        // the found part and the list's "add more" footer
        rows(oe.getWindow().getDecorView(), R.id.oe_part_query_recycler, 2);
        String shown = shown(oe.getWindow().getDecorView());
        // The query used 5QD698151A but the part found has OE code 5QD698151B, so the match came
        // through its exchange code.
        assertTrue(shown, shown.contains("配件名称 前刹车片|OE码：5QD698151B"));
    }

    private static HomePartFragment homeTab(MainActivity main) {
        HomePartFragment home = fragment(main, HomePartFragment.class);
        // Waits until the shared MySelfInfo balance is above zero, so the fee checks on this tab
        // read the loaded balance; for an account with a zero balance this wait could not succeed.
        waitFor(() -> MySelfInfo.getInstance().getMyAllPrice() > 0);
        return home;
    }

    private static void queryVin(HomePartFragment home, String vin) {
        ((EditText) home.getView().findViewById(R.id.home_part_edit)).setText(vin);
        // Depending on the VIN and the balance, a fee dialog, a toast or a new screen follows this
        // tap.
        tap(home.getView().findViewById(R.id.home_part_btn_vin));
    }

    private static CarCodeDistinguishActivity plateScreen(MainActivity main) throws Exception {
        HomePartFragment home = homeTab(main);
        tap(home.getView().findViewById(R.id.home_part_text_1));
        return next(main, CarCodeDistinguishActivity.class);
    }

    /** Opens the plate keyboard from the first cell and types each character. */
    private static void typePlate(Activity plate, String number) {
        ((ViewGroup) plate.findViewById(R.id.input_view)).getChildAt(0).performClick();
        // The keyboard is taken to be the last child of the content view once the first cell has
        // been clicked.
        ViewGroup content = plate.findViewById(android.R.id.content);
        View keyboard = content.getChildAt(content.getChildCount() - 1);
        for (int i = 0; i < number.length(); i++) {
            // Uses one-character substrings, so 粤B8K2Q9 gives seven taps, each followed by the
            // main-looper idle inside tapText.
            tapText(keyboard, number.substring(i, i + 1));
        }
    }

    /** The photo icon, the picture sheet's gallery button, and the picture the gallery hands back. */
    private static void pickPhoto(MainActivity main, HomePartFragment home, BufferedImage picture) throws Exception {
        // The gallery result hands back a file path, so the picture is first written to a
        // temporary PNG.
        File file = File.createTempFile("vin", ".png");
        ImageIO.write(picture, "png", file);
        tap(home.getView().findViewById(R.id.home_part_img_photo));
        ChoiceImgActivity sheet = next(main, ChoiceImgActivity.class);
        sheet.findViewById(R.id.choice_btn_img).performClick();
        // The gallery intent the sheet started; its result is delivered below as if the user had
        // picked the file.
        Intent pick = shadowOf(sheet).getNextStartedActivity();
        shadowOf(sheet).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("file_path", file.getPath()));
        // Clears the toast record once the result is delivered, so a later waitToast waits for a
        // toast shown after this point.
        org.robolectric.shadows.ShadowToast.reset();
    }

    /** The balance that the recharge screen shows after asking the server. */
    private static String balanceShown(Activity from) throws Exception {
        // A fresh recharge screen asks the server for the balance instead of reading a value held
        // by the main screen.
        RechargeActivity recharge = launch(new Intent(from, RechargeActivity.class));
        // ¥ 0 is treated as the text shown before the server answers; any other value is taken as
        // the balance.
        waitFor(() -> !text(recharge, R.id.recharge_text_right).equals("¥ 0"));
        return text(recharge, R.id.recharge_text_right);
    }
}
