/*
 * Exercises the parts list of a car queried by VIN or plate: adding common parts, expanding
 * suppliers, inquiries, supplier details, searching and confirming part names, the voice button,
 * and the paid picture and insurance lookups. queryOf logs in as the admin, opens the list for a
 * VIN and waits for the car model. addCommonPart goes through the parts choice screen and returns
 * the list, and balanceShown reads the balance from the recharge screen. Waiting, tapping and
 * reading text come from AppTestSupport and PartSteps. Each test starts with
 * AppTestSupport.serverUp.
 */
package com.garmevik.part;

import static com.garmevik.AppTestSupport.launch;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.AppTestSupport.tap;
import static com.garmevik.AppTestSupport.withText;
import static com.garmevik.part.PartSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.part.CarInsuranceActivity;
import com.garmevik.activity.part.CarPartImgActivity;
import com.garmevik.activity.part.CarPartImgActivity2;
import com.garmevik.activity.part.PartInfoActivity;
import com.garmevik.activity.part.PartQueryActivity;
import com.garmevik.activity.part.PartQueryListPartActivity;
import com.garmevik.activity.part.PartQuerySearchActivity;
import com.garmevik.activity.part.RechargeActivity;
import com.garmevik.activity.part.VoiceDistinguishActivity;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The parts list of a queried car: choosing parts, supplier prices, inquiry, picture, insurance. */
@RunWith(RobolectricTestRunner.class)
public class PartQueryScreensTest {
    /**
     * A VIN the server answers with a model, common parts with suppliers and an insurance record.
     */
    private static final String LAVIDA = "LSVAU2180N2183456";

    @Before
    public void serverUp() {
        AppTestSupport.serverUp();
    }

    @Test
    public void commonPartShowsSupplierPricesAndAnInquiryGoesToTheTickedOnes() throws Exception {
        PartQueryActivity query = queryOf(LAVIDA);
        // The first common part comes back with its alias, its OE code and a mark for
        // interchangeable codes.
        RecyclerView list = addCommonPart(query, 0);
        assertTrue(shown(list).contains("别名 前刹车片|OE码：5QD698151B|有互换码"));
        // Expanding this part's suppliers is followed by reading the list with five rows.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_part_query_text_supply).performClick();
        rows(query.getWindow().getDecorView(), R.id.part_query_recycler, 5);
        String shown = shown(list);
        assertTrue(shown, shown.contains("供应商:宏达汽配城|配件编码:5QD698151B|配件名称:前刹车片|库存:12|产地:苏州|单价:268.00"));
        assertTrue(shown, shown.contains("供应商:瑞丰配件"));
        // The inquiry is sent with the suppliers shown, and the server answers with a success
        // dialog.
        tap(query.findViewById(R.id.part_query_btn_go));
        dialogWith("询价成功!");
    }

    @Test
    public void aSupplierWithoutAPartNumberCannotBeTickedForTheInquiry() throws Exception {
        PartQueryActivity query = queryOf(LAVIDA);
        RecyclerView list = addCommonPart(query, 0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_part_query_text_supply).performClick();
        rows(query.getWindow().getDecorView(), R.id.part_query_recycler, 5);
        // Row 3 is a supplier without a part number. Ticking it is refused with a toast that
        // points to its details instead.
        tapChild(list, 3, R.id.item_part_query_img_ck);
        assertEquals(" 该配件暂不支持询价!可以点击详情,获取联系方式!", waitToast());
    }

    @Test
    public void anInquiryWithNoSupplierShownIsRefusedByTheServer() throws Exception {
        PartQueryActivity query = queryOf(LAVIDA);
        addCommonPart(query, 0);
        // With no supplier expanded, the server refuses the inquiry and asks for suppliers to be
        // expanded and ticked first.
        tap(query.findViewById(R.id.part_query_btn_go));
        assertEquals("请先展开配件并勾选供应商", waitToast());
    }

    @Test
    public void supplierDetailsShowThePriceAndHowToReachThem() throws Exception {
        PartQueryActivity query = queryOf(LAVIDA);
        RecyclerView list = addCommonPart(query, 0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_part_query_text_supply).performClick();
        rows(query.getWindow().getDecorView(), R.id.part_query_recycler, 5);
        // Row 1 is the first supplier, and its details button opens PartInfoActivity with price
        // and contact.
        tapChild(list, 1, R.id.item_part_query_text_2_info);
        PartInfoActivity info = next(query, PartInfoActivity.class);
        String shown = shown(info.getWindow().getDecorView());
        assertTrue(shown, shown.contains("单　　价: 268.00"));
        assertTrue(shown, shown.contains("联系人　: 赵宏达|联系电话:010-63700001"));
    }

