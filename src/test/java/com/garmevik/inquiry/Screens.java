package com.garmevik.inquiry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Screens a test opened, closed again at its end so that none stays subscribed to EventBus. */
final class Screens {
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    @SuppressWarnings("unchecked")
    <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        open.add(controller);
        return controller.get();
    }

    /** Lets the main thread finish what the test's last taps posted, then closes the screens. */
    void closeAll() {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = open.size() - 1; i >= 0; i--) {
            try {
                open.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and destroyed by the app
            }
        }
        open.clear();
    }
}
