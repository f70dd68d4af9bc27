/*
 * Walks the bulk SMS flow from choosing recipients to the charge. The flow passes through a
 * confirmation dialog with the estimate, the template list, and the edit form, whose company name
 * and brand come from child screens, and ends with the send result. Robolectric only records
 * started activities, so each next screen is launched from the recorded intent. pickCompanyName
 * and pickBrand hand each child screen's result back to the form by hand. balance reads the
 * account through the app's own request helper so that the charge can be checked after sending.
 */
package com.garmevik.marketing;

import static com.garmevik.marketing.Screens.listed;
import static com.garmevik.marketing.Screens.row;
import static com.garmevik.marketing.Screens.shown;
import static com.garmevik.marketing.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.garmevik.AppTestSupport;
import com.garmevik.CQDValue;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.my.EditMessageActivity;
import com.garmevik.activity.my.MessageBrandActivity;
import com.garmevik.activity.my.MessageStoreNameListActivity;
import com.garmevik.activity.my.MyMessageActivity;
import com.garmevik.activity.my.MyMessageListActivity;
import com.garmevik.activity.part.RechargeActivity;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.part.MyPriceBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.telbefen.inface.BaseCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Bulk SMS to dealers and repair shops: templates, the filled-in form, the charge. */
@RunWith(RobolectricTestRunner.class)
public class BulkSmsTest {

    @Before
    public void serverUp() throws Exception {
        Screens.freshApp();
    }

    @Test
    public void smsToARepairShopIsSentAndCharged() throws Exception {
        MainActivity main = Screens.openMain("13800000001", "Admin123");
        RecyclerView shops = FindPartnersTest.repairShops(main);
        row(shops, "广州车匠快修").findViewById(R.id.item_auto_im_btn_message).performClick();
        // The estimate is 0.2 per selected recipient: one shop gives 0.2 here, and three shops
        // give 0.6 in the next test.
        assertTrue(shown(Screens.dialog().getWindow().getDecorView()).contains("已选1项，本次预计0.2元"));
        // btn_right goes on, and the template list is the activity the main screen then started.
        Screens.tapDialog(R.id.btn_right);
        MyMessageListActivity templates = AppTestSupport.launch(shadowOf(main).getNextStartedActivity());
        RecyclerView list = templates.findViewById(R.id.message_list_recycler);
        // Waiting for the second template means the list has loaded before the first one is
        // tapped.
        until(() -> listed(list).contains("短信模板2"));
        row(list, "短信模板1").performClick();

        EditMessageActivity edit = AppTestSupport.launch(shadowOf(templates).getNextStartedActivity());
        // The bracketed fields are what the form fills: company name and brand from the pickers,
        // name and phone from the two text fields.
        assertTrue(shown(edit).contains("您好，【公司名称】主营【品牌】原厂及品牌配件，欢迎来电咨询：【姓名】 【电话】"));
        // The count on the send button is the one recipient chosen on the main screen.
        assertTrue(shown(edit).contains("（共1条）发送"));
        pickCompanyName(edit, "我公司");
        pickBrand(edit, "日系", "丰田");
        ((EditText) edit.findViewById(R.id.edit_message_user)).setText("王建国");
        ((EditText) edit.findViewById(R.id.edit_message_mobile)).setText("13800000001");
        Screens.click(edit.findViewById(R.id.edit_message_btn_go));
        until(() -> Screens.dialog() != null && shown(Screens.dialog().getWindow().getDecorView()).contains("发送成功"));
        // One message at 0.2, matching the estimate shown before the template was chosen.
        assertTrue(shown(Screens.dialog().getWindow().getDecorView()).contains("成功发送1条短信，扣费0.2元"));
        // The balance must be 0.2 lower than before sending; the 0.001 tolerance absorbs double
        // rounding around 149.8.
        assertEquals(149.8, balance(edit), 0.001);
    }

