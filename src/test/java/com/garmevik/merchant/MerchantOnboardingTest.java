/*
 * Drives the merchant application screens end to end under Robolectric, each test starting from a
 * fresh app through Screens.freshApp. Tests reach a form either through the main screen's "mine"
 * tab or by launching the activity directly, then fill rows through MultipleItemView and the
 * helpers below. Photos are made as PNGs in the app cache. When the server is to read fields from
 * a photo, it holds a QR code of key=value lines. pickPhoto walks a photo through the image
 * chooser, pickRegion turns the region wheels and pickBank goes through the bank search.
 * Robolectric only records started intents, so each helper launches the recorded screen and relays
 * its result back by hand.
 */
package com.garmevik.merchant;

import static com.garmevik.marketing.Screens.listed;
import static com.garmevik.marketing.Screens.row;
import static com.garmevik.marketing.Screens.shown;
import static com.garmevik.marketing.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.ChoiceImgActivity;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.price.MerchantInfoActivity;
import com.garmevik.activity.price.MerchantResultActivity;
import com.garmevik.activity.price.MerchantSeeInfoActivity;
import com.garmevik.activity.price.yibao.RegCompanyActivity;
import com.garmevik.activity.price.yibao.NewUserActivity;
import com.garmevik.marketing.Screens;
import com.garmevik.mobile.R;
import com.garmevik.ui.jsonview.MultipleItemView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Collections;

