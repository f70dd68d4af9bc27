/*
 * Tests for the pieces the rest of the app relies on. CQDHelper calls are checked against a Result
 * that records every callback. The rights checks are read from MySelfInfo after a login. The
 * JsonUtils formatting and splitting helpers are checked with fixed numbers. ARouter routing is
 * checked with and without a logged-in user. Each test starts the server and builds a bare
 * Activity as the helper's host screen. request() builds the {"Message":{...}} body that
 * onDoService takes.
 */
package com.garmevik.core;

import static com.garmevik.AppTestSupport.loginAs;
import static com.garmevik.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.garmevik.AppTestSupport;
import com.garmevik.CQDValue;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.order.OrderDetaActivity;
import com.garmevik.bean.backBean.WareHouseBean;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.ARouterUtils;
import com.garmevik.utils.MySelfInfo;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules the core rests on: CQDHelper's reply handling, the rights checks, JsonUtils, routing. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /** What a CQDHelper call handed to its callback. */
    static class Result implements BaseCallback {
        /**
         * Both onSuccess overloads append here, so a call that answered twice would leave two
         * entries; tests read entry 0.
         */
        final List<Object> successes = new ArrayList<>();
        String error;
        /**
         * Holds the code passed to whichever callback ran last, success or error.
         */
        int code;

        @Override
        public void onSuccess(int code, Object data) {
            this.code = code;
            successes.add(data);
        }

        @Override
        public void onSuccess(int code, List data) {
            this.code = code;
            successes.add(data);
        }

        @Override
        public void onError(int code, String message) {
            this.code = code;
            error = message;
        }

        /**
         * Polled by waitFor, this is true once any outcome has arrived, so tests do not hang on an
         * error reply.
         */
        boolean done() {
            return error != null || !successes.isEmpty();
        }
    }

    private Activity screen;

    @Before
    public void up() {
        AppTestSupport.serverUp();
        // A plain Activity is enough to host CQDHelper; no app screen is involved.
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * keyValues alternate String key and value; an odd count throws ArrayIndexOutOfBoundsException
     * and a non-String key throws ClassCastException. For example, request(18007) gives
     * {"Message":{"Code":18007}}.
     */
    private static String request(int code, Object... keyValues) {
        JSONObject message = new JSONObject();
        message.put("Code", code);
        for (int i = 0; i < keyValues.length; i += 2) {
            message.put((String) keyValues[i], keyValues[i + 1]);
        }
        JSONObject body = new JSONObject();
        body.put("Message", message);
        return body.toJSONString();
    }

    @Test
    public void cqdHelperHandsRepliesErrorsAndFailuresToItsCallback() throws Exception {
        Result ok = new Result();
        // The callback code 7 differs from the message code 70053, and the later assert shows the
        // callback gets the caller's code, not the message's.
        new CQDHelper<>(screen, ok).onDoService(7, request(70053, "Key", "Origin", "Value", ""));
        waitFor(ok::done);
        assertEquals(7, ok.code);
        // On success the data is the raw reply string, which still carries its group name.
        assertTrue(((String) ok.successes.get(0)).contains("MobileDictsWEBGroup"));

        // a business error in an HTTP success goes to onError with the server's text
        Result refused = new Result();
        // An unknown login is an HTTP success with a business error, which must arrive through
        // onError with the server's own text.
        new CQDHelper<>(screen, refused).onDoService(21001, request(21001, "Mobile", "13899999999", "IsTokenLogin", false, "LoginPwd", "x"));
        waitFor(refused::done);
        assertEquals("账号或密码错误", refused.error);

        // a transport failure gives one fixed message
        Result down = AppTestSupport.whileServiceDown(() -> {
            Result failed = new Result();
            new CQDHelper<>(screen, failed).onDoService(3, request(18007));
            waitFor(failed::done);
            return failed;
        });
        assertEquals("网络数据请求失败，请稍后重试", down.error);
    }

    @Test
    public void doListServiceParsesTheNamedGroupAndReportsAMissingOne() throws Exception {
        Result list = new Result();
        JSONObject ask = new JSONObject();
        ask.put("Code", 18007);
        ask.put("StoreId", "1001");
        // The reply's named group is parsed into WareHouseBean rows and delivered through the List
        // overload of onSuccess.
        new CQDHelper<WareHouseBean>(screen, list).doListService(18007, ask, WareHouseBean.class, "RepositoryListGroup");
        waitFor(list::done);
        List<?> rows = (List<?>) list.successes.get(0);
        assertEquals(3, rows.size());
        assertEquals("主仓库", ((WareHouseBean) rows.get(0)).getRepository());

        // store 1002 has no warehouses: the reply holds no group
        Result none = new Result();
        JSONObject other = new JSONObject();
        other.put("Code", 18007);
        other.put("StoreId", "1002");
        new CQDHelper<WareHouseBean>(screen, none).doListService(18007, other, WareHouseBean.class, "RepositoryListGroup");
        waitFor(none::done);
        // A reply without the named group comes back as onError with the fixed empty-data text
        // rather than as an empty list.
        assertEquals("暂无数据", none.error);

        // a transport failure reaches the callback too
        Result down = AppTestSupport.whileServiceDown(() -> {
            Result failed = new Result();
            new CQDHelper<WareHouseBean>(screen, failed).doListService(18007, ask, WareHouseBean.class, "RepositoryListGroup");
            waitFor(failed::done);
            return failed;
        });
        assertEquals("网络数据请求失败，请稍后重试", down.error);
    }

    @Test
    public void rightsFromTheLoginGrantWhatTheyList() throws Exception {
        loginAs("13800000002", "Staff123");
        // The staff login grants only the rights it lists.
        List<String> staff = MySelfInfo.getInstance().getJurisdictionList();
        assertTrue(JsonUtils.getContains(staff, CQDValue.APP_RIGHT_SALES_BILLING_BILL_ORDER));
        assertFalse(JsonUtils.getContains(staff, CQDValue.APP_RIGHT_STOCK_EDIT));
        // A null rights list grants nothing, and does not throw.
        assertFalse(JsonUtils.getContains(null, CQDValue.APP_RIGHT_SALES_BILLING_BILL_ORDER));

        // the admin's "999" stands alone and grants every right
        loginAs("13800000001", "Admin123");
        // The test expects the admin's rights string to be just "999", and getContains to report
        // any right as held when that entry is present.
        assertEquals("999", MySelfInfo.getInstance().getMyRights());
        List<String> admin = MySelfInfo.getInstance().getJurisdictionList();
        assertTrue(JsonUtils.getContains(admin, CQDValue.APP_RIGHT_STOCK_EDIT));
        assertTrue(JsonUtils.getContains(admin, CQDValue.APP_RIGHT_TRANSFER_EXAMINE));
    }

    @Test
    public void jsonUtilsFormatsAmountsAndSplitsLists() {
        // getPrice keeps two decimals: 12.5 becomes "12.50", -3.456 rounds to "-3.46", the float
        // 0.1f still prints "0.10", and non-numeric input gives "0.00".
        assertEquals("12.50", JsonUtils.getPrice(12.5));
        assertEquals("-3.46", JsonUtils.getPrice(-3.456));
        assertEquals("0.10", JsonUtils.getPrice(0.1f));
        assertEquals("0.00", JsonUtils.getPrice("abc"));
        // getOnePrice keeps one decimal, so 3.45 rounds up to "3.5".
        assertEquals("3.5", JsonUtils.getOnePrice(3.45));
        // Thousands separators are added and two decimals kept, so "1234567.8" becomes
        // "1,234,567.80".
        assertEquals("1,234,567.80", JsonUtils.fmtMicrometer("1234567.8"));
        // 25 of 200 gives 12.5, and a zero denominator gives 0 instead of infinity or NaN.
        assertEquals(12.5f, JsonUtils.getPercentage(25f, 200f), 0f);
        assertEquals(0f, JsonUtils.getPercentage(5f, 0f), 0f);
        // The rights string is split on commas, with blanks trimmed and empty pieces dropped.
        assertEquals(List.of("0101", "0102", "999"), JsonUtils.getJurisdictionList(" 0101,,0102 ,999"));
        // getContext takes the part before the first comma; getImgList splits on "|" and drops the
        // empty tail.
        assertEquals("a.jpg", JsonUtils.getContext("a.jpg,b.jpg"));
        assertEquals(List.of("a.jpg", "b.jpg"), JsonUtils.getImgList("a.jpg|b.jpg|"));
    }

    @Test
    public void theOrderRouteOpensItsScreenOnlyForALoggedInUser() throws Exception {
        // ARouter starts routes from the application it was first started with; in this JVM each
        // test has an application of its own, so it is pointed at this test's one.
        java.lang.reflect.Field routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        // The field is static, so it is set with a null target.
        routerContext.setAccessible(true);
        routerContext.set(null, RuntimeEnvironment.getApplication());
        loginAs("13800000001", "Admin123");
        // After the path, the arguments are extra name and value pairs, which arrive in the
        // started intent.
        ARouterUtils.onIntent(ARouterUtils.ORDER_DETA_URL, "Codes", "XS001", "key", 0);
        // The route starts its screen later, off this call, so the started intent is polled for.
        Intent opened = nextStarted();
        assertEquals(OrderDetaActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("XS001", opened.getStringExtra("Codes"));

        // logged out: the interceptor sends the user to log in again instead
        MySelfInfo.getInstance().onClear();
        ARouterUtils.onIntent(ARouterUtils.ORDER_DETA_URL, "Codes", "XS001", "key", 0);
        Intent relogin = nextStarted();
        assertEquals(MainActivity.class.getName(), relogin.getComponent().getClassName());
        assertEquals("isLog", relogin.getStringExtra("logType"));

        // each refused route ends at once, so after more of them than the router has threads a
        // logged-in user's route still opens
        for (int i = 0; i < Runtime.getRuntime().availableProcessors(); i++) {
            ARouterUtils.onIntent(ARouterUtils.ORDER_DETA_URL, "Codes", "XS001", "key", 0);
            nextStarted();
        }
        // Logging in again must let the route through, with the new extra XS002.
        loginAs("13800000001", "Admin123");
        ARouterUtils.onIntent(ARouterUtils.ORDER_DETA_URL, "Codes", "XS002", "key", 0);
        assertEquals("XS002", nextStarted().getStringExtra("Codes"));
    }

    /**
     * The one-element array lets the lambda store what it found, since a lambda may only capture
     * effectively final locals.
     */
    private static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            // getNextStartedActivity removes the intent it returns, so consecutive calls return
            // consecutive starts.
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }
}
