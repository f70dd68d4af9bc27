/*
 * Robolectric tests that drive ChoiceActivity as a picker. Each test builds an intent with the
 * "Code" and "title" extras plus whatever its caller adds. It opens the activity, waits for the
 * list adapter, and reads or taps rows through the adapter. It then checks the result code and the
 * "resultName" extra the activity finished with. Before every test the server is started and the
 * admin is logged in. The helpers assume open() ran first, because rows() and tap() dereference an
 * adapter that open() waited for.
 */
package com.garmevik.core;

import static com.garmevik.AppTestSupport.loginAs;
import static com.garmevik.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.garmevik.AppTestSupport;
import com.garmevik.activity.ChoiceActivity;
import com.garmevik.bean.backBean.WareHouseBean;
import com.garmevik.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The core's picker: opened with the extras its callers pass, it lists what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceActivityTest {

    @Before
    public void up() throws Exception {
        // The server comes up before the login, and both run before every test, so each picker
        // loads its list as a logged-in user.
        AppTestSupport.serverUp();
        loginAs("13800000001", "Admin123");
    }

    private static ChoiceActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, but its list is filled by a
        // server call that ends later.
        ChoiceActivity a = Robolectric.buildActivity(ChoiceActivity.class, intent).setup().get();
        // The wait is only for an adapter to exist, not for rows, so callers that need contents
        // check them themselves.
        waitFor(() -> ((ListView) a.findViewById(R.id.choice_listview)).getAdapter() != null);
        return a;
    }

    /**
     * putExtra returns the same intent, so callers chain their own extras onto this one.
     */
    private static Intent picker(int code, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), ChoiceActivity.class)
                .putExtra("Code", code).putExtra("title", title);
    }

    private static List<String> rows(ChoiceActivity a) {
        ListView list = a.findViewById(R.id.choice_listview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are compared through each item's string form, so a warehouse entry shows here
            // as its name, and a null item shows as "null".
            out.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return out;
    }

    private static void tap(ChoiceActivity a, int position) {
        ListView list = a.findViewById(R.id.choice_listview);
        // performItemClick needs a row view, so one is built from the adapter with no view to
        // recycle; the position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void picksAWarehouseAndHandsTheEntryBack() {
        // as SearchPartsFragment opens it: the whole warehouse entry comes back (isItem)
        ChoiceActivity a = open(picker(18007, "选择仓库").putExtra("isItem", true));
        assertEquals(List.of("主仓库", "配件二库", "退货仓"), rows(a));
        // Row 1 is the second warehouse, so the parsed entry must carry id "2" and that
        // warehouse's name.
        tap(a, 1);
        ShadowActivity shadow = shadowOf(a);
        assertEquals(18007, shadow.getResultCode());
        // read back the way SearchPartsFragment reads it
        WareHouseBean picked = JSON.parseObject(shadow.getResultIntent().getStringExtra("resultName"), WareHouseBean.class);
        assertEquals("2", picked.getRepositoryId());
        assertEquals("配件二库", picked.getRepository());
        assertTrue(a.isFinishing());
    }

    @Test
    public void dictionaryCode53AsksForTheKeyAndAnswersAs70053() {
        // Code 53 with strKey names a dictionary, and the answer comes back under code 70053
        // rather than the code that was sent.
        ChoiceActivity a = open(picker(53, "选择品牌").putExtra("strKey", "Brand"));
        assertTrue(rows(a).containsAll(List.of("博世", "曼牌", "NGK")));
        // An entry from another dictionary must not appear, so the list holds only the key's
        // entries.
        assertTrue(!rows(a).contains("大众 朗逸"));
        tap(a, 0);
        assertEquals(70053, shadowOf(a).getResultCode());
        assertEquals(rows(a).get(0), shadowOf(a).getResultIntent().getStringExtra("resultName"));
    }

    @Test
    public void aFailedSearchLetsTheNextOneStart() throws Exception {
        ChoiceActivity a = open(picker(53, "选择品牌").putExtra("strKey", "Brand"));
        EditText search = a.findViewById(R.id.part_choice_diction_edit2);
        // Typing while the service is down triggers a search that must fail with the fixed
        // network-failure toast.
        AppTestSupport.whileServiceDown(() -> {
            search.setText("博");
            waitFor(() -> "网络数据请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            return null;
        });
        // This is typed after the service is back, and it must still start a search and narrow the
        // list to the one match.
        search.setText("博世");
        waitFor(() -> rows(a).equals(List.of("博世")));
    }

    @Test
    public void listsTheStoresUsers() {
        // For code 70913, strKey carries the store id whose users are listed.
        ChoiceActivity a = open(picker(70913, "选择用户").putExtra("strKey", "1001"));
        assertTrue(rows(a).containsAll(List.of("王建国", "李晓明", "张伟", "刘芳")));
    }

    @Test
    public void searchesLocationsAndAddsATypedOneAsThePick() {
        Intent intent = picker(18015, "选择库位").putExtra("mRepositoryId", "1").putExtra("stockName", "主仓库");
        ChoiceActivity a = open(intent);
        // The count is kept so that, after the add, reopening shows exactly one more location.
        int all = rows(a).size();
        assertTrue(all > 0);
        View add = a.findViewById(R.id.part_choice_diction_btn_add_location2);
        ((EditText) a.findViewById(R.id.part_choice_diction_edit2)).setText("Z-99");
        waitFor(() -> add.getVisibility() == View.VISIBLE);
        assertEquals(0, rows(a).size());
        // Adding finishes the picker with the typed text as the pick, under the request code
        // 18015.
        add.performClick();
        waitFor(a::isFinishing);
        assertEquals(18015, shadowOf(a).getResultCode());
        assertEquals("Z-99", shadowOf(a).getResultIntent().getStringExtra("resultName"));
        // the new location is now held by the server
        assertEquals(all + 1, rows(open(intent)).size());
    }
}
