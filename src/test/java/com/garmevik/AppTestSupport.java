package com.garmevik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import com.garmevik.presenter.LoginHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.CacheManager;
import com.netease.nimlib.impl.ImStore;
import com.garmevik.utils.EncryptUtils;
import com.telbefen.inface.BaseCallback;

import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** What the tests share: the stand-in server on loopback, waiting for replies, starting screens. */
public final class AppTestSupport {

    static {
        // before CQDValue is first read: its addresses then point at this machine
        StandInServer.start();
    }

    private static okhttp3.OkHttpClient lastClient;

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in server (once per JVM), puts its data back as the files have it, and
     * gives the test what a new app process has: Robolectric makes a new application per test, but
     * static state lives on. So the in-process IM is emptied, OkGo's memory cache cleared, and
     * ButterKnife's click guard re-armed (a tap turns it off until a task it posts runs, and a test
     * that ends right after a tap drops that task, which would swallow taps in later tests).
     */
    public static void serverUp() {
        // the replies of the test before were dropped by DropLateReplies, ahead of Robolectric's setup
        lastClient = OkGo.getInstance().getOkHttpClient();
        StandInServer.reset();
        CacheManager.getInstance().clear();
        ImStore store = ImStore.get();
        synchronized (store) {
            for (Field f : ImStore.class.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object v = f.get(store);
                    if (v instanceof Map) {
                        ((Map<?, ?>) v).clear();
                    } else if (v instanceof Collection) {
                        ((Collection<?>) v).clear();
                    } else if (f.getType() == String.class) {
                        f.set(store, null);
                    }
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Cancels the replies still on their way to the screens of the test before (the app of each
     * test sets up its own client) and waits until their threads are done. Run before Robolectric
     * clears that test (see {@link DropLateReplies}), as a reply that reached the main looper
     * while the next test's environment is half built runs there without an ActivityThread.
     */
    static void dropLateReplies() {
        if (lastClient == null) {
            return;
        }
        okhttp3.Dispatcher dispatcher = lastClient.dispatcher();
        dispatcher.cancelAll();
        long end = System.currentTimeMillis() + 5000;
        while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Logs in through the app's own LoginHelper, as LoginFragment does (SHA-1 + Base64 of the
     * password), so MySelfInfo and the session cookie are set as after a real login.
     */
    public static void loginAs(String mobile, String password) throws Exception {
        final boolean[] done = new boolean[1];
        String pwSha = new String(EncryptUtils.base64Encode(EncryptUtils.encryptSHA1(password.getBytes("UTF-8"))));
        new LoginHelper(RuntimeEnvironment.getApplication(), new BaseCallback() {
            @Override
            public void onSuccess(int code, Object message) {
                done[0] = true;
            }

            @Override
            public void onSuccess(int code, List message) {
            }
        }).onLogin(mobile, pwSha, 0, false, "");
        waitFor(() -> done[0]);
    }

    /** Runs work while the ERP service points at a closed port, so its requests fail; then points it back. */
    public static <T> T whileServiceDown(Callable<T> work) throws Exception {
        String service = CQDValue.LOGIN_SERVICE;
        CQDValue.LOGIN_SERVICE = "http://127.0.0.1:1/ERPService.svc/DoService";
        try {
            return work.call();
        } finally {
            CQDValue.LOGIN_SERVICE = service;
        }
    }

    /** Runs the main looper until the condition holds (replies arrive on okhttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static final Map<Object, Long> LAST_TAP = new WeakHashMap<>();

    /**
     * Taps v as a user would: a screen (BaseActivity/BaseFragment.onClick) takes a click only a
     * second after the one before, so a second tap on the same activity, or a dialog of it, waits.
     */
    public static void tap(View v) {
        Object screen = screenOf(v);
        Long last = LAST_TAP.get(screen);
        long wait = last == null ? 0 : last + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        LAST_TAP.put(screen, System.currentTimeMillis());
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that v shows in, or its window when it has none. */
    private static Object screenOf(View v) {
        Context c = v.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? c : v.getRootView();
    }

    /** The first visible text view under root whose text is exactly text, or null. */
    public static TextView withText(View root, String text) {
        return first(root, TextView.class, t -> text.contentEquals(t.getText()));
    }

    /** The first visible text view under root whose text contains part, or null. */
    public static TextView withPart(View root, String part) {
        return first(root, TextView.class, t -> t.getText().toString().contains(part));
    }

    /** The first view of a class under root, shown and matching, or null. */
    public static <V extends View> V first(View root, Class<V> cls, Predicate<? super V> match) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (cls.isInstance(root) && match.test(cls.cast(root))) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                V found = first(g.getChildAt(i), cls, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A private field of a screen, for what the user sees only as a side effect (a loaded list). */
    public static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** Starts the activity that the given intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    /** Every text shown in the view tree, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            } else if (h != null && h.length() > 0) {
                out.add("[" + h + "]");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
