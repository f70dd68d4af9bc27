/*
 * Exercises the logistics company screens: each test starts from serverUp, and most reach the
 * company list through companies(), then add, edit or search and reopen the list to check its
 * count or rows. Two tests skip the workbench, calling AppTestSupport.loginAs and launching an
 * activity from an Intent. The pick-list tests pass results by hand: the caller's for-result
 * intent is launched, and the picked activity's result code and intent are read from its shadow
 * and handed back with receiveResult, since Robolectric does not deliver activity results on its
 * own.
 */
package com.garmevik.finance;

import static com.garmevik.AppTestSupport.texts;
import static com.garmevik.finance.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.activity.ShowTabActivity;
import com.garmevik.activity.model.CustomerTabActivity;
import com.garmevik.activity.model.LogisticsDetaActivity;
import com.garmevik.activity.model.LogisticsTabActivity;
import com.garmevik.fragment.customer.CustomerAddFragment;
import com.garmevik.fragment.logistics.LogisticsAddFragment;
import com.garmevik.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logistics companies: list, add, detail and edit, search, and picking one for a customer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TALL)
public class LogisticsJobsTest {

    @Before
    public void serverUp() {
        AppTestSupport.serverUp();
    }

    /**
     * Logs in as the admin, opens 物流公司 from the workbench and waits for 安达物流, so the list has
     * loaded before any test checks it.
     */
    private static LogisticsTabActivity companies() throws Exception {
        MainActivity main = workbench("13800000001", "Admin123");
        LogisticsTabActivity tab = open(main, main.findViewById(R.id.function_logistics_recycle), "物流公司");
        waitForText(tab, "安达物流");
        return tab;
    }

