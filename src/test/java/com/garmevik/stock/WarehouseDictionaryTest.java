/*
 * Robolectric tests that sign in as one account before each test and drive the part form, the
 * dictionary picker and add screen, the warehouse and location chooser, and the part admin list
 * against the test server. Screens are chained by hand: next reads the intent a screen started,
 * open starts it as its own activity, and answer hands that screen's finished result back to its
 * caller. Waiting helpers such as rowWith and waitFor poll the main looper, so server replies
 * arrive before anything is counted or asserted.
 */
package com.garmevik.stock;

import static com.garmevik.stock.StockScreens.answer;
import static com.garmevik.stock.StockScreens.click;
import static com.garmevik.stock.StockScreens.count;
import static com.garmevik.stock.StockScreens.field;
import static com.garmevik.stock.StockScreens.intent;
import static com.garmevik.stock.StockScreens.next;
import static com.garmevik.stock.StockScreens.open;
import static com.garmevik.stock.StockScreens.popup;
import static com.garmevik.stock.StockScreens.root;
import static com.garmevik.stock.StockScreens.rowWith;
import static com.garmevik.stock.StockScreens.rows;
import static com.garmevik.stock.StockScreens.topRight;
import static com.garmevik.stock.StockScreens.type;
import static com.garmevik.stock.StockScreens.typeItem;
import static com.garmevik.stock.StockScreens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garmevik.AppTestSupport;
import com.garmevik.activity.partadmin.AddEditPartActivity;
import com.garmevik.activity.partadmin.AddPartDictionariesActivity;
import com.garmevik.activity.partadmin.ChoiceStockActivity;
import com.garmevik.activity.partadmin.PartAdminActivity;
import com.garmevik.activity.partadmin.PartChoiceDictionariesActivity;
import com.garmevik.bean.DictsGroupBean;
import com.garmevik.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Part dictionaries, warehouses and their locations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class WarehouseDictionaryTest {

    /**
     * Resets the shared bill state in MySelfInfo and BillPartInfo, so that no test sees what an
     * earlier one left there.
     */
    @Before
    public void serverUp() throws Exception {
        StockScreens.workbench("13800000001", "Admin123");
    }

    /**
     * closeAll first lets pending replies land, then destroys the opened screens newest first.
     */
    @After
    public void leave() {
        StockScreens.closeAll();
    }

    @Test
    public void addADictionaryValueWhilePicking() throws Exception {
        AddEditPartActivity form = open(intent(AddEditPartActivity.class));
        click(root(form), R.id.add_edit_go_item_5);
        Intent choosing = next(form, PartChoiceDictionariesActivity.class);
        PartChoiceDictionariesActivity brands = open(choosing);
        // Waiting for a known row first matters: without it, rows could read 0 while the list's
        // reply is still on its way.
        rowWith(root(brands), R.id.part_choice_diction_recycler, "博世");
        assertEquals(5, rows(root(brands), R.id.part_choice_diction_recycler));
        topRight(root(brands));
        Intent adding = next(brands, AddPartDictionariesActivity.class);
        // The picker hands its own mKey to the add screen, which is what ties the new value to the
        // brand dictionary.
        assertEquals("Brand", adding.getStringExtra("mKey"));
        AddPartDictionariesActivity add = open(adding);
        typeItem(root(add), R.id.add_dict_value, "采埃孚");
        topRight(root(add));
        // The add screen finishes only after the save reply comes back, so this polls instead of
        // checking once.
        AppTestSupport.waitFor(add::isFinishing);
        // Each result is handed back one level at a time: add to picker, after which the picker
        // finishes with the value, then picker to form.
        answer(brands, adding, add);
        assertTrue(brands.isFinishing());
        answer(form, choosing, brands);
        assertTrue(StockScreens.shows(root(form), "采埃孚"));

        // A fresh picker, opened straight with mKey "Brand", shows that the value was kept and not
        // only passed along.
        PartChoiceDictionariesActivity again = open(intent(PartChoiceDictionariesActivity.class).putExtra("mKey", "Brand"));
        rowWith(root(again), R.id.part_choice_diction_recycler, "博世");
        type(root(again), R.id.part_choice_diction_edit, "采埃");
        // Typing "采埃" narrows the list to the single new entry.
        AppTestSupport.waitFor(() -> rows(root(again), R.id.part_choice_diction_recycler) == 1);
        rowWith(root(again), R.id.part_choice_diction_recycler, "采埃孚");
    }

    @Test
    public void aDictionaryValueIsAddedOnce() throws Exception {
        AddPartDictionariesActivity add = open(intent(AddPartDictionariesActivity.class).putExtra("mKey", "Unit")
                .putExtra("mTitle", "单位"));
        // Saving with the value still empty is checked first, before a value that is already in
        // the dictionary.
        topRight(root(add));
        waitToast("请填写值");
        typeItem(root(add), R.id.add_dict_value, "套");
        topRight(root(add));
        waitToast("该值已存在");
        assertFalse(add.isFinishing());
    }

    @Test
    public void pickAWarehouseAndAddALocation() throws Exception {
        ChoiceStockActivity warehouses = open(intent(ChoiceStockActivity.class).putExtra("mTitle", "仓库"));
        // In warehouse mode, a tap finishes the chooser with result code 200 and resultName
        // holding the row as JSON.
        click(rowWith(root(warehouses), R.id.part_choice_diction_recycler, "配件二库"));
        assertEquals(200, shadowOf(warehouses).getResultCode());
        DictsGroupBean chosen = JSON.parseObject(shadowOf(warehouses).getResultIntent().getStringExtra("resultName"),
                DictsGroupBean.class);
        assertEquals("2", chosen.getId());

        // Passing mRepositoryId and Repository switches the same chooser to that warehouse's
        // locations.
        ChoiceStockActivity locations = open(intent(ChoiceStockActivity.class).putExtra("mRepositoryId", chosen.getId())
                .putExtra("Repository", chosen.getValue()).putExtra("mTitle", "库位"));
        rowWith(root(locations), R.id.part_choice_diction_recycler, "C-02-01");
        assertEquals(3, rows(root(locations), R.id.part_choice_diction_recycler));
        type(root(locations), R.id.part_choice_diction_edit, "C-03-01");
        // Searching for a location the list lacks is what makes the add-location button visible.
        click(root(locations), R.id.part_choice_diction_btn_search);
        AppTestSupport.waitFor(() -> root(locations).findViewById(R.id.part_choice_diction_btn_add_location)
                .getVisibility() == View.VISIBLE);
        click(root(locations), R.id.part_choice_diction_btn_add_location);
        AppTestSupport.waitFor(locations::isFinishing);
        // In location mode, resultName is the plain location name, not JSON.
        assertEquals("C-03-01", shadowOf(locations).getResultIntent().getStringExtra("resultName"));

        ChoiceStockActivity again = open(intent(ChoiceStockActivity.class).putExtra("mRepositoryId", "2")
                .putExtra("Repository", "配件二库").putExtra("mTitle", "库位"));
        rowWith(root(again), R.id.part_choice_diction_recycler, "C-03-01");
        // Three rows before plus the one just added gives 4.
        assertEquals(4, rows(root(again), R.id.part_choice_diction_recycler));
    }

    @Test
    public void filterPartsByWarehouseAndLocation() throws Exception {
        PartAdminActivity admin = open(intent(PartAdminActivity.class));
        rowWith(root(admin), R.id.sale_order_list_recycler, "正时皮带");
        // The first entry of the horizontal filter bar opens the stock popup.
        click(StockScreens.row(root(admin).findViewById(R.id.sale_order_list_hor_recycler), 0));
        View stock = popup();
        click(rowWith(stock, R.id.pop_stock_left_recycler, "配件二库"));
        // count is used here because it reads getItemCount on any adapter, while rows needs a
        // BaseQuickAdapter.
        AppTestSupport.waitFor(() -> count(stock, R.id.pop_stock_right_recycler) == 4);
        click(rowWith(stock, R.id.pop_stock_right_recycler, "C-01-02"));
        AppTestSupport.waitFor(() -> rows(root(admin), R.id.sale_order_list_recycler) == 1);
        rowWith(root(admin), R.id.sale_order_list_recycler, "雨刮片");
        assertTrue(StockScreens.shows(root(admin), "配件二库"));
    }
}
