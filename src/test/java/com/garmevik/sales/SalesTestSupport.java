/*
 * Helpers for the sales tests, in two groups. The screen helpers start activities, tap views and
 * list rows, lay views out, and collect started intents and results. The server helpers post JSON
 * messages to the ERP service together with the session cookies that a prior login left in the
 * OkGo cookie jar. erp is the single HTTP path: stock, voucher, voucherLines and newBill each
 * build one message, send it through erp and pick one field out of the reply's Message object.
 */
package com.garmevik.sales;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.AppTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Helpers the sales tests share: taps past the screens' double-tap guard, list rows, server reads. */
public final class SalesTestSupport {

    private SalesTestSupport() {
    }

    /**
     * Resolves the activity class by name from the intent's component, so the intent must name an
     * explicit component. setup() takes the activity through create, start and resume before the
     * controller is returned.
     */
    static <T extends Activity> ActivityController<T> start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Taps the view with this id, as a user would (AppTestSupport.tap). */
    static void tap(Activity screen, int id) {
        AppTestSupport.tap(screen.findViewById(id));
    }

    /** Lays the list out and taps the row at adapter position pos. */
    static void tapRow(RecyclerView list, int pos) {
        // The list is laid out, scrolled, then laid out again. scrollToPosition only takes effect
        // on the next layout, and findViewByPosition returns null for positions that are not
        // currently bound.
        layout(list);
        list.scrollToPosition(pos);
        layout(list);
        View row = list.getLayoutManager().findViewByPosition(pos);
        if (row == null) {
            throw new AssertionError("no row " + pos);
        }
        row.performClick();
        AppTestSupport.waitFor(() -> true);
    }

    static void tapRow(ListView list, int pos) {
        layout(list);
        // getView with a null convertView builds a fresh row for pos, and the position doubles as
        // the row id passed to the item click listener.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        AppTestSupport.waitFor(() -> true);
    }

    static void layout(View v) {
        // Exact 1080 by 1920 specs give the view a phone-sized frame so lists create their visible
        // children; content beyond that height is not laid out.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Data rows of the list (headers, footers and load-more rows left out). */
    static int rows(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // A BaseQuickAdapter's item count also includes header, footer and load-more rows, so its
        // data list size is used instead. Other adapters count every item, and a list with no
        // adapter has zero rows.
        if (adapter instanceof com.chad.library.adapter.base.BaseQuickAdapter) {
            return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) adapter).getData().size();
        }
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The next screen the activity started, waiting for it. */
    static Intent next(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // Peeking while waiting leaves the intent in place, and the final get removes it, so
        // successive calls return successive starts in order.
        AppTestSupport.waitFor(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    /** Hands the result a finished picker set back to the screen that opened it. */
    static void returnResult(Activity caller, Intent opened, Activity picker) {
        ShadowActivity p = shadowOf(picker);
        // The opened intent must be the one the caller started, so that receiveResult can match
        // the result to its request.
        shadowOf(caller).receiveResult(opened, p.getResultCode(), p.getResultIntent());
        AppTestSupport.waitFor(() -> true);
    }

    /** One DoService call to the stand-in server, as the app sends it (with its cookies); the reply's Message. */
    static JSONObject erp(String message) {
        try {
            // The base address comes from the garmevik.local system property and must end with a
            // slash. The proxy is bypassed so the request goes straight to the local server.
            String address = System.getProperty("garmevik.local") + "erp/ERPService.svc/DoService";
            HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection(Proxy.NO_PROXY);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            StringBuilder cookies = new StringBuilder();
            // Joins every cookie the OkGo jar holds for this address into one Cookie header, as
            // name=value pairs separated by "; ".
            for (okhttp3.Cookie cookie : com.lzy.okgo.OkGo.getInstance().getCookieJar().loadForRequest(okhttp3.HttpUrl.parse(address))) {
                cookies.append(cookies.length() == 0 ? "" : "; ").append(cookie.name()).append('=').append(cookie.value());
            }
            c.setRequestProperty("Cookie", cookies.toString());
            try (OutputStream out = c.getOutputStream()) {
                // The message is inserted as raw JSON under Message, so callers pass a JSON object
                // literal, not a quoted string.
                out.write(("{\"Message\":" + message + "}").getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
            }
            return JSON.parseObject(new String(body.toByteArray(), StandardCharsets.UTF_8)).getJSONObject("Message");
        } catch (Exception e) {
            // Any network, HTTP or parse failure becomes an AssertionError, so the calling test
            // fails at this step.
            throw new AssertionError(e);
        }
    }

    /** The part's stock row as 14015 answers it. */
    static JSONObject stock(String inventoryId) {
        return erp("{\"Code\":14015,\"Flag\":1,\"InventoryId\":\"" + inventoryId + "\"}").getJSONObject("InventoryDetail");
    }

    /** A voucher's header as 13203 answers it (null when it is gone). */
    static JSONObject voucher(String code) {
        return erp("{\"Code\":13203,\"VoucherCode\":\"" + code + "\"}").getJSONObject("DeliveryVoucherInfo");
    }

    /** Saves a new bill as the signed-in user: customer, and lines of "inventoryId:quantity:price". */
    public static String newBill(String customer, String... lines) {
        com.alibaba.fastjson.JSONArray group = new com.alibaba.fastjson.JSONArray();
        for (String l : lines) {
            // Each line is "inventoryId:quantity:price". For example, "105:1:220" gives
            // InventoryId "105", Quantity 1, and a sell and print price of 220.0. A line with
            // fewer than three fields throws ArrayIndexOutOfBoundsException, a non-numeric field
            // throws NumberFormatException, and neither is caught here.
            String[] f = l.split(":");
            JSONObject d = new JSONObject();
            d.put("InventoryId", f[0]);
            d.put("Quantity", Integer.parseInt(f[1]));
            d.put("SellPrice", Double.parseDouble(f[2]));
            d.put("PrintPrice", Double.parseDouble(f[2]));
            d.put("UpdateFlag", 0);
            // An optional fourth field marks the line urgent, stores it as the supplier and sets
            // OriVoucherCode to "JJ-" plus the inventory id, so "105:1:220:S" gets "JJ-105".
            if (f.length > 3) {
                d.put("IsUrgent", "True");
                d.put("Supplier", f[3]);
                d.put("OriVoucherCode", "JJ-" + f[0]);
            }
            JSONObject item = new JSONObject();
            item.put("DeliveryVoucherDetail", d);
            group.add(item);
        }
        JSONObject msg = new JSONObject();
        msg.put("Code", 13205);
        msg.put("Customer", customer);
        msg.put("PayType", "现金");
        msg.put("FetchType", "自提");
        msg.put("DeliveryVoucherDetailsGroup", group);
        return erp(msg.toJSONString()).getString("VoucherCode");
    }

    static com.alibaba.fastjson.JSONArray voucherLines(String code) {
        return erp("{\"Code\":13203,\"VoucherCode\":\"" + code + "\"}").getJSONArray("DeliveryVoucherDetailListGroup");
    }
}
