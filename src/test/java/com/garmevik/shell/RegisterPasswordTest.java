/*
 * Robolectric tests of registration, the forgotten password and the password change, each walking
 * the app's chain of screens: a form or link, RegisterAvtivity for the mobile, InputCodeActivity
 * for the SMS code, then SettingPwdActivity. The codeType extra picks the flow, 5 for the company
 * form and 4 for the forgotten password. Codes are read back from StandInServer.smsCode, and each
 * result is proven by logging in again through ShellSteps.login. The private helpers
 * fillCompanyForm, companyForm, askCode and enterCode chain these steps, each returning the next
 * intent or screen.
 */
package com.garmevik.shell;

import static com.garmevik.AppTestSupport.field;
import static com.garmevik.AppTestSupport.launch;
import static com.garmevik.AppTestSupport.tap;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.shell.ShellSteps.assertOpens;
import static com.garmevik.shell.ShellSteps.clickLater;
import static com.garmevik.shell.ShellSteps.fragment;
import static com.garmevik.shell.ShellSteps.login;
import static com.garmevik.shell.ShellSteps.next;
import static com.garmevik.shell.ShellSteps.pick;
import static com.garmevik.shell.ShellSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.ChoiceImgActivity;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.reglog.BasicInfoActivity;
import com.garmevik.activity.reglog.InputCodeActivity;
import com.garmevik.activity.reglog.RegisterAvtivity;
import com.garmevik.activity.reglog.SettingPwdActivity;
import com.garmevik.activity.reglog.StoreUserActivity;
import com.garmevik.fragment.login.RegStoreFragment;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;
import com.netease.nim.uikit.UIKitEventBus;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/** Registering, the forgotten password and the password change, from the login screen's links. */
@RunWith(RobolectricTestRunner.class)
public class RegisterPasswordTest {

    /**
     * Every test starts from AppTestSupport.serverUp and with the camera and storage permissions
     * granted.
     */
    @Before
    public void serverUp() {
        AppTestSupport.serverUp();
        ShellSteps.permissionsGranted();
    }

    @Test
    public void companyRegistersAndIsAskedForItsProfile() throws Exception {
        // companyForm submits the filled company form and returns the RegisterAvtivity intent it
        // started.
        RegisterAvtivity register = launch(companyForm("杭州新锐汽配"));
        Intent codeScreen = askCode(register, "13900000021");
        // The code screen moves on once the right code is typed, so next picks up the password
        // screen without another click.
        SettingPwdActivity pwd = launch(next(enterCode(codeScreen, "13900000021")));
        ((EditText) pwd.findViewById(R.id.setting_pwd_edit)).setText("Welcome88");
        pwd.findViewById(R.id.setting_pwd_btn_go).performClick();

        // The new account reaches the main screen with logType set to isLog.
        Intent main = next(pwd);
        assertEquals("isLog", main.getStringExtra("logType"));
        MainActivity home = launch(main);
        // the new account logs in with the saved password; its profile is still to be completed
        assertOpens(BasicInfoActivity.class, next(home));
        // The company name from the form becomes the signed-in account's name.
        assertEquals("杭州新锐汽配", MySelfInfo.getInstance().getMyName());
        // isIntent is what login returns for a profile that is still to be completed.
        assertEquals("isIntent", login("13900000021", "Welcome88"));
    }

    @Test
    public void takenCompanyNameIsRefused() throws Exception {
        // This name is already registered; the rest of the form is fully filled, so only the name
        // can cause the refusal.
        StoreUserActivity form = fillCompanyForm("示例汽配商行");
        form.findViewById(R.id.reg_store_btn).performClick();
        toast("企业名称已被注册");
        // Nothing is started after the refusal.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsReplacedAndLogsIn() throws Exception {
        // With codeType 4 the register screen serves the forgotten password.
        RegisterAvtivity forgot = launch(new Intent(RuntimeEnvironment.getApplication(), RegisterAvtivity.class)
                .putExtra("codeType", 4));
        SettingPwdActivity pwd = launch(next(enterCode(askCode(forgot, "13800000002"), "13800000002")));
        ((EditText) pwd.findViewById(R.id.setting_pwd_edit)).setText("Renewed77");
        pwd.findViewById(R.id.setting_pwd_btn_go).performClick();

        // The reset ends on the main screen, and the wait for the user name shows that the login
        // after the reset went through.
        MainActivity home = launch(next(pwd));
        waitFor(() -> "李晓明".equals(MySelfInfo.getInstance().getMyUserName()));
        assertFalse(home.isFinishing());
        // The old password now fails and the new one succeeds, so the password was replaced.
        assertEquals("账号密码错误", login("13800000002", "Staff123"));
        assertEquals("success", login("13800000002", "Renewed77"));
    }

    @Test
    public void unknownMobileGetsNoResetCode() throws Exception {
        RegisterAvtivity forgot = launch(new Intent(RuntimeEnvironment.getApplication(), RegisterAvtivity.class)
                .putExtra("codeType", 4));
        ((EditText) forgot.findViewById(R.id.mClearEditText)).setText("13900000099");
        ((CheckBox) forgot.findViewById(R.id.one_register_check2)).setChecked(true);
        // Asking for a code for a mobile that is not registered must give this toast and start no
        // screen.
        forgot.findViewById(R.id.go_code_btn).performClick();
        toast("该手机号未注册");
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }

