package com.garmevik.shell;

import static com.garmevik.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import android.widget.CheckBox;
import android.widget.EditText;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.reglog.LoginActivity;
import com.garmevik.fragment.login.LoginFragment;
import com.garmevik.mobile.R;
import com.garmevik.presenter.LoginHelper;
import com.garmevik.ui.DialogOneReg;
import com.garmevik.utils.EncryptUtils;
import com.telbefen.inface.BaseCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Steps the shell/account tests share: screens started, pickers, toasts, a login's outcome. */
final class ShellSteps {

    private ShellSteps() {
    }

    /** The user has allowed the camera and storage, which the register and picture screens ask for. */
    static void permissionsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The next activity that a started from, once it has started one. */
    static Intent next(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Waits for a toast with this text. */
    static void toast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /** The first fragment of that class in the activity (or in its fragments' children). */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        List<Fragment> all = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + a);
    }

    /** The screens reject a second click on them within a second; this one waits for that. */
    static void clickLater(View v) throws InterruptedException {
        Thread.sleep(1100);
        v.performClick();
    }

    /** Turns the wheels of the picker shown over the activity to these rows and confirms. */
    static void pick(Activity a, int... rows) {
        ViewGroup content = a.findViewById(android.R.id.content);
        ViewGroup overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        List<NumberPicker> wheels = new ArrayList<>();
        List<TextView> buttons = new ArrayList<>();
        collect(overlay, wheels, buttons);
        for (int i = 0; i < rows.length; i++) {
            wheels.get(i).setValue(rows[i]);
        }
        for (TextView b : buttons) {
            if ("确定".contentEquals(b.getText())) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no picker shown");
    }

    private static void collect(View v, List<NumberPicker> wheels, List<TextView> buttons) {
        if (v instanceof NumberPicker) {
            if (v.getVisibility() == View.VISIBLE) {
                wheels.add((NumberPicker) v);
            }
            return;
        }
        if (v instanceof TextView) {
            buttons.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), wheels, buttons);
            }
        }
    }

    /**
     * Logs in on the login screen (accepting the first-run agreement), which also saves the
     * account as the app keeps it: the main screen's intent.
     */
    static Intent signIn(String mobile, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent agreementIntent = shadowOf(login).getNextStartedActivity();
        DialogOneReg agreement = AppTestSupport.launch(agreementIntent);
        ((CheckBox) agreement.findViewById(R.id.one_reg_check)).setChecked(true);
        agreement.findViewById(R.id.dialog_one_text_go).performClick();
        shadowOf(login).receiveResult(agreementIntent, Activity.RESULT_CANCELED, null);
        View page = fragment(login, LoginFragment.class).getView();
        ((EditText) page.findViewById(R.id.login_user)).setText(mobile);
        ((EditText) page.findViewById(R.id.login_password)).setText(password);
        ((CheckBox) page.findViewById(R.id.one_reg_check1)).setChecked(true);
        page.findViewById(R.id.login_btn).performClick();
        Intent main = next(login);
        assertOpens(MainActivity.class, main);
        return main;
    }

    /**
     * Logs in through LoginHelper as the login screen does: "success", or "isIntent" for an
     * incomplete profile, else the error.
     */
    static String login(String mobile, String password) throws Exception {
        final String[] out = new String[1];
        String sha = new String(EncryptUtils.base64Encode(EncryptUtils.encryptSHA1(password.getBytes("UTF-8"))));
        new LoginHelper(RuntimeEnvironment.getApplication(), new BaseCallback() {
            @Override
            public void onSuccess(int code, Object message) {
                out[0] = String.valueOf(message);
            }

            @Override
            public void onSuccess(int code, List message) {
            }

            @Override
            public void onError(int code, String error) {
                out[0] = error;
            }
        }).onLogin(mobile, sha, 0, false, "");
        waitFor(() -> out[0] != null);
        return out[0];
    }
}