/** A user who is no merchant yet applies (photos read by the server, banks looked up) and waits for review. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantOnboardingTest {

    @Before
    public void serverUp() throws Exception {
        // Runs before every test. The second login in the first test depends on the application
        // that the same test saved, not on state left by another test.
        Screens.freshApp();
    }

    @Test
    public void applyAsAPersonAndSeeTheApplicationUnderReview() throws Exception {
        // The staff account is no merchant yet, so the pay row of the mine tab leads to the choice
        // of registration type instead of the collecting screen.
        MainActivity main = Screens.openMain("13800000002", "Staff123");
        main.findViewById(R.id.main_tab_mine).performClick();
        Screens.idle(100);
        main.findViewById(R.id.my_item_pay).performClick();
        // AppTestSupport.launch builds the next screen from the intent the main screen recorded.
        Activity choice = AppTestSupport.launch(shadowOf(main).getNextStartedActivity());
        // The third button of the choice screen opens NewUserActivity, the form for a person.
        choice.findViewById(R.id.choice_reg_btn3).performClick();
        NewUserActivity form = AppTestSupport.launch(shadowOf(choice).getNextStartedActivity());

        // the ID card's front: the server reads name, number and address from it
        pickPhoto(form, R.id.new_reg_company_info_img_add1,
                photo("name=李晓明\nidCode=440106199001012345\naddress=广东省广州市天河区体育西路1号"));
        // The recognised fields arrive asynchronously. The test waits for the name, then reads
        // number and address without waiting again.
        until(() -> "李晓明".equals(right(form, R.id.new_reg_company_info_item_fr_name)));
        assertEquals("440106199001012345", right(form, R.id.new_reg_company_info_item_fr_code));
        assertEquals("广东省广州市天河区体育西路1号", right(form, R.id.new_reg_company_info_item_fr_address));
        // The QR text of the back side is not checked against any row.
        pickPhoto(form, R.id.new_reg_company_info_img_add2, photo("背面"));
        // The bank card photo fills the card number row, and the wait below covers its
        // recognition.
        pickPhoto(form, R.id.new_reg_company_info_img_add3, photo("number=6222020200007654321\nbankName=中国工商银行"));
        until(() -> "6222020200007654321".equals(right(form, R.id.new_reg_company_info_item_fr_blank_code)));
        // Slots four to seven take store photos whose content the test does not check.
        for (int slot : new int[] {R.id.new_reg_company_info_img_add4, R.id.new_reg_company_info_img_add5,
                R.id.new_reg_company_info_img_add6, R.id.new_reg_company_info_img_add7}) {
            pickPhoto(form, slot, photo("门店"));
        }
        // Three names turn the province, city and district wheels. The bank's city below passes
        // two names, so any further wheel is left as it is.
        pickRegion(form, R.id.new_reg_company_info_item_sh_city, "广东省", "广州市", "天河区");
        // The bank is searched with a short term and picked by its full name. The branch row below
        // works the same way with a longer term.
        pickBank(form, R.id.new_reg_company_info_item_fr_blank_name, "工商", "中国工商银行");
        pickBank(form, R.id.new_reg_company_info_item_fr_blank_other_name, "工商银行广州", "中国工商银行广州天河支行");
        pickRegion(form, R.id.new_reg_company_info_item_blank_city, "广东省", "广州市");
        ((MultipleItemView) form.findViewById(R.id.new_reg_company_info_item_fr_phone)).setRightText("13800000002");
        ((MultipleItemView) form.findViewById(R.id.new_reg_company_info_item_fr_mail)).setRightText("lxm@example.com");
        // The result screen is started only once the submission has been answered, so the test
        // waits for it to be recorded before launching it.
        Screens.click(form.findViewById(R.id.new_reg_company_info_btn_go));
        until(() -> shadowOf(form).peekNextStartedActivity() != null);
        MerchantResultActivity result = AppTestSupport.launch(shadowOf(form).getNextStartedActivity());
        assertTrue(shown(result).contains("提交信息成功,等待审核中..."));

        // a new login reports the application under review, and the form reads it back
        MainActivity later = Screens.openMain("13800000002", "Staff123");
        later.findViewById(R.id.main_tab_mine).performClick();
        Screens.idle(100);
        later.findViewById(R.id.my_item_pay).performClick();
        // With an application under review, the pay row now opens the result screen directly
        // instead of the choice of registration.
        assertEquals(MerchantResultActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        // Opening the person form again loads the saved application. The test waits for the branch
        // name before checking the name read earlier from the ID card.
        NewUserActivity again = AppTestSupport.launch(new Intent(later, NewUserActivity.class));
        until(() -> "中国工商银行广州天河支行".equals(right(again, R.id.new_reg_company_info_item_fr_blank_other_name)));
        assertEquals("李晓明", right(again, R.id.new_reg_company_info_item_fr_name));
    }

    @Test
    public void aPhotoWithNothingMachineReadableIsNotRecognised() throws Exception {
        // Only the login matters here. The form is then launched directly instead of through the
        // menus.
        Screens.openMain("13800000002", "Staff123");
        NewUserActivity form = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), NewUserActivity.class));
        // A grey picture without a QR code gives the recognition nothing to read.
        pickPhoto(form, R.id.new_reg_company_info_img_add1, plainPhoto());
        until(() -> "无法识别".equals(Screens.toast()));
        // right turns a missing value into "", so an unfilled name row compares equal to the empty
        // string.
        assertEquals("", right(form, R.id.new_reg_company_info_item_fr_name));
        Screens.click(form.findViewById(R.id.new_reg_company_info_btn_go));
        // Submitting stops at a photo check with a toast. Here the front was picked, and the toast
        // names the back side.
        assertEquals("请上传身份证反面照片", Screens.toast());
    }

    @Test
    public void aRegisteredMerchantSeesItsApplicationsReadOnly() throws Exception {
        // as the "商户资料" of the collecting screen opens it for a company (RegType 1)
        Screens.openMain("13800000001", "Admin123");
        // The admin account is a registered company merchant, so the company form opens already
        // holding its saved data.
        RegCompanyActivity company = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), RegCompanyActivity.class));
        until(() -> "示例汽配商行".equals(right(company, R.id.reg_company_info_item_qc)));
        // The submit button is gone, so the form offers no way to send changes.
        assertEquals(View.GONE, company.findViewById(R.id.reg_company_info_btn_go).getVisibility());

        // The read-only summary screen shows the same company and its bank card in numbered rows.
        MerchantSeeInfoActivity older = AppTestSupport.launch(new Intent(company, MerchantSeeInfoActivity.class));
        until(() -> "示例汽配商行".equals(right(older, R.id.merchant_reg_info_item1)));
        assertEquals("6222020200001234567", right(older, R.id.merchant_reg_info_item16));
    }

    @Test
    public void theLegalPersonsIdCardNamesTheCompanysContact() throws Exception {
        Screens.openMain("13800000002", "Staff123");
        RegCompanyActivity form = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), RegCompanyActivity.class));
        // On the company form the legal person's ID card goes in slot four. Reading it fills both
        // the legal person's name and the contact name.
        pickPhoto(form, R.id.reg_company_info_img_add4,
                photo("name=李晓明\nidCode=440106199001012345\naddress=广东省广州市天河区体育西路1号"));
        until(() -> "李晓明".equals(right(form, R.id.reg_company_info_item_fr_name)));
        assertEquals("李晓明", right(form, R.id.reg_company_info_item_sh_name));
    }

    @Test
    public void theShortMerchantFormGoesToReview() throws Exception {
        Screens.openMain("13800000002", "Staff123");
        MerchantInfoActivity form = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MerchantInfoActivity.class));
        String[] values = {"李记汽配", "李记", "广州市天河区体育西路1号", "广州市天河区体育西路1号", "91440106MA5YYYYY02",
            "李晓明", "440106199001012345", "李晓明", "020-88880002", "13800000002", "李晓明", "6222020200007654321",
            "中国工商银行", "102581000021"};
        // values follows the order of ITEMS. The loop runs over values, so ITEMS needs at least as
        // many entries; both hold 14 here.
        for (int i = 0; i < values.length; i++) {
            ((MultipleItemView) form.findViewById(ITEMS[i])).setRightText(values[i]);
        }
        // A submit before any licence photo is picked is refused with a toast.
        form.findViewById(R.id.merchant_info_btn_go).performClick();
        assertEquals("请上传营业执照", Screens.toast());
        // Any picture serves as the licence, since nothing is read from it.
        pickPhoto(form, R.id.merchant_info_img_add, plainPhoto());
        // the licence counts once its upload has answered
        until(() -> AppTestSupport.field(form, "imgUrl") != null && !"".equals(AppTestSupport.field(form, "imgUrl")));
        Screens.click(form.findViewById(R.id.merchant_info_btn_go));
        until(() -> shadowOf(form).peekNextStartedActivity() != null);
        // The result screen is checked only by class name here.
        assertEquals(MerchantResultActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The summary screen then shows the short form's first value in its first row.
        MerchantSeeInfoActivity saved = AppTestSupport.launch(new Intent(form, MerchantSeeInfoActivity.class));
        until(() -> "李记汽配".equals(right(saved, R.id.merchant_reg_info_item1)));
    }

    /**
     * Row ids of the short form, in the order the values of theShortMerchantFormGoesToReview fill
     * them.
     */
    private static final int[] ITEMS = {R.id.merchant_info_item1, R.id.merchant_info_item2, R.id.merchant_info_item3,
        R.id.merchant_info_item4, R.id.merchant_info_item5, R.id.merchant_info_item6, R.id.merchant_info_item7,
        R.id.merchant_info_item8, R.id.merchant_info_item9, R.id.merchant_info_item10, R.id.merchant_info_item11,
        R.id.merchant_info_item12, R.id.merchant_info_item13, R.id.merchant_info_item14};

    /** The value shown on the right of a form row. */
    static String right(Activity form, int id) {
        // getRightTex is the view's getter as it is named. null becomes "" so that assertEquals
        // against an empty row and the equals checks in waits behave alike.
        String text = ((MultipleItemView) form.findViewById(id)).getRightTex();
        return text == null ? "" : text;
    }

    /** Taps a photo slot and picks the picture from the gallery (the device's content chooser). */
    static void pickPhoto(Activity form, int slot, File picture) throws Exception {
        // Tapping the slot opens ChoiceImgActivity. Its gallery button opens PickImageActivity,
        // which in turn asks the device for a picture.
        Screens.click(form.findViewById(slot));
        Intent choose = shadowOf(form).getNextStartedActivity();
        ChoiceImgActivity choice = AppTestSupport.launch(choose);
        choice.findViewById(R.id.choice_btn_img).performClick();
        Intent pickIntent = shadowOf(choice).getNextStartedActivity();
        PickImageActivity pick = AppTestSupport.launch(pickIntent);
        Intent gallery = shadowOf(pick).getNextStartedActivity();
        // Answers the gallery request with a file Uri to the picture, as a content chooser would.
        shadowOf(pick).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The pick screen sets its result when it finishes, so its result is read only after that.
        until(pick::isFinishing);
        // Hands the pick screen's result to the choice screen, matched against the intent that
        // started the pick screen.
        shadowOf(choice).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // Returns only once no dialog is showing, so the caller's next step does not run while the
        // picture is still being handled.
        until(() -> Screens.dialog() == null);
    }

    /** Turns the wheels of the region picker that the row opens to the given names, and confirms. */
    static void pickRegion(Activity form, int row, String... names) throws Exception {
        // the region list is read in the background: a picker opened before it is ready is empty
        until(() -> {
            // Each attempt taps the row again. Screens.click declares InterruptedException, which
            // the lambda cannot throw, so it is wrapped in an AssertionError.
            try {
                Screens.click(form.findViewById(row));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            java.util.List<NumberPicker> wheels = wheels(form.getWindow().getDecorView());
            // A first wheel with more than one displayed value means the region list has loaded.
            if (!wheels.isEmpty() && wheels.get(0).getDisplayedValues().length > 1) {
                return true;
            }
            if (!wheels.isEmpty()) {
                // An empty picker is cancelled so that the next attempt opens a fresh one.
                Screens.tap(form.getWindow().getDecorView(), "取消");
            }
            return false;
        });
        // The wheels are collected again after the wait, from the picker that passed the check and
        // is now open.
        java.util.List<NumberPicker> wheels = wheels(form.getWindow().getDecorView());
        // setValueInternal with true notifies the wheel's value listener as a user's turn would.
        // The public setValue does not notify listeners.
        Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        for (int i = 0; i < names.length; i++) {
            // Displayed values are read after the previous wheel's turn, so each later wheel is
            // searched in whatever list that turn left.
            int at = java.util.Arrays.asList(wheels.get(i).getDisplayedValues()).indexOf(names[i]);
            // A name that is not on the wheel fails with that name as the message.
            assertTrue(names[i], at >= 0);
            turn.invoke(wheels.get(i), at, true);
        }
        Screens.tap(form.getWindow().getDecorView(), "确定");
        Thread.sleep(1001);
    }

    /**
     * Collects visible NumberPickers depth first in child order, and the caller takes that as
     * left-to-right wheel order. A visible picker's own children are not searched.
     */
    private static java.util.List<NumberPicker> wheels(View root) {
        java.util.List<NumberPicker> out = new java.util.ArrayList<>();
        if (root instanceof NumberPicker && root.getVisibility() == View.VISIBLE) {
            out.add((NumberPicker) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(wheels(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** Looks a bank (or branch) up by name in the bank search screen the row opens, and picks it. */
    static void pickBank(Activity form, int row, String search, String name) throws Exception {
        Screens.click(form.findViewById(row));
        Intent ask = shadowOf(form).getNextStartedActivity();
        // The bank search screen's result goes back to the form against this same intent once a
        // row is tapped.
        Activity banks = AppTestSupport.launch(ask);
        ((EditText) banks.findViewById(R.id.merchant_search_edit)).setText(search);
        banks.findViewById(R.id.merchant_search_btn).performClick();
        RecyclerView list = banks.findViewById(R.id.merchant_search_recycler);
        // Search results arrive later, so the test waits until the wanted name is listed before
        // tapping its row.
        until(() -> listed(list).contains(name));
        row(list, name).performClick();
        shadowOf(form).receiveResult(ask, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
    }

    /** A photo holding a QR code of text, as a PNG in the gallery. */
    static File photo(String text) throws Exception {
        // Encodes the text as a 480 by 480 QR code. The UTF-8 hint keeps the Chinese text intact
        // in the code.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 480, 480,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap b = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 480; x++) {
            for (int y = 0; y < 480; y++) {
                // Each set module of the matrix becomes a black pixel and every other one a white
                // pixel.
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return save(b);
    }

    static File plainPhoto() throws Exception {
        // A uniform grey 320 by 200 picture without any code in it.
        Bitmap b = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.LTGRAY);
        return save(b);
    }

    private static File save(Bitmap b) throws Exception {
        // Each call makes a new temp file in the app's cache dir, so each pick gets its own file.
        File f = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