    @Test
    public void selectAllSendsToEveryShopTheSearchFound() throws Exception {
        Screens.openMain("13800000001", "Admin123");
        MyMessageActivity shops = AppTestSupport.launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyMessageActivity.class));
        RecyclerView list = shops.findViewById(R.id.my_message_part_recycler);
        until(() -> listed(list).contains("北京洁车美容"));
        // The search on this screen finds three shops, and select all picks every one of them.
        assertTrue(shown(shops).contains("共查询出3条数据"));
        // btn_left selects every shop found, then btn_right leads to the estimate: 3 × 0.2 = 0.6.
        shops.findViewById(R.id.my_message_btn_left).performClick();
        Screens.click(shops.findViewById(R.id.my_message_btn_right));
        assertTrue(shown(Screens.dialog().getWindow().getDecorView()).contains("已选3项，本次预计0.6元"));
        Screens.tapDialog(R.id.btn_right);
        MyMessageListActivity templates = AppTestSupport.launch(shadowOf(shops).getNextStartedActivity());
        RecyclerView tl = templates.findViewById(R.id.message_list_recycler);
        until(() -> listed(tl).contains("短信模板2"));
        row(tl, "短信模板2").performClick();
        EditMessageActivity edit = AppTestSupport.launch(shadowOf(templates).getNextStartedActivity());
        assertTrue(shown(edit).contains("（共3条）发送"));

        Screens.click(edit.findViewById(R.id.edit_message_btn_go));
        // Without a company name, sending only shows this toast. The company name is checked
        // before the brand, as the second toast shows.
        assertEquals("请选择公司名称", Screens.toast());
        pickCompanyName(edit, "示例汽配总店");
        Screens.click(edit.findViewById(R.id.edit_message_btn_go));
        assertEquals("请选择经营品牌", Screens.toast());
        pickBrand(edit, "德系", "大众");
        ((EditText) edit.findViewById(R.id.edit_message_user)).setText("王建国");
        ((EditText) edit.findViewById(R.id.edit_message_mobile)).setText("13800000001");
        Screens.click(edit.findViewById(R.id.edit_message_btn_go));
        until(() -> Screens.dialog() != null && shown(Screens.dialog().getWindow().getDecorView()).contains("发送成功"));
        // Three messages at 0.2 each, the same 0.6 as the estimate.
        assertTrue(shown(Screens.dialog().getWindow().getDecorView()).contains("成功发送3条短信，扣费0.6元"));
    }

    @Test
    public void aBalanceShortOfTheChargeSendsTheUserToRecharge() throws Exception {
        MainActivity main = Screens.openMain("13800000002", "Staff123");
        RecyclerView shops = FindPartnersTest.repairShops(main);
        row(shops, "广州安途专修").findViewById(R.id.item_auto_im_btn_message).performClick();
        // The first btn_right confirms the estimate; for this account, what follows is a second
        // dialog offering recharge instead of the template list.
        Screens.tapDialog(R.id.btn_right);
        assertTrue(shown(Screens.dialog().getWindow().getDecorView()).contains("去充值"));
        Screens.tapDialog(R.id.btn_right);
        // That dialog's btn_right starts the recharge screen from the main screen.
        assertEquals(RechargeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Picks one of the offered company names (MessageStoreNameListActivity) for the form. */
    static void pickCompanyName(EditMessageActivity edit, String name) throws Exception {
        Screens.click(edit.findViewById(R.id.edit_message_text_store));
        // The recorded intent is also the request that receiveResult matches the result to.
        Intent request = shadowOf(edit).getNextStartedActivity();
        MessageStoreNameListActivity names = AppTestSupport.launch(request);
        RecyclerView list = names.findViewById(R.id.message_store_list_recycler);
        row(list, name).performClick();
        // The confirm button sets the result on the names screen; nothing reaches the form until
        // receiveResult below.
        names.findViewById(R.id.message_store_list_btn).performClick();
        shadowOf(edit).receiveResult(request, shadowOf(names).getResultCode(), shadowOf(names).getResultIntent());
    }

    /** Picks a brand of a car series (MessageBrandActivity, from 27005) for the form. */
    static void pickBrand(EditMessageActivity edit, String series, String brand) throws Exception {
        Screens.click(edit.findViewById(R.id.edit_message_item_brand));
        Intent request = shadowOf(edit).getNextStartedActivity();
        MessageBrandActivity brands = AppTestSupport.launch(request);
        RecyclerView left = brands.findViewById(R.id.message_brand_recycler_left);
        RecyclerView right = brands.findViewById(R.id.message_brand_recycler_right);
        // The right list fills only after a series is chosen on the left, so each side is awaited
        // before its row is tapped.
        until(() -> listed(left).contains(series));
        row(left, series).performClick();
        until(() -> listed(right).contains(brand));
        row(right, brand).performClick();
        brands.findViewById(R.id.message_brand_btn_go).performClick();
        shadowOf(edit).receiveResult(request, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
    }

    /** The signed-in user's balance, read as the app reads it (GetAccountBalance). */
    static double balance(Activity screen) {
        // A one-element array lets the callback write the result, and NaN marks that no reply has
        // come yet.
        final double[] out = {Double.NaN};
        new CQDHelper<>(screen, new BaseCallback() {
            @Override
            public void onSuccess(int code, Object data) {
                MyPriceBean b = JSON.parseObject(((BaseZhbBean) data).getResponseObj(), MyPriceBean.class);
                // The figure compared in the test is the paid balance plus the given balance,
                // summed into one number.
                out[0] = b.getBalance() + b.getGivenBalance();
            }

            @Override
            public void onSuccess(int code, List list) {
            }
        }).onNoKeyPostService(112, CQDValue.REQ_GET_MY_PRICE_URL, BaseZhbBean.class);
        // Waits until the success callback has replaced the NaN.
        until(() -> !Double.isNaN(out[0]));
        return out[0];
    }
}
