/*
 * Opens the part detail screen for seeded parts, checking what it shows and which actions it
 * offers, and follows it into the image screen and the bill's line screen. open starts the detail
 * screen with a part's stock record and a status, then waits until the stock figures from the
 * server appear, so every check runs on a loaded screen. The image test uploads a picked file and
 * removes an image, checking the count both in the grid and on the server.
 */
package com.garmevik.sales;

import static com.garmevik.AppTestSupport.loginAs;
import static com.garmevik.AppTestSupport.texts;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.sales.SalesTestSupport.erp;
import static com.garmevik.sales.SalesTestSupport.next;
import static com.garmevik.sales.SalesTestSupport.rows;
import static com.garmevik.sales.SalesTestSupport.stock;
import static com.garmevik.sales.SalesTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garmevik.AppTestSupport;
import com.garmevik.activity.ChoiceImgActivity;
import com.garmevik.activity.bill.PartAddImgActivity;
import com.garmevik.activity.bill.PartDetailsActivity;
import com.garmevik.activity.bill.SureBillPartActivity;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** A listed part's detail, adding it to the bill, and its images. */
@RunWith(RobolectricTestRunner.class)
public class PartDetailsTest {

    @Before
    public void serverUp() throws Exception {
        AppTestSupport.serverUp();
        loginAs("13800000001", "Admin123");
    }

    /**
     * The figures are built from the same stock record the server returns, as "Quantity /
     * DynamicQty" with spaces. For example, a part with 8 on hand and 8 available shows "8 / 8".
     */
    private static PartDetailsActivity open(String inventoryId, int status) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartDetailsActivity.class);
        intent.putExtra("partBean", JSON.parseObject(stock(inventoryId).toJSONString(), InventoriesGroupBean.class));
        intent.putExtra("status", status);
        intent.putExtra("isStock", false);
        PartDetailsActivity detail = AppTestSupport.launch(intent);
        // the stock figures arrive with the 14015 reply
        String figures = stock(inventoryId).getIntValue("Quantity") + " / " + stock(inventoryId).getIntValue("DynamicQty");
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains(figures));
        return detail;
    }

    /**
     * Asks the server for component 4's images. 4 is the partId the image screen receives for part
     * 105.
     */
    private static int imageCount() {
        return erp("{\"Code\":15009,\"ComponentId\":\"4\"}").getIntValue("TotalCount");
    }

    @Test
    public void detailThenAddAndRemoveAnImage() throws Exception {
        // Part 105 with status 0 shows its name and the add-to-bill button.
        PartDetailsActivity detail = open("105", 0);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("前刹车片"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.part_details_btn_bom_add).getVisibility());

        tap(detail, R.id.part_details_btn_add_img);
        Intent imgIntent = next(detail);
        assertEquals("4", imgIntent.getStringExtra("partId"));
        PartAddImgActivity images = AppTestSupport.launch(imgIntent);
        RecyclerView grid = images.findViewById(R.id.part_add_img_recycler);
        // Two cells at first: the part's one existing image and the empty add cell at the end.
        // This fits an imageCount of 2 after one upload.
        waitFor(() -> rows(grid) == 2);

        // the empty last cell opens the picker sheet; the gallery returns a file
        SalesTestSupport.layout(grid);
        grid.getLayoutManager().findViewByPosition(1).findViewById(R.id.item_part_img).performClick();
        ChoiceImgActivity sheet = AppTestSupport.launch(next(images));
        sheet.findViewById(R.id.choice_btn_img).performClick();
        Intent gallery = next(sheet);
        File photo = File.createTempFile("part", ".jpg");
        // A few bytes written to a temporary file give the upload a real file path to read.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        // The gallery is not run. Its result is delivered to the sheet as RESULT_OK with the file
        // path in the file_path extra.
        shadowOf(sheet).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("file_path", photo.getPath()));
        // The upload gives 3 cells and 2 images on the server, and the part's ComponentImgUrl then
        // lists two comma-separated entries.
        waitFor(() -> rows(grid) == 3);
        assertEquals(2, imageCount());
        assertEquals(2, stock("105").getString("ComponentImgUrl").split(",").length);

        SalesTestSupport.layout(grid);
        // Removing the image in the first cell brings the grid back to 2 cells and the server
        // count back to 1.
        grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_part_img_remove).performClick();
        waitFor(() -> rows(grid) == 2);
        assertEquals(1, imageCount());
    }

    @Test
    public void addToBillOpensTheLineScreen() throws Exception {
        PartDetailsActivity detail = open("105", 0);
        tap(detail, R.id.part_details_btn_bom_add);
        Intent line = next(detail);
        assertEquals(SureBillPartActivity.class.getName(), line.getComponent().getClassName());
        // The line screen receives the part's record as a serializable extra, keeping its
        // inventory id.
        assertEquals("105", ((InventoriesGroupBean) line.getSerializableExtra("partBean")).getInventoryId());
    }

    @Test
    public void partsThatCannotBeSoldOrSeenElsewhereOfferNoAdding() throws Exception {
        // Part 106 shows its note text and no add button, even with status 0.
        PartDetailsActivity returned = open("106", 0);
        assertTrue(texts(returned.getWindow().getDecorView()).contains("包装破损"));
        assertEquals(View.GONE, returned.findViewById(R.id.part_details_btn_bom_add).getVisibility());

        // With status 1, the same part 105 that offered both actions above hides the add button
        // and the image button.
        PartDetailsActivity browsing = open("105", 1);
        assertEquals(View.GONE, browsing.findViewById(R.id.part_details_btn_bom_add).getVisibility());
        assertEquals(View.GONE, browsing.findViewById(R.id.part_details_btn_add_img).getVisibility());
    }
}
