/*
 * Covers the account screens around sign-in: completing the basic profile, unbinding and binding
 * an ERP user, refusing an ERP user bound to another mobile, and deleting the account. Every test
 * starts the server with permissions granted, signs in through ShellSteps, launches the screen
 * under test and types into it. It then presses that screen's button and checks the toast, the
 * next started activity or the MySelfInfo singleton. The three mobiles used start in different
 * states: an incomplete profile, a bound staff account and the admin.
 */
package com.garmevik.shell;

import static com.garmevik.AppTestSupport.launch;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.shell.ShellSteps.assertOpens;
import static com.garmevik.shell.ShellSteps.clickLater;
import static com.garmevik.shell.ShellSteps.fragment;
import static com.garmevik.shell.ShellSteps.login;
import static com.garmevik.shell.ShellSteps.next;
import static com.garmevik.shell.ShellSteps.signIn;
import static com.garmevik.shell.ShellSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.ChoiceTextImgActivity;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.ShowIMFragActivity;
import com.garmevik.activity.my.CancelCodeActivity;
import com.garmevik.activity.my.UntyingErpActivity;
import com.garmevik.activity.part.ReceiveGivePriceImgActivity;
import com.garmevik.activity.reglog.BasicInfoActivity;
import com.garmevik.activity.reglog.BindCQDCodeActivity;
import com.garmevik.activity.reglog.JudgeIsCqdCodeActivity;
import com.garmevik.activity.reglog.LoginActivity;
import com.garmevik.fragment.MyFragment;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** Completing the profile, binding and unbinding the ERP user, and deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {

    @Before
    public void serverUp() {
        AppTestSupport.serverUp();
        ShellSteps.permissionsGranted();
    }

    @Test
    public void incompleteProfileIsCompletedAfterLogin() throws Exception {
        // For the incomplete profile, the main intent carries logType "isIntent", and launching it
        // starts the profile form straight away.
        Intent main = signIn("13800000003", "Newbie123");
        assertEquals("isIntent", main.getStringExtra("logType"));
        BasicInfoActivity form = launch(next(launch(main)));
        GridView posts = form.findViewById(R.id.basic_grid_view);
        // The post grid is filled from the server, so its six entries are awaited before a post is
        // clicked by index.
        waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getCount() == 6);
        clickLater(form.findViewById(R.id.basic_btn_go));
        // With nothing filled in, the form reports the missing industry first.
        toast("请选择行业");

        clickLater(form.findViewById(R.id.basic_item_industry));
        Intent choose = next(form);
        ChoiceTextImgActivity industries = launch(choose);
        ListView list = industries.findViewById(R.id.choice_img_text_list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The test launched the chooser itself, so the chooser's result is handed back to the form
        // by hand.
        shadowOf(form).receiveResult(choose, shadowOf(industries).getResultCode(), shadowOf(industries).getResultIntent());

        ((EditText) form.findViewById(R.id.basic_edit_name)).setText("赵新");
        clickLater(form.findViewById(R.id.basic_btn_go));
        // With the industry and name set, the next missing field reported is the post.
        toast("请选择职务");
        posts.performItemClick(posts.getChildAt(0), 0, 0);
        clickLater(form.findViewById(R.id.basic_btn_go));
        // an account not yet given its 100 is shown how to get it
        assertOpens(ReceiveGivePriceImgActivity.class, next(form));
        // A fresh login succeeds and stores the name typed into the form, so the profile reached
        // the server.
        assertEquals("success", login("13800000003", "Newbie123"));
        assertEquals("赵新", MySelfInfo.getInstance().getMyUserName());
    }

    @Test
    public void unbindingLeavesTheAccountWithoutErp() throws Exception {
        launch(signIn("13800000002", "Staff123"));
        ShowIMFragActivity info = launch(new Intent(RuntimeEnvironment.getApplication(), ShowIMFragActivity.class)
                .putExtra("goType", 6));
        View unbindItem = info.findViewById(R.id.setting_my_info_fragment_no_bind);
        // The staff account starts bound, so the unbind item is shown.
        assertEquals(View.VISIBLE, unbindItem.getVisibility());
        unbindItem.performClick();
        UntyingErpActivity unbind = launch(next(info));
        // A wrong ERP password only shows an error toast; the right one unbinds and returns to the
        // main screen.
        typeErpLogin(unbind, null, "lixm", "wrong");
        toast("用户名或密码错误");
        typeErpLogin(unbind, null, "lixm", "erp-li2");
        toast("解绑成功");
        assertOpens(MainActivity.class, next(unbind));
        // After unbinding, the user id and rights in MySelfInfo are empty strings.
        assertEquals("", MySelfInfo.getInstance().getMyId());
        assertEquals("", MySelfInfo.getInstance().getMyRights());
    }

    @Test
    public void unboundUserBindsAnErpUserFromTheMinePage() throws Exception {
        Intent main = signIn("13800000002", "Staff123");
        // The staff account is unbound first through the unbind screen, so that the Mine page then
        // offers the bind item.
        UntyingErpActivity unbind = launch(new Intent(RuntimeEnvironment.getApplication(), UntyingErpActivity.class));
        typeErpLogin(unbind, null, "lixm", "erp-li2");
        next(unbind);

        MainActivity home = launch(main);
        MyFragment mine = fragment(home, MyFragment.class);
        View bindItem = mine.getView().findViewById(R.id.my_item_bind);
        assertEquals(View.VISIBLE, bindItem.getVisibility());
        bindItem.performClick();
        // The bind item starts its screen for a result, so the intent is read from the
        // started-for-result record.
        Intent bindIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        BindCQDCodeActivity bind = launch(bindIntent);
        typeErpLogin(bind, "5001", "zhangw", "erp-zhang3");
        toast("绑定成功");
        waitFor(bind::isFinishing);
        // A successful bind finishes with result code 100 and stores the bound user's store and id
        // in MySelfInfo.
        assertEquals(100, shadowOf(bind).getResultCode());
        assertEquals("示例汽配城西店", MySelfInfo.getInstance().getMyStore());
        assertEquals("10004", MySelfInfo.getInstance().getMyId());
    }

    @Test
    public void erpUserOfAnotherMobileIsNotBound() throws Exception {
        launch(signIn("13800000003", "Newbie123"));
        JudgeIsCqdCodeActivity judge = launch(new Intent(RuntimeEnvironment.getApplication(), JudgeIsCqdCodeActivity.class));
        // The yes button opens the bind form.
        judge.findViewById(R.id.judge_btn_yes).performClick();
        BindCQDCodeActivity bind = launch(next(judge));
        typeErpLogin(bind, "5001", "wangjg", "erp-wang1");
        // Each refusal only shows a toast, and the form stays open after both, as the last
        // assertion checks.
        toast("该ERP用户已被其他手机号绑定");
        typeErpLogin(bind, "5001", "zhangw", "nope");
        toast("企业编码、用户名或密码错误");
        assertTrue(!bind.isFinishing());
    }

    @Test
    public void deletedAccountsLoginIsRefused() throws Exception {
        launch(signIn("13800000001", "Admin123"));
        ShowIMFragActivity info = launch(new Intent(RuntimeEnvironment.getApplication(), ShowIMFragActivity.class)
                .putExtra("goType", 6));
        info.findViewById(R.id.setting_my_info_fragment_cancellation).performClick();
        CancelCodeActivity cancel = launch(next(info));
        cancel.findViewById(R.id.cancel_get_code).performClick();
        toast("请求验证码成功");
        ((EditText) cancel.findViewById(R.id.cancel_user)).setText(StandInServer.smsCode("13800000001"));
        clickLater(cancel.findViewById(R.id.cancel_get_btn_cancel));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog's left button goes ahead with the deletion, which ends on the login screen.
        confirm.findViewById(R.id.btn_left).performClick();
        assertOpens(LoginActivity.class, next(cancel));
        // A login with the deleted account's former password now returns an error message instead
        // of success.
        assertEquals("账号密码错误", login("13800000001", "Admin123"));
    }

    /** Fills the ERP login of the bind/unbind screens and sends it. */
    private static void typeErpLogin(Activity screen, String authCode, String user, String pwd) throws Exception {
        // A null authCode leaves the enterprise code field untouched, as the unbind calls pass it.
        if (authCode != null) {
            ((EditText) screen.findViewById(R.id.bind_edit_code)).setText(authCode);
        }
        ((EditText) screen.findViewById(R.id.bind_edit_user)).setText(user);
        ((EditText) screen.findViewById(R.id.bind_edit_pwd)).setText(pwd);
        clickLater(screen.findViewById(R.id.bind_btn_go));
    }
}
