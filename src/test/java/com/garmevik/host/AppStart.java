/*
 * Starts the app at the manifest's launcher activity and follows it screen by screen, saving each
 * screen as a PNG and printing its texts. Each pass idles the main looper, takes a shot, handles
 * the agreement dialog or the login screen, then launches the next intent the current screen
 * started; the loop stops when a screen starts nothing or after eight steps. opener and
 * openerRequest remember which screen started the current one and with what intent, so the
 * agreement dialog's result can be sent back there.
 */
package com.garmevik.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garmevik.AppTestSupport;
import com.garmevik.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The app's start on its host (Robolectric): the stand-in servers come up on loopback, the
 * manifest's launcher activity starts, and each screen reached is saved as
 * target/start-N-Name.png with its texts printed. A new user accepts the agreement; with
 * -Dlogin=mobile:password the login is typed in and sent. Run by the README's start command,
 * not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Counts the shots of the run; it is incremented before use, so file numbers start at 1.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        AppTestSupport.serverUp();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = AppTestSupport.launch(launch);
        Activity opener = null;
        Intent openerRequest = null;
        // Without the property the value is empty and no login is typed.
        String login = System.getProperty("login", "");
        boolean typed = false;
        // Eight steps bound the walk even if screens keep starting one another.
        for (int step = 0; step < 8 && screen != null; step++) {
            // Runs work posted with delays of up to three seconds, so each screen is shot after
            // its delayed set-up.
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            shot(screen);
            if (screen.getClass().getSimpleName().equals("DialogOneReg")) {
                // a new user reads and accepts the agreement; the login screen below gets its result
                ((CheckBox) screen.findViewById(R.id.one_reg_check)).setChecked(true);
                screen.findViewById(R.id.dialog_one_text_go).performClick();
                // The screen that opened the dialog gets RESULT_CANCELED with no data for the
                // intent that started the dialog, and the walk goes on from that screen, which is
                // then shot again.
                shadowOf(opener).receiveResult(openerRequest, Activity.RESULT_CANCELED, null);
                screen = opener;
                continue;
            }
            // typed keeps the login from being sent twice when the login screen comes back after
            // the agreement dialog.
            if (screen.getClass().getSimpleName().equals("LoginActivity") && !login.isEmpty() && !typed) {
                typed = true;
                // The value has to contain a colon: the mobile is what precedes the first one and
                // the password is all that follows it.
                typeLogin((FragmentActivity) screen, login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
                final Activity current = screen;
                // Waits for either outcome of the login, a started screen or a toast such as a
                // refusal, and prints the toast.
                AppTestSupport.waitFor(() -> shadowOf(current).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
                if (ShadowToast.getLatestToast() != null) {
                    System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
                }
            }
            // Taking the intent also clears it, so each started screen is followed once.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                break;
            }
            opener = screen;
            openerRequest = next;
            screen = AppTestSupport.launch(next);
        }
    }

    private void typeLogin(FragmentActivity login, String mobile, String password) {
        // The login page is found by its fragment's class name; the agreement box is ticked along
        // with the fields before the button is clicked.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals("LoginFragment")) {
                View page = f.getView();
                ((EditText) page.findViewById(R.id.login_user)).setText(mobile);
                ((EditText) page.findViewById(R.id.login_password)).setText(password);
                ((CheckBox) page.findViewById(R.id.one_reg_check1)).setChecked(true);
                page.findViewById(R.id.login_btn).performClick();
            }
        }
    }

    private void shot(Activity screen) throws Exception {
        View v = screen.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so a screen not yet laid out still
        // gets a 1×1 image.
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The path is relative to the working directory.
        String file = "target/start-" + (++shots) + "-" + screen.getClass().getSimpleName() + ".png";
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("== screen " + shots + ": " + screen.getClass().getName() + " -> " + file);
        for (String t : AppTestSupport.texts(v)) {
            System.out.println("   " + t);
        }
    }
}
