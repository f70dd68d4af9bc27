/*
 * Drives the customer and supplier screens under Robolectric against the test server, starting
 * each test from serverUp and reaching screens through the Screens helpers. Most tests open the
 * customer center, fill the add form with the local type helper, tap save and then follow the
 * started activity to check the detail, the list rows or the reloaded count. Two tests run some
 * steps inside AppTestSupport.whileServiceDown so that a load fails, then check that a tap or a
 * later scroll loads the data once the service answers. The last test logs in as a staff account
 * and checks which workbench entries are absent.
 */
package com.garmevik.finance;

import static com.garmevik.AppTestSupport.texts;
import static com.garmevik.AppTestSupport.withText;
import static com.garmevik.finance.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.activity.ShowTabActivity;
import com.garmevik.activity.model.CustomerDetaActivity;
import com.garmevik.activity.model.CustomerTabActivity;
import com.garmevik.fragment.customer.CustomerAddFragment;
import com.garmevik.fragment.customer.CustomerListFragment;
import com.garmevik.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Customers and suppliers: list, add, edit, detail and search, from the workbench on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TALL)
public class CustomerJobsTest {

    /**
     * Runs before every test, so each test starts with the server answering; the failure tests get
     * their failed loads only inside their whileServiceDown blocks.
     */
    @Before
    public void serverUp() {
        AppTestSupport.serverUp();
    }

    /**
     * Takes the CustomerAddFragment at index 0 of the tab activity and returns its view, so finds
     * by id reach the add form's fields.
     */
    private static View addForm(CustomerTabActivity tab) {
        return fragment(tab, CustomerAddFragment.class, 0).getView();
    }

    /**
     * Sets the text directly on the view found by id under root. If the id is missing, setText on
     * the null result throws NullPointerException; if the id is not an EditText, the cast throws
     * ClassCastException.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void listShowsTheStoresCustomersWithTheirCount() throws Exception {
        CustomerTabActivity tab = customerCenter();
        // The rows are searched only under the view pager, while the count is looked up from the
        // whole activity root.
        View list = tab.findViewById(R.id.customer_list_viewpager);
        // the store's eight customers and suppliers (four the sales bills use)
        assertShows(root(tab), "客户/供应商 (8)");
        assertShows(list, "联系人: 陈宏达");
        assertShows(list, "地址: 广东省深圳市南山区科技园路18号");
        // another store's customer never shows
        assertFalse(shows(list, "城东修理部"));
    }

    /**
     * The first load runs while the service is down, so the list opens on its 暂无数据 empty view.
     * After the block the service answers again, and a tap is expected to reload the list.
     */
    @Test
    public void aTapOnTheEmptyViewAfterAFailedLoadShowsTheList() throws Exception {
        MainActivity main = workbench("13800000001", "Admin123");
        // The lambda returns the opened activity so the test can keep using it after
        // whileServiceDown returns.
        CustomerTabActivity tab = AppTestSupport.whileServiceDown(() -> {
            CustomerTabActivity opened = open(main, main.findViewById(R.id.function_logistics_recycle), "客户/物流");
            waitForText(opened, "暂无数据");
            return opened;
        });
        View list = fragment(tab, CustomerListFragment.class, 0).getView();
        // withText finds the 暂无数据 text view, and the tap goes to its parent, the area around the
        // text, rather than to the text itself.
        AppTestSupport.tap((View) withText(list, "暂无数据").getParent());
        waitForText(tab, "宏达汽修厂");
    }

    /**
     * A method-level qualifier replaces the class's TALL screen for this test, so the scroll
     * distances below act on a 400 by 800 dp screen.
     */
    @Test
    @Config(qualifiers = "w400dp-h800dp")
    public void aPageThatFailedToLoadComesOnTheNextScroll() throws Exception {
        MainActivity main = workbench("13800000001", "Admin123");
        CustomerTabActivity tab = open(main, main.findViewById(R.id.function_logistics_recycle), "客户/物流");
        View form = addForm(tab);
        // Three customers are added through the same form. Each round waits for the saved name
        // field to empty before typing the next name, so a later name cannot be typed before the
        // earlier save clears it.
        for (String name : new String[] {"新发汽配", "新达汽配", "新远汽配"}) {
            type(form, R.id.item_add_customer_edit_customerSupplier, name);
            tap(form.findViewById(R.id.item_add_customer_edit_type));
            pick(tab, "客户");
            type(form, R.id.item_add_customer_edit_Contractor, "孙新发");
            tap(form.findViewById(R.id.dia_sale_top_btn_confim));
            // a saved customer empties the form
            TextView saved = form.findViewById(R.id.item_add_customer_edit_customerSupplier);
            waitFor(() -> saved.getText().length() == 0);
        }
        // eleven customers: the last one is on the second page
        CustomerTabActivity again = open(main, main.findViewById(R.id.function_logistics_recycle), "客户/物流");
        CustomerListFragment list = fragment(again, CustomerListFragment.class, 0);
        // mList is read by name through AppTestSupport.field, so renaming that field breaks this
        // test. A size of 10 means the first page is in: 8 seeded customers plus 3 new ones makes
        // 11, leaving 1 row for page two.
        waitFor(() -> ((java.util.List<?>) AppTestSupport.field(list, "mList")).size() == 10);
        RecyclerView rows = list.getView().findViewById(R.id.customer_list_recycler);
        // The scroll to the end asks for page two while the service is down. Waiting for isReq to
        // turn false makes sure that failed request has finished before the service comes back.
        AppTestSupport.whileServiceDown(() -> {
            rows.scrollBy(0, 5000);
            waitFor(() -> !(Boolean) AppTestSupport.field(list, "isReq"));
            return null;
        });
        // back up a little and down to the end again
        rows.scrollBy(0, -200);
        // After the up-and-down scroll, the missed page is requested again. Size 11 shows the one
        // remaining row arrived, and the final scroll brings that row into view so its text can be
        // found.
        rows.scrollBy(0, 5000);
        waitFor(() -> ((java.util.List<?>) AppTestSupport.field(list, "mList")).size() == 11);
        rows.scrollBy(0, 5000);
        waitForText(again, "新远汽配");
    }