    @Test
    public void partsFoundByTypingAPartOfTheirNameJoinTheChoice() throws Exception {
        PartQueryActivity query = queryOf(LAVIDA);
        // The footer row's text is found by its label, and its parent is tapped as the clickable
        // row.
        View foot = withText(rows(query.getWindow().getDecorView(), R.id.part_query_recycler, 1), "+ 添加更多配件");
        tap((View) foot.getParent());
        PartQueryListPartActivity choose = next(query, PartQueryListPartActivity.class);
        tap(choose.findViewById(R.id.part_query_list_text_search));
        // The intent is peeked, so it stays queued for next(), and it is kept to relay the search
        // result against it.
        Intent searchIntent = shadowOf(choose).peekNextStartedActivity();
        PartQuerySearchActivity search = next(choose, PartQuerySearchActivity.class);
        ((EditText) search.findViewById(R.id.part_query_search_edit)).setText("大灯");
        // Advances the main looper by 600 ms so that work the typing scheduled within that time
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView found = rows(search.getWindow().getDecorView(), R.id.part_query_search_recycler, 3);
        // The typed text comes first as a custom entry, followed by the matching parts.
        assertTrue(shown(found).contains("大灯( 自定义 )|前大灯总成(左)|前大灯总成(右)"));
        // Position 2 picks the right headlamp, which the choice list then shows.
        tapChild(found, 2, R.id.item_choice_text_right_img);
        tap(search.findViewById(R.id.part_query_search_btn));
        shadowOf(choose).receiveResult(searchIntent,
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        RecyclerView chosen = rows(choose.getWindow().getDecorView(), R.id.part_query_list_left_recycler, 1);
        assertTrue(shown(chosen).contains("前大灯总成(右)"));
    }

    @Test
    public void partsNamedInTheQueryFieldAreConfirmedBeforeJoiningTheList() throws Exception {
        PartQueryActivity query = queryOf(LAVIDA);
        ((EditText) query.findViewById(R.id.part_query_record_edit)).setText("刹车片 机油滤清器 刹车盘");
        // The typed names are separated by spaces and go to a confirmation screen first.
        tap(query.findViewById(R.id.part_query_record_btn_query));
        VoiceDistinguishActivity confirm = next(query, VoiceDistinguishActivity.class);
        RecyclerView names = rows(confirm.getWindow().getDecorView(), R.id.video_dist_recycler, 6);
        // A name that has variants is followed by rows marked 》》, one for each variant.
        assertTrue(shown(names), shown(names).contains("刹车片|》》前刹车片|》》后刹车片|机油滤清器|刹车盘|》》前刹车盘"));
        // Position 2 is the rear pads variant. Choosing it means the list ends with rear pads and
        // not front pads.
        tapChild(names, 2, R.id.item_voice_dist_2_img);
        tapText(confirm.getWindow().getDecorView(), "确定");
        // Confirming closes the screen. The three parts then join the list, giving four rows with
        // the footer.
        assertTrue(confirm.isFinishing());
        RecyclerView list = rows(query.getWindow().getDecorView(), R.id.part_query_recycler, 4);
        String shown = shown(list);
        assertTrue(shown, shown.contains("别名 后刹车片|OE码：5QD698451") && shown.contains("别名 机油滤清器|OE码：04E115561H")
                && shown.contains("别名 前刹车盘|OE码：5QD615301"));
        assertTrue(shown, !shown.contains("别名 前刹车片"));
    }

    @Test
    public void voiceInputEndsInTheRecognisersErrorAndKeepsWhatWasTyped() throws Exception {
        PartQueryActivity query = queryOf(LAVIDA);
        EditText field = query.findViewById(R.id.part_query_record_edit);
        field.setText("机滤");
        View hold = query.findViewById(R.id.part_query_record_btn);
        // A press and a release on the hold button, 10 ms apart, with the main looper run after
        // each one.
        hold.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        hold.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Ending in the recogniser's error leaves the typed text, resets the label and hides the
        // playback layout.
        assertEquals("机滤", field.getText().toString());
        assertEquals(query.getString(R.string.record_audio), text(query, R.id.part_query_record_text));
        assertEquals(View.GONE, query.findViewById(R.id.layoutPlayAudio).getVisibility());
    }

    @Test
    public void partPictureIsShownAfterItsFeeIsAccepted() throws Exception {
        PartQueryActivity query = queryOf(LAVIDA);
        RecyclerView list = addCommonPart(query, 0);
        tapChild(list, 0, R.id.item_part_query_text_img);
        // The picture costs 0.1 per item, and confirming the dialog accepts the fee.
        confirm(dialogWith("0.1元/条"));
        CarPartImgActivity picture = next(query, CarPartImgActivity.class);
        waitFor(() -> text(picture, R.id.car_part_img_text).equals("配件位置序号3"));
        tap(picture.findViewById(R.id.car_part_img_text2));
        Intent large = shadowOf(picture).getNextStartedActivity();
        assertEquals(CarPartImgActivity2.class.getName(), large.getComponent().getClassName());
        // The large view is given the picture URL for this part's OE code.
        assertTrue(large.getStringExtra("imgUrl").endsWith("/web/partimg.png?zipCode=5QD698151B"));
        // The uncharged balance seen in insuranceNotOnRecordIsToldAndNotCharged is 149.7, so the
        // 0.1 fee leaves 149.6.
        assertEquals("¥ 149.6", balanceShown(query));
    }

    @Test
    public void insuranceDateIsShownAfterItsFeeIsAccepted() throws Exception {
        PartQueryActivity query = queryOf(LAVIDA);
        tap(query.findViewById(R.id.part_query_text_insurance));
        confirm(dialogWith("1元/条"));
        CarInsuranceActivity insurance = next(query, CarInsuranceActivity.class);
        waitFor(() -> text(insurance, R.id.car_insurance_text_car_time).equals("上险时间: 2022-03-18"));
        assertEquals("Vin码: " + LAVIDA, text(insurance, R.id.car_insurance_text_vin));
        // 149.7 less the 1 yuan fee gives 148.7.
        assertEquals("¥ 148.7", balanceShown(query));
    }

    @Test
    public void insuranceNotOnRecordIsToldAndNotCharged() throws Exception {
        PartQueryActivity query = queryOf("LTVBG864XK0123456");
        tap(query.findViewById(R.id.part_query_text_insurance));
        confirm(dialogWith("1元/条"));
        next(query, CarInsuranceActivity.class);
        assertEquals("未查询到保险信息", waitToast());
        // No insurance on record leaves the balance at 149.7, as it was before the lookup.
        assertEquals("¥ 149.7", balanceShown(query));
    }

    /** The parts screen of a VIN, as the home tab opens it once the fee is accepted. */
    /** A plate not on record: the notice is closed with back and "+ 添加更多配件" is tapped. */
    @Test
    public void morePartsOfAPlateNotFoundOpensNothing() throws Exception {
        // A plate goes in the carCode extra instead of a VIN, and the server finds no car for it.
        AppTestSupport.loginAs("13800000001", "Admin123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartQueryActivity.class);
        intent.putExtra("carCode", "京B54321");
        PartQueryActivity query = launch(intent);
        // Cancelling closes the notice as the back key would.
        dialogWith("未能通过车牌查询到").cancel();
        View foot = withText(rows(query.getWindow().getDecorView(), R.id.part_query_recycler, 1), "+ 添加更多配件");
        tap((View) foot.getParent());
        // Without a car, tapping the footer starts no screen.
        assertNull(shadowOf(query).getNextStartedActivity());
    }

    private static PartQueryActivity queryOf(String vin) throws Exception {
        AppTestSupport.loginAs("13800000001", "Admin123");
        // The value is set on the MySelfInfo singleton before the query screen starts.
        MySelfInfo.getInstance().setMyAllPrice(50);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartQueryActivity.class);
        intent.putExtra("vinCode", vin);
        PartQueryActivity query = launch(intent);
        // Waits until the car model row holds more than its bare label, which means the VIN lookup
        // has answered.
        waitFor(() -> !text(query, R.id.part_query_text_car_model).equals("车型:"));
        return query;
    }

    /** "+ 添加更多配件", the common part at position, "确定": the part joins the list. */
    private static RecyclerView addCommonPart(PartQueryActivity query, int position) throws Exception {
        View foot = withText(rows(query.getWindow().getDecorView(), R.id.part_query_recycler, 1), "+ 添加更多配件");
        tap((View) foot.getParent());
        PartQueryListPartActivity choose = next(query, PartQueryListPartActivity.class);
        // The right list is read with position + 1 rows so that the row at position exists when it
        // is tapped.
        tapRow(rows(choose.getWindow().getDecorView(), R.id.part_query_list_right_recycler, position + 1), position);
        tapText(choose.getWindow().getDecorView(), "确定");
        // The returned list is read with two rows: the added part and the footer.
        return rows(query.getWindow().getDecorView(), R.id.part_query_recycler, 2);
    }

    private static void tapChild(RecyclerView list, int position, int id) {
        // Taps a view inside the row at position, then runs the main looper so the click's work is
        // done before the caller checks.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String balanceShown(android.app.Activity from) throws Exception {
        // Opens the recharge screen from the given activity and waits until the balance reads
        // something other than ¥ 0.
        RechargeActivity recharge = launch(new Intent(from, RechargeActivity.class));
        waitFor(() -> !text(recharge, R.id.recharge_text_right).equals("¥ 0"));
        return text(recharge, R.id.recharge_text_right);
    }
}
