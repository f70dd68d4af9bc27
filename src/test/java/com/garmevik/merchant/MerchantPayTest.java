/*
 * Checks the merchant collecting screens: the QR screen that openCollect reaches from the mine tab
 * as the admin, the amount screen, the scanner screen for a payer's code, the payment records, the
 * poster and the WeChat guide. Child screens are launched from recorded intents. Where a screen
 * returns a result, the test hands it back to the QR screen by hand. Downloads are checked by
 * reading the file that the save toast names. Every test starts from Screens.freshApp.
 */
package com.garmevik.merchant;

import static com.garmevik.marketing.Screens.listed;
import static com.garmevik.marketing.Screens.shown;
import static com.garmevik.marketing.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.price.MerchantPriceActivity;
import com.garmevik.activity.price.MerchantRecordActivity;
import com.garmevik.activity.price.MerchantShowQrActivity;
import com.garmevik.activity.price.MerchantUsbActivity;
import com.garmevik.activity.price.QrPayPosterActivity;
import com.garmevik.activity.price.WxShowActivity;
import com.garmevik.activity.price.yibao.ChoiceRegActivity;
import com.garmevik.marketing.FindPartnersTest;
import com.garmevik.marketing.Screens;
import com.garmevik.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Collecting money with the merchant QR: amounts, the payer's code, records, poster, WeChat guide. */
@RunWith(RobolectricTestRunner.class)
public class MerchantPayTest {

    @Before
    public void serverUp() throws Exception {
        Screens.freshApp();
    }

    @Test
    public void collectAnAmountByQrAndByThePayersCode() throws Exception {
        MerchantShowQrActivity qr = openCollect();
        // the WeChat state comes with a reply of its own, apart from the QR
        until(() -> shown(qr).contains("微信收款：未开通，请按说明完成微信商户认证"));
        // The amount button opens MerchantPriceActivity for a result, which the test relays
        // against the same intent.
        qr.findViewById(R.id.merchant_btn_setting_price).performClick();
        Intent ask = shadowOf(qr).getNextStartedActivity();
        MerchantPriceActivity price = AppTestSupport.launch(ask);
        ((EditText) price.findViewById(R.id.merchant_price_btn_edit)).setText("88.5");
        price.findViewById(R.id.merchant_price_btn_go).performClick();
        shadowOf(qr).receiveResult(ask, shadowOf(price).getResultCode(), shadowOf(price).getResultIntent());
        // The QR screen shows the amount once the relayed result is handled and no dialog is left
        // open.
        until(() -> shown(qr).contains("¥ 88.5") && Screens.dialog() == null);
        assertEquals(View.VISIBLE, qr.findViewById(R.id.merchant_qr_img).getVisibility());

        // A second amount screen is launched directly so that its QR button leads to the
        // payer's-code path.
        MerchantPriceActivity again = AppTestSupport.launch(new Intent(qr, MerchantPriceActivity.class));
        ((EditText) again.findViewById(R.id.merchant_price_btn_edit)).setText("120");
        again.findViewById(R.id.merchant_price_btn_qr).performClick();
        MerchantUsbActivity scan = AppTestSupport.launch(shadowOf(again).getNextStartedActivity());
        // The scanner screen shows the amount it was opened with.
        assertTrue(shown(scan).contains("¥ 120"));
        ((EditText) scan.findViewById(R.id.merchant_usb_edit)).setText("134567890123456789");
        // the payment service is not rebuilt here: the charge stays unpaid while the app asks
        until(() -> "未查询到支付信息".equals(Screens.toast()));
    }

    @Test
    public void paymentRecordsByDay() throws Exception {
        MerchantShowQrActivity qr = openCollect();
        qr.findViewById(R.id.merchant_qr_item).performClick();
        MerchantRecordActivity records = AppTestSupport.launch(shadowOf(qr).getNextStartedActivity());
        RecyclerView list = records.findViewById(R.id.merchant_record_recycler);
        // Waits for the last expected amount to be listed, then reads the whole list once.
        until(() -> listed(list).contains("+ 350.00"));
        String shown = listed(list);
        // The list must hold an Alipay record, an incoming amount and an outgoing one.
        assertTrue(shown, shown.contains("支付宝收款") && shown.contains("+ 1280.00") && shown.contains("- 7.68"));
        // + 66.00 must come before + 350.00 in the listed text, which fixes the order of these two
        // records.
        assertTrue(shown, shown.indexOf("+ 66.00") < shown.indexOf("+ 350.00"));
    }