    @Test
    public void addSavesTheCustomerAndOpensItsDetail() throws Exception {
        CustomerTabActivity tab = customerCenter();
        View form = addForm(tab);
        type(form, R.id.item_add_customer_edit_customerSupplier, "新发汽配");
        tap(form.findViewById(R.id.item_add_customer_edit_type));
        pick(tab, "供应商");
        type(form, R.id.item_add_customer_edit_Contractor, "孙新发");
        type(form, R.id.item_add_customer_edit_Mobile, "13933334444");
        type(form, R.id.item_add_customer_edit_CreditAmt, "8000");
        tap(form.findViewById(R.id.dia_sale_top_btn_confim));
        waitForToast("保存成功");

        // Robolectric records the intent that the save started but does not start the activity, so
        // the detail is launched here by hand.
        Intent detail = shadowOf(tab).getNextStartedActivity();
        assertEquals(CustomerDetaActivity.class.getName(), detail.getComponent().getClassName());
        CustomerDetaActivity deta = AppTestSupport.launch(detail);
        // containsAll only checks that each value appears somewhere on the detail screen, not
        // which field it is in.
        assertTrue(texts(root(deta)).containsAll(java.util.Arrays.asList("新发汽配", "供应商", "孙新发", "13933334444", "8000")));
        // the form is emptied for the next one
        assertEquals("", ((TextView) form.findViewById(R.id.item_add_customer_edit_customerSupplier)).getText().toString());

        // A fresh customer center reloads the count: the 8 seeded customers plus this one gives 9.
        CustomerTabActivity again = customerCenter();
        assertShows(root(again), "客户/供应商 (9)");
    }

    @Test
    public void editFromTheDetailChangesTheStoredCustomer() throws Exception {
        CustomerTabActivity tab = customerCenter();
        click(tab.findViewById(R.id.customer_list_viewpager), "顺风汽车服务中心");
        // Clicking the row starts the detail activity, and next(tab) launches it from the intent
        // the click recorded.
        CustomerDetaActivity deta = next(tab);
        assertShows(root(deta), "林顺");
        assertShows(root(deta), "增值税");

        tap(root(deta), "编辑");
        ShowTabActivity edit = next(deta);
        View form = root(edit);
        assertEquals("顺风汽车服务中心",
                ((TextView) form.findViewById(R.id.item_add_customer_edit_customerSupplier)).getText().toString());
        type(form, R.id.item_add_customer_edit_Mobile, "13955556666");
        type(form, R.id.item_add_customer_edit_customerSupplier, "顺风汽车服务公司");
        // The mobile and the name are both changed, so the list check below can find the new name
        // and the new number on the same customer.
        tap(form.findViewById(R.id.dia_sale_top_btn_confim));
        waitForToast("保存成功");
        // The edit screen finishes itself after saving, and next(edit) then launches the detail it
        // started, which shows the new mobile.
        assertTrue(edit.isFinishing());
        CustomerDetaActivity updated = next(edit);
        assertShows(root(updated), "13955556666");

        CustomerTabActivity again = customerCenter();
        View list = again.findViewById(R.id.customer_list_viewpager);
        assertShows(list, "顺风汽车服务公司");
        // The two spaces after 手机: are part of the row text the list shows, so the assertion
        // matches them exactly.
        assertShows(list, "手机:  13955556666");
        assertFalse(shows(list, "顺风汽车服务中心"));
    }

