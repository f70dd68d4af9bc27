/*
 * Drives the app's first screens under Robolectric against the test server: the launcher's delayed
 * hand-off to login, the agreement dialog, and a right or wrong login. The login tests build on
 * two helpers: loginScreenAfterAgreement accepts the agreement and returns the login screen, then
 * typeLogin fills in the login fragment and taps its button. The server answers asynchronously, so
 * results are awaited with waitFor rather than read straight after the click.
 */
package com.garmevik.activity;

import static com.garmevik.AppTestSupport.launch;
import static com.garmevik.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.reglog.LoginActivity;
import com.garmevik.fragment.login.LoginFragment;
import com.garmevik.mobile.R;
import com.garmevik.ui.DialogOneReg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/** The app's start as a new user meets it: splash, agreement, login, main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    /**
     * JUnit runs this before each test in the class, so no test depends on another having prepared
     * the server.
     */
    @Before
    public void serverUp() {
        AppTestSupport.serverUp();
    }

    @Test
    public void startWithoutSavedLoginOpensLogin() {
        // setup() takes the activity through create, start and resume. Nothing has been started at
        // that point, as the null check asserts, so the switch to login waits on delayed work
        // queued on the main looper.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(shadowOf(start).getNextStartedActivity());
        // This runs the main-looper tasks due within the next two seconds, which lets the delayed
        // start fire. Without it, the next started activity would still be null.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing being true shows that StartActivity called finish after starting login.
        assertTrue(start.isFinishing());
    }

    @Test
    public void loginWithKnownAccountReachesMain() throws Exception {
        LoginActivity login = loginScreenAfterAgreement();
        typeLogin(login, "13800000001", "Admin123");
        // The start of MainActivity comes only after the login reply, so the test waits until a
        // start is recorded. peek leaves the start queued for the get on the next line.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("noLog", main.getStringExtra("logType"));
        MainActivity mainActivity = launch(main);
        // The launched main screen must show the company name of the logged-in account somewhere
        // in its view tree.
        assertTrue(AppTestSupport.texts(mainActivity.getWindow().getDecorView()).contains("示例汽配商行"));
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStays() throws Exception {
        LoginActivity login = loginScreenAfterAgreement();
        typeLogin(login, "13800000001", "wrong-password");
        // The test waits for any toast, then checks that its text is the server's error message.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // With no activity started and no finish, the user stays on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /** The first start: the agreement opens over the login screen and is accepted. */
    static LoginActivity loginScreenAfterAgreement() throws Exception {
        // On a first start, LoginActivity starts DialogOneReg as soon as it is created, so the
        // first recorded start must be the agreement.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent agreementIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(DialogOneReg.class.getName(), agreementIntent.getComponent().getClassName());
        DialogOneReg agreement = launch(agreementIntent);
        ((CheckBox) agreement.findViewById(R.id.one_reg_check)).setChecked(true);
        // The box must be checked before the go text is tapped. The dialog then finishes itself.
        agreement.findViewById(R.id.dialog_one_text_go).performClick();
        assertTrue(agreement.isFinishing());
        // The two activities were built separately, so nothing delivers the dialog's result. The
        // test hands it to LoginActivity by hand, as RESULT_CANCELED with no data.
        shadowOf(login).receiveResult(agreementIntent, Activity.RESULT_CANCELED, null);
        return login;
    }

    /**
     * This takes the view of the LoginFragment among the attached fragments, the last one if there
     * are several. It fills in mobile and password, checks the second agreement box and taps
     * login. If no LoginFragment is attached, page stays null and the first findViewById throws a
     * NullPointerException.
     */
    static void typeLogin(LoginActivity login, String mobile, String password) {
        View page = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment) {
                page = f.getView();
            }
        }
        ((EditText) page.findViewById(R.id.login_user)).setText(mobile);
        ((EditText) page.findViewById(R.id.login_password)).setText(password);
        ((CheckBox) page.findViewById(R.id.one_reg_check1)).setChecked(true);
        page.findViewById(R.id.login_btn).performClick();
    }
}