    @Test
    public void thePosterAndTheWeChatGuideAreSaved() throws Exception {
        MerchantShowQrActivity qr = openCollect();
        qr.findViewById(R.id.merchant_btn_see_hb).performClick();
        QrPayPosterActivity poster = AppTestSupport.launch(shadowOf(qr).getNextStartedActivity());
        // the button saves nothing until the screen has the poster's address from its reply
        until(() -> AppTestSupport.field(poster, "strImg") != null && !((String) AppTestSupport.field(poster, "strImg")).isEmpty());
        poster.findViewById(R.id.qr_pay_poster_btn_down).performClick();
        assertSaved();

        Screens.click(qr.findViewById(R.id.merchant_btn_pay_wx));
        WxShowActivity guide = AppTestSupport.launch(shadowOf(qr).getNextStartedActivity());
        // The guide's save is tapped only after its loading dialog has closed.
        until(() -> Screens.dialog() == null);
        guide.findViewById(R.id.wx_show_btn_save).performClick();
        assertSaved();
    }

    @Test
    public void amountsOutsideOneYuanToFiftyThousandAreRefused() throws Exception {
        MerchantShowQrActivity qr = openCollect();
        // 0.5 is below the one-yuan minimum and 50001 is above the 50000 maximum, and each one
        // gets its own toast.
        MerchantPriceActivity price = AppTestSupport.launch(new Intent(qr, MerchantPriceActivity.class));
        ((EditText) price.findViewById(R.id.merchant_price_btn_edit)).setText("0.5");
        price.findViewById(R.id.merchant_price_btn_go).performClick();
        assertEquals("扫码付金额最小为1元", Screens.toast());
        ((EditText) price.findViewById(R.id.merchant_price_btn_edit)).setText("50001");
        Screens.click(price.findViewById(R.id.merchant_price_btn_go));
        assertEquals("扫码付金额最大为5万元", Screens.toast());
        // Neither refused amount closes the amount screen.
        assertFalse(price.isFinishing());
    }

    @Test
    public void aCodeThatIsNoWeChatOrAlipayCodeFailsTheCharge() throws Exception {
        MerchantShowQrActivity qr = openCollect();
        // The scanner screen is launched directly, with the amount in the mPrice extra.
        Intent scanIntent = new Intent(qr, MerchantUsbActivity.class);
        scanIntent.putExtra("mPrice", "20");
        MerchantUsbActivity scan = AppTestSupport.launch(scanIntent);
        ((EditText) scan.findViewById(R.id.merchant_usb_edit)).setText("990000000000000001");
        until(() -> shown(scan).contains("收款失败!"));
    }

    @Test
    public void theNextCustomersCodeIsChargedAfterOneThatFailed() throws Exception {
        MerchantShowQrActivity qr = openCollect();
        Intent scanIntent = new Intent(qr, MerchantUsbActivity.class);
        scanIntent.putExtra("mPrice", "20");
        MerchantUsbActivity scan = AppTestSupport.launch(scanIntent);
        // the scanner gun types each code into the field after whatever is there
        EditText field = scan.findViewById(R.id.merchant_usb_edit);
        field.append("990000000000000001");
        until(() -> shown(scan).contains("收款失败!"));
        // The second code is appended after the failed code's text. The charge is still attempted
        // and ends in the unpaid toast.
        field.append("134567890123456789");
        until(() -> "未查询到支付信息".equals(Screens.toast()));
    }

    @Test
    public void aUserWhoIsNoMerchantIsOfferedTheApplication() throws Exception {
        MainActivity main = Screens.openMain("13800000002", "Staff123");
        main.findViewById(R.id.main_tab_mine).performClick();
        Screens.idle(100);
        main.findViewById(R.id.my_item_pay).performClick();
        // A non-merchant's pay row starts the registration choice, while openCollect's admin
        // reaches the QR screen.
        assertEquals(ChoiceRegActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The admin (a registered merchant) opens 收款 from the "mine" tab. */
    static MerchantShowQrActivity openCollect() throws Exception {
        // The admin account is a registered merchant, so its pay row opens the QR screen.
        MainActivity main = Screens.openMain("13800000001", "Admin123");
        main.findViewById(R.id.main_tab_mine).performClick();
        Screens.idle(100);
        main.findViewById(R.id.my_item_pay).performClick();
        MerchantShowQrActivity qr = AppTestSupport.launch(shadowOf(main).getNextStartedActivity());
        // The caller gets the screen only once the QR image is visible and no dialog is up.
        until(() -> qr.findViewById(R.id.merchant_qr_img).getVisibility() == View.VISIBLE && Screens.dialog() == null);
        return qr;
    }

    /** The download's toast names the saved file: it holds the PNG the server made. */
    private static void assertSaved() throws Exception {
        until(() -> Screens.toast() != null && Screens.toast().startsWith("图片已保存至"));
        // The file path is the toast text after its fixed prefix.
        File saved = new File(Screens.toast().substring("图片已保存至".length()));
        byte[] data = Files.readAllBytes(saved.toPath());
        // Bytes 1 to 3 of every PNG file read "PNG", after the first signature byte. The length
        // check keeps these reads inside the array.
        assertTrue(data.length > 8 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G');
        // Clears the recorded toasts, so the next assertSaved waits for a new save toast instead
        // of finding this one.
        org.robolectric.shadows.ShadowToast.reset();
    }
}