    @Test
    public void editingOffersTheCitiesOfTheCustomersOwnProvince() throws Exception {
        CustomerTabActivity tab = customerCenter();
        click(tab.findViewById(R.id.customer_list_viewpager), "顺风汽车服务中心");
        CustomerDetaActivity deta = next(tab);
        tap(root(deta), "编辑");
        ShowTabActivity edit = next(deta);
        CustomerAddFragment form = fragment(edit, CustomerAddFragment.class, 0);
        // The city field is tapped only after the fragment's options3Items list is no longer
        // empty, so the picker has its data when it opens.
        waitFor(() -> !((java.util.List<?>) AppTestSupport.field(form, "options3Items")).isEmpty());
        // the customer is in 广东省/广州市: the city picker offers that province's cities
        tap(edit.findViewById(R.id.item_add_customer_edit_City));
        pick(edit, "深圳市");
        assertEquals("深圳市", ((TextView) edit.findViewById(R.id.item_add_customer_edit_City)).getText().toString());
        // Picking a city sets that field and leaves the county field empty.
        assertEquals("", ((TextView) edit.findViewById(R.id.item_add_customer_edit_County)).getText().toString());
    }

    @Test
    public void searchByTypeListsOnlyThoseCustomers() throws Exception {
        CustomerTabActivity tab = customerCenter();
        // The search button's id comes from the com.telbefen R class, not from the app's own R.
        tap(tab.findViewById(com.telbefen.R.id.t_top_right_img));
        ShowFragmentActivity search = next(tab);
        tap(search.findViewById(R.id.search_text_customer_type));
        pick(search, "供应商");
        tap(root(search), "搜索公司");
        ShowTabActivity result = next(search);
        waitForText(result, "博远配件供应有限公司");
        assertShows(root(result), "鑫达汽配");
        // Choosing 供应商 before 搜索公司 means the result shows suppliers and leaves out the customer
        // 宏达汽修厂.
        assertFalse(shows(root(result), "宏达汽修厂"));
    }

    @Test
    public void theNameDialogFiltersAsTheUserTypes() throws Exception {
        CustomerTabActivity tab = customerCenter();
        tap(tab.findViewById(com.telbefen.R.id.t_top_right_img));
        ShowFragmentActivity search = next(tab);
        tap(search.findViewById(R.id.search_text_customer_name));
        Dialog dialog = dialog();
        waitFor(dialog, "宏达汽修厂");
        ((EditText) dialog.findViewById(R.id.dialog_customer_edittext)).setText("顺风");
        waitFor(dialog, "顺风汽车服务中心");
        assertFalse(shows(dialog.getWindow().getDecorView(), "宏达汽修厂"));
        click(dialog.getWindow().getDecorView(), "顺风汽车服务中心");
        assertFalse(dialog.isShowing());
        assertEquals("顺风汽车服务中心",
                ((TextView) search.findViewById(R.id.search_text_customer_name)).getText().toString());
    }

    @Test
    public void incompleteOrDuplicateCustomersAreRefused() throws Exception {
        CustomerTabActivity tab = customerCenter();
        View form = addForm(tab);
        type(form, R.id.item_add_customer_edit_customerSupplier, "宏达汽修厂");
        tap(form.findViewById(R.id.item_add_customer_edit_type));
        pick(tab, "客户");
        tap(form.findViewById(R.id.dia_sale_top_btn_confim));
        // The first two toasts are read at once with getTextOfLatestToast, so they come from
        // checks made on the tap. The contact name is checked first, then the mobile: 1391111000
        // has only ten digits.
        assertEquals("请填写联系人姓名", ShadowToast.getTextOfLatestToast());

        type(form, R.id.item_add_customer_edit_Contractor, "陈宏达");
        type(form, R.id.item_add_customer_edit_Mobile, "1391111000");
        tap(form.findViewById(R.id.dia_sale_top_btn_confim));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // With the mobile emptied, the form passes its own checks. The duplicate name is only
        // reported later, hence waitForToast, and no detail activity is started.
        type(form, R.id.item_add_customer_edit_Mobile, "");
        tap(form.findViewById(R.id.dia_sale_top_btn_confim));
        waitForToast("客户/供应商名称已存在");
        assertNull(shadowOf(tab).getNextStartedActivity());
    }

    @Test
    public void staffWithoutTheRightsSeeNoCustomerOrFinanceEntries() throws Exception {
        MainActivity main = workbench("13800000002", "Staff123");
        View page = root(main);
        // withText returns null when no view under the recycler shows the text, so each assertNull
        // proves that entry is absent for this staff account.
        assertNull(withText(main.findViewById(R.id.function_logistics_recycle), "客户/物流"));
        assertNull(withText(main.findViewById(R.id.function_logistics_recycle), "物流公司"));
        assertNull(withText(main.findViewById(R.id.function_finance_recycle), "对账"));
        assertShows(page, "采购开单");
    }

    /**
     * Waits until the dialog's decor view shows the text, because dialog content loads after the
     * dialog opens.
     */
    private static void waitFor(Dialog d, String text) {
        AppTestSupport.waitFor(() -> shows(d.getWindow().getDecorView(), text));
    }

    /**
     * Forwards to AppTestSupport.waitFor, so the lambdas above can call waitFor unqualified.
     */
    private static void waitFor(java.util.function.BooleanSupplier c) {
        AppTestSupport.waitFor(c);
    }
}