    @Test
    public void wrongCodeIsRefusedAndTheResentOneIsTaken() throws Exception {
        RegisterAvtivity forgot = launch(new Intent(RuntimeEnvironment.getApplication(), RegisterAvtivity.class)
                .putExtra("codeType", 4));
        InputCodeActivity input = launch(askCode(forgot, "13800000001"));
        // The code issued now, kept to show that an early resend leaves it unchanged.
        String first = StandInServer.smsCode("13800000001");
        ((EditText) input.findViewById(R.id.edit_underline)).setText(first.equals("000000") ? "111111" : "000000");
        // Any code other than the issued one is wrong: 111111 is typed if the code is 000000, else
        // 000000. The screen checks as soon as the text is set.
        toast("验证码错误");
        assertNull(shadowOf(input).getNextStartedActivity());

        // a tap while the 60 s countdown runs sends nothing; once it has run out, a new code is sent
        tap(input.findViewById(R.id.input_code_text_new));
        // The half-second pause gives a request, if one were sent, time to arrive before the code
        // is compared.
        Thread.sleep(500);
        assertEquals(first, StandInServer.smsCode("13800000001"));
        // Advancing the main looper by 61 s runs past the 60 s countdown, so the resend link acts
        // again.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        tap(input.findViewById(R.id.input_code_text_new));
        // A code different from the first shows that the resend happened.
        waitFor(() -> !StandInServer.smsCode("13800000001").equals(first));
        ((EditText) input.findViewById(R.id.edit_underline)).setText(StandInServer.smsCode("13800000001"));
        assertOpens(SettingPwdActivity.class, next(input));
    }

    @Test
    public void signedInUserChangesPassword() throws Exception {
        // The screen with isEdit changes the password of the account signed in here.
        AppTestSupport.loginAs("13800000001", "Admin123");
        SettingPwdActivity pwd = launch(new Intent(RuntimeEnvironment.getApplication(), SettingPwdActivity.class)
                .putExtra("isEdit", true));
        EditText edit = pwd.findViewById(R.id.setting_pwd_edit);
        edit.setText("abc");
        // A three-letter password keeps the button disabled.
        assertFalse(pwd.findViewById(R.id.setting_pwd_btn_go).isEnabled());
        edit.setText("Changed99");
        pwd.findViewById(R.id.setting_pwd_btn_go).performClick();
        // Success shows a toast and closes the screen.
        toast("修改密码成功");
        waitFor(pwd::isFinishing);
        assertEquals("success", login("13800000001", "Changed99"));
    }

    /** The company tab of the register screen, filled in with a licence image uploaded. */
    private static StoreUserActivity fillCompanyForm(String company) throws Exception {
        // codeType 5 opens the company tab of the register screen.
        StoreUserActivity form = launch(new Intent(RuntimeEnvironment.getApplication(), StoreUserActivity.class)
                .putExtra("codeType", 5));
        RegStoreFragment page = fragment(form, RegStoreFragment.class);
        ((EditText) page.getView().findViewById(R.id.reg_store_edit)).setText(company);
        // the province list is read from the assets on a thread of its own
        waitFor(() -> !((java.util.List<?>) field(page, "options1Items")).isEmpty());
        // clickLater waits out the one-second click guard before each picker opens.
        clickLater(page.getView().findViewById(R.id.reg_store_text_address1));
        // The first picker is confirmed at its current rows; the next two pickers set their first
        // wheel to rows 0 and 1.
        pick(form);
        clickLater(page.getView().findViewById(R.id.reg_store_text_address2));
        pick(form, 0);
        clickLater(page.getView().findViewById(R.id.reg_store_text_address3));
        pick(form, 1);
        // The licence image opens a ChoiceImgActivity sheet rather than a picker.
        clickLater(page.getView().findViewById(R.id.reg_store_image));
        assertOpens(ChoiceImgActivity.class, next(form));
        // the camera/gallery sheet reports the picked picture this way
        File picture = File.createTempFile("licence", ".png");
        // A small file is written so that the path passed on exists and holds data.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Posted on the default EventBus, where the fragment receives it.
        EventBus.getDefault().post(new UIKitEventBus(3, picture.getPath()));
        // imgUrl is set once the picture has been handled; the 1.1 s sleep that follows lets the
        // submit button accept the caller's next click.
        waitFor(() -> field(page, "imgUrl") != null);
        Thread.sleep(1100);
        return form;
    }

    private static Intent companyForm(String company) throws Exception {
        StoreUserActivity form = fillCompanyForm(company);
        // The filled form must lead on to RegisterAvtivity.
        form.findViewById(R.id.reg_store_btn).performClick();
        Intent intent = next(form);
        assertOpens(RegisterAvtivity.class, intent);
        return intent;
    }

    /** Types the mobile, agrees and asks for the code: the code screen it opens. */
    private static Intent askCode(RegisterAvtivity screen, String mobile) {
        ((EditText) screen.findViewById(R.id.mClearEditText)).setText(mobile);
        ((CheckBox) screen.findViewById(R.id.one_register_check2)).setChecked(true);
        // The mobile is typed and the agreement ticked before the code is asked for.
        screen.findViewById(R.id.go_code_btn).performClick();
        Intent intent = next(screen);
        assertOpens(InputCodeActivity.class, intent);
        return intent;
    }

    /** Types the SMS code the server sent: the screen it opens. */
    private static InputCodeActivity enterCode(Intent codeScreen, String mobile) throws Exception {
        // There is no button press: setting the text is what moves the screen on, and callers take
        // the next screen with next.
        InputCodeActivity input = launch(codeScreen);
        ((EditText) input.findViewById(R.id.edit_underline)).setText(StandInServer.smsCode(mobile));
        return input;
    }
}