    /**
     * Same helper as in the customer tests. A missing id ends in NullPointerException, and a view
     * that is not an EditText ends in ClassCastException.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void listShowsTheCompaniesAndTheirState() throws Exception {
        LogisticsTabActivity tab = companies();
        // the store's six companies (three the sales records use), enabled or not
        assertShows(root(tab), "物流公司(6)");
        View list = tab.findViewById(R.id.logistics_list_viewpager);
        // containsAll checks the company's name, contact, both numbers and address all appear
        // under the pager, in any order.
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("安达物流", "联系人 吴安", "13922220001",
                "0755-27778888", "地址: 广东省深圳市宝安区福永物流园3栋")));
        // a company without a mobile shows its telephone in the phone slot
        assertShows(list, "020-36661234");
    }

    @Test
    public void logisticsRightsAloneShowBothTabs() throws Exception {
        AppTestSupport.loginAs("13800000001", "Admin123");
        // a user whose role holds the logistics rights but none of the customer ones
        com.garmevik.utils.MySelfInfo.getInstance().setJurisdictionList(java.util.Arrays.asList("02", "0201", "020100", "020101"));
        LogisticsTabActivity tab = AppTestSupport.launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LogisticsTabActivity.class));
        // Two tabs, the list and the add form, are expected even though the rights hold no
        // customer entries.
        assertEquals(2, ((android.support.design.widget.TabLayout) tab.findViewById(R.id.logistics_list_tab)).getTabCount());
        waitForText(tab, "安达物流");
    }

    @Test
    public void addSavesTheCompanyAndOpensItsDetail() throws Exception {
        LogisticsTabActivity tab = companies();
        View form = fragment(tab, LogisticsAddFragment.class, 0).getView();
        type(form, R.id.item_add_logistics_edit_customerSupplier, "飞马速运");
        tap(form.findViewById(R.id.item_add_logistics_edit_type));
        pick(tab, "启用");
        type(form, R.id.item_add_logistics_edit_Contractor, "马飞");
        type(form, R.id.item_add_logistics_edit_Mobile, "13977778888");
        type(form, R.id.item_add_logistics_edit_weburl, "www.feima.example");
        tap(form.findViewById(R.id.item_add_logistics_btn_save));
        // Saving starts the detail activity, which next(tab) launches. Its texts include the state
        // 启用 that was picked and the web address that was typed.
        LogisticsDetaActivity deta = next(tab);
        assertTrue(texts(root(deta)).containsAll(java.util.Arrays.asList("飞马速运", "启用", "马飞", "13977778888",
                "www.feima.example")));

        LogisticsTabActivity again = companies();
        // Six seeded companies plus the new one gives a count of 7.
        assertShows(root(again), "物流公司(7)");
    }

    @Test
    public void editFromTheDetailChangesTheStoredCompany() throws Exception {
        LogisticsTabActivity tab = companies();
        click(tab.findViewById(R.id.logistics_list_viewpager), "顺通快运");
        LogisticsDetaActivity deta = next(tab);
        assertShows(root(deta), "专线华南");
        // The detail's top-right text opens the edit screen, whose form comes filled with the
        // company's current name.
        tap(deta.findViewById(com.telbefen.R.id.t_top_right_text));
        ShowTabActivity edit = next(deta);
        assertEquals("顺通快运",
                ((TextView) edit.findViewById(R.id.item_add_logistics_edit_customerSupplier)).getText().toString());
        tap(edit.findViewById(R.id.item_add_logistics_edit_type));
        pick(edit, "未启用");
        type(root(edit), R.id.item_add_logistics_edit_Mobile, "13966660000");
        tap(edit.findViewById(R.id.item_add_logistics_btn_save));
        LogisticsDetaActivity updated = next(edit);
        // next(edit) is read first, and then the edit screen is expected to be finishing after it
        // started the updated detail.
        assertTrue(edit.isFinishing());
        assertShows(root(updated), "未启用");

        LogisticsTabActivity again = companies();
        View list = again.findViewById(R.id.logistics_list_viewpager);
        assertShows(list, "13966660000");
        // An edit changes a company without adding one, so the count stays at 6 while the list
        // shows the new mobile.
        assertShows(root(again), "物流公司(6)");
    }

    @Test
    public void searchByStateListsOnlyThoseCompanies() throws Exception {
        LogisticsTabActivity tab = companies();
        tap(tab.findViewById(com.telbefen.R.id.t_top_right_img));
        ShowFragmentActivity search = next(tab);
        assertShows(root(search), "物流公司查询");
        tap(search.findViewById(R.id.search_text_customer_type));
        // Picking 未启用 limits the result to disabled companies: 老周货运 shows and the enabled 安达物流
        // does not.
        pick(search, "未启用");
        tap(root(search), "搜索物流公司");
        ShowTabActivity result = next(search);
        waitForText(result, "老周货运");
        assertFalse(shows(root(result), "安达物流"));
    }

    @Test
    public void aCustomerTakesItsLogisticsCompanyFromThePickList() throws Exception {
        CustomerTabActivity tab = customerCenter();
        View form = fragment(tab, CustomerAddFragment.class, 0).getView();
        // Tapping the form's logistics field starts the pick list for a result, which the shadow
        // keeps as an IntentForResult.
        tap(form.findViewById(R.id.item_add_customer_edit_Logistic));
        ShadowActivity.IntentForResult forResult = shadowOf(tab).getNextStartedActivityForResult();
        ShowFragmentActivity pickList = AppTestSupport.launch(forResult.intent);
        waitForText(pickList, "安达物流");
        // only enabled companies are offered
        assertFalse(shows(root(pickList), "老周货运"));
        ((EditText) pickList.findViewById(R.id.logistics_customer_edittext)).setText("顺通");
        // Typing 顺通 filters the list, and the wait lasts until 安达物流 has left the recycler, so the
        // click below finds the filtered row.
        AppTestSupport.waitFor(() -> !shows(pickList.findViewById(R.id.customer_list_recycler), "安达物流"));
        click(pickList.findViewById(R.id.customer_list_recycler), "顺通快运");
        assertTrue(pickList.isFinishing());
        ShadowActivity picked = shadowOf(pickList);
        // The result code is checked as the literal value the pick list sets, and then passed back
        // to the tab with the result intent to fill the logistics field.
        assertEquals(16033, picked.getResultCode());
        shadowOf(tab).receiveResult(forResult.intent, picked.getResultCode(), picked.getResultIntent());
        assertEquals("顺通快运", ((TextView) form.findViewById(R.id.item_add_customer_edit_Logistic)).getText().toString());
    }

    @Test
    public void anUnknownCompanyTypedInThePickListIsCreatedAndReturned() throws Exception {
        AppTestSupport.loginAs("13800000001", "Admin123");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShowFragmentActivity.class);
        // A goType extra of 9 selects the screen ShowFragmentActivity shows, here the same
        // logistics pick list the customer form opens.
        intent.putExtra("goType", 9);
        ShowFragmentActivity pickList = AppTestSupport.launch(intent);
        waitForText(pickList, "安达物流");
        ((EditText) pickList.findViewById(R.id.logistics_customer_edittext)).setText("飞马速运");
        // The null check guards dialog(), which is only called once a dialog exists. The wait ends
        // when that dialog says the typed name was not found.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && shows(dialog().getWindow().getDecorView(), "系统未查询到您输入的物流公司"));
        click(dialog().getWindow().getDecorView(), "确定");
        ShadowActivity.IntentForResult forResult = shadowOf(pickList).getNextStartedActivityForResult();
        ShowTabActivity add = AppTestSupport.launch(forResult.intent);
        // Confirming starts the add screen for a result, with the typed name already in its name
        // field.
        assertEquals("飞马速运", ((TextView) add.findViewById(R.id.item_add_logistics_edit_customerSupplier)).getText().toString());
        tap(add.findViewById(R.id.item_add_logistics_edit_type));
        pick(add, "启用");
        type(root(add), R.id.item_add_logistics_edit_Contractor, "马飞");
        type(root(add), R.id.item_add_logistics_edit_Mobile, "13977778888");
        tap(add.findViewById(R.id.item_add_logistics_btn_save));
        // The save finishes the add screen only later, so the test waits before reading its
        // result.
        AppTestSupport.waitFor(add::isFinishing);
        shadowOf(pickList).receiveResult(forResult.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(pickList.isFinishing());
        // Handing the add screen's result back makes the pick list finish too, returning the new
        // company's name under resultName.
        assertEquals("飞马速运", shadowOf(pickList).getResultIntent().getStringExtra("resultName"));

        LogisticsTabActivity list = companies();
        assertShows(root(list), "物流公司(7)");
    }

    @Test
    public void incompleteOrDuplicateCompaniesAreRefused() throws Exception {
        LogisticsTabActivity tab = companies();
        View form = fragment(tab, LogisticsAddFragment.class, 0).getView();
        type(form, R.id.item_add_logistics_edit_customerSupplier, "安达物流");
        tap(form.findViewById(R.id.item_add_logistics_edit_type));
        pick(tab, "启用");
        type(form, R.id.item_add_logistics_edit_Contractor, "吴安");
        tap(form.findViewById(R.id.item_add_logistics_btn_save));
        // Unlike the customer form, where an empty mobile passes, an empty mobile here is refused
        // at once with the phone-number toast.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.item_add_logistics_edit_Mobile, "13922220001");
        tap(form.findViewById(R.id.item_add_logistics_btn_save));
        // With a valid mobile, the duplicate name is only reported later, hence waitForToast, and
        // no detail activity is started.
        waitForToast("物流公司名称已存在");
        assertNull(shadowOf(tab).getNextStartedActivity());
    }

}
