package com.garmevik.im.reminder;

import com.netease.nim.uikit.UIKitEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the screens that show unread badges when a count changes. It follows the app's event 18
 * ("the unread count changed", posted e.g. when notices are read or new messages come in): every
 * registered callback then gets the badge item on the main thread and reads the new counts itself.
 */
public class ReminderManager {

    public interface UnreadNumChangedCallback {
        void onUnreadNumChanged(ReminderItem item);
    }

    private static ReminderManager instance;

    private final List<UnreadNumChangedCallback> callbacks = new ArrayList<>();
    private final ReminderItem contactItem = new ReminderItem(ReminderItem.CONTACT);

    private ReminderManager() {
        EventBus.getDefault().register(this);
    }

    public static synchronized ReminderManager getInstance() {
        if (instance == null) {
            instance = new ReminderManager();
        }
        return instance;
    }

    public synchronized void registerUnreadNumChangedCallback(UnreadNumChangedCallback cb) {
        if (cb != null && !callbacks.contains(cb)) {
            callbacks.add(cb);
        }
    }

    public synchronized void unregisterUnreadNumChangedCallback(UnreadNumChangedCallback cb) {
        callbacks.remove(cb);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadChanged(UIKitEventBus event) {
        if (event.getIntentType() != 18) {
            return;
        }
        List<UnreadNumChangedCallback> copy;
        synchronized (this) {
            copy = new ArrayList<>(callbacks);
        }
        for (UnreadNumChangedCallback cb : copy) {
            cb.onUnreadNumChanged(contactItem);
        }
    }
}
