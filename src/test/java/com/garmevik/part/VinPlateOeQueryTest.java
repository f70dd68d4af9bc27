package com.garmevik.part;

import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.part.PartSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.part.PartQueryActivity;
import com.garmevik.activity.part.RechargeActivity;
import com.garmevik.fragment.HomePartFragment;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Part query by VIN, plate and OE code, and the paid-query gate in front of each. */
@RunWith(RobolectricTestRunner.class)
public class VinPlateOeQueryTest {

    @Before
    public void serverUp() {
        AppTestSupport.serverUp();
    }

    @Test
    public void vinTypedOnHomeTabFindsTheCarAfterTheFeeIsAccepted() throws Exception {
        MainActivity main = mainAs("13800000001", "Admin123");
        HomePartFragment home = fragment(main, HomePartFragment.class);
        waitFor(() -> MySelfInfo.getInstance().getMyAllPrice() == 50);
        ((EditText) home.getView().findViewById(R.id.home_part_edit)).setText("LSVAU2180N2183456");
        tap(home.getView().findViewById(R.id.home_part_btn_vin));
        confirm(dialogWith("0.3元/条"));
        PartQueryActivity query = next(main, PartQueryActivity.class);
        waitFor(() -> text(query, R.id.part_query_text_car_model).contains("朗逸"));
        assertEquals("车型: 大众 朗逸 2022款 1.5L 自动舒适版", text(query, R.id.part_query_text_car_model));

        RechargeActivity recharge = AppTestSupport.launch(new android.content.Intent(main, RechargeActivity.class));
        waitFor(() -> text(recharge, R.id.recharge_text_right).equals("¥ 49.7"));
    }
}
