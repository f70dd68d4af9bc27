package com.garmevik.inquiry;

import static com.garmevik.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garmevik.AppTestSupport;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.telbefen.inface.BaseCallback;

import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the inquiry tests share: signing in (ERP and IM), the app's own requests, finding views. */
final class InquiryTestSupport {
    static final String ASKER = "13800000001";
    static final String ASKER_PWD = "Admin123";
    static final String FRIEND = "13800000002";
    static final String FRIEND_PWD = "Staff123";
    /** Store 1002, whose shared parts are asked about. */
    static final String SUPPLIER = "13800000003";
    static final String SUPPLIER_PWD = "Newbie123";

    private InquiryTestSupport() {
    }

    /** Logs in as the login screen does, then into IM as MainActivity does (account = mobile). */
    static void signIn(String mobile, String password) throws Exception {
        AppTestSupport.loginAs(mobile, password);
        NIMClient.getService(AuthService.class).login(new LoginInfo(MySelfInfo.getInstance().getLoginID(),
                MySelfInfo.getInstance().getImKey()));
    }

    /** The signed-in IM user and account are friends (as after an accepted friend request). */
    static void befriend(String account) {
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, VerifyType.DIRECT_ADD, ""));
    }

    /** An advanced team of the signed-in IM user with the members; its id. */
    static String team(String name, String... members) {
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, name);
        TeamService teams = NIMClient.getService(TeamService.class);
        teams.createTeam(fields, TeamTypeEnum.Advanced, "", Arrays.asList(members));
        for (Team t : teams.queryTeamListByTypeBlock(TeamTypeEnum.Advanced)) {
            if (name.equals(t.getName())) {
                return t.getId();
            }
        }
        throw new AssertionError("no team " + name);
    }

    /** Posts a DoService request through the app's CQDHelper; the reply body, or "error:" + message. */
    static String erp(JSONObject message) {
        final String[] out = new String[1];
        new CQDHelper<>(null, new BaseCallback() {
            @Override
            public void onSuccess(int code, Object body) {
                out[0] = String.valueOf(body);
            }

            @Override
            public void onSuccess(int code, List list) {
            }

            @Override
            public void onError(int code, String error) {
                out[0] = "error:" + error;
            }
        }).onDoService(message.getIntValue("Code"), JSONObject.toJSONString(new ReqBaseBean<>(message)));
        waitFor(() -> out[0] != null);
        return out[0];
    }

    /** Posts a REST request through the app's CQDHelper; the reply's responseObj, or "error:" + message. */
    static String rest(String url, JSONObject body) {
        final String[] out = new String[1];
        new CQDHelper<>(null, new BaseCallback() {
            @Override
            public void onSuccess(int code, Object reply) {
                out[0] = String.valueOf(((BaseZhbBean) reply).getResponseObj());
            }

            @Override
            public void onSuccess(int code, List list) {
            }

            @Override
            public void onError(int code, String error) {
                out[0] = "error:" + error;
            }
        }).onDoService(0, url, body.toJSONString(), BaseZhbBean.class);
        waitFor(() -> out[0] != null);
        return out[0];
    }

    static JSONObject erpMessage(JSONObject message) {
        String body = erp(message);
        if (body.startsWith("error:")) {
            throw new AssertionError(body);
        }
        return JSONObject.parseObject(body).getJSONObject("Message");
    }

    /** Taps the view, then lets the main thread run what the tap posted (as the next tap would wait). */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the first visible view in root whose text is text: the tap goes to that view or, as a
     * touch would, to its nearest clickable parent (a list's row for a list).
     */
    static void clickText(View root, String text) {
        View v = AppTestSupport.withText(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text + " in " + AppTestSupport.texts(root));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            View parent = (View) v.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            v = parent;
        }
        tap(v);
    }

    /** The first visible text view in root whose hint is hint. */
    static TextView findHint(View root, String hint) {
        return AppTestSupport.first(root, TextView.class, t -> t.getHint() != null && hint.equals(t.getHint().toString()));
    }

    /** The next screen the activity started (intents without a screen, such as permission requests, skipped). */
    static Intent nextScreen(Activity a) {
        Intent next;
        do {
            next = shadowOf(a).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("[test] skipped " + next);
            }
        } while (next != null && next.getComponent() == null);
        if (next == null) {
            throw new AssertionError("no screen started by " + a.getClass().getSimpleName());
        }
        return next;
    }

    /** The dialog shown last that is still showing, or null. */
    static Dialog shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    static View content(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The first fragment of type in the activity, looking into child fragments too. */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type, int index) {
        int[] seen = {0};
        T found = fragment(a.getSupportFragmentManager(), type, index, seen);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName() + " #" + index);
        }
        return found;
    }

    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type, int index, int[] seen) {
        List<Fragment> fragments = fm.getFragments();
        for (Fragment f : fragments) {
            if (type.isInstance(f) && seen[0]++ == index) {
                return type.cast(f);
            }
            T inner = fragment(f.getChildFragmentManager(), type, index, seen);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Lays the list out so that its rows exist, then returns row position's view. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }
}
