// Stand-in for the chat UI kit module (an event posted on EventBus for the app's screens); written for this project from its callers.
package com.netease.nim.uikit;

/**
 * An event the kit and the app post through org.greenrobot.eventbus. The intent type says what to
 * do and the id carries its subject (an account, a team id, a path...). Types the kit posts:
 * 0 open an account's profile, 1 open a team's profile, 4 open a system conversation,
 * 5 forward the message held by {@link UIInfo#getMessage()}, 18 the unread count changed,
 * 19 / 20 start an inquiry to an account / a team with {@link #getStrMsg()} as its text.
 */
public class UIKitEventBus {

    private final int intentType;
    private final String imId;
    private final String strMsg;

    public UIKitEventBus(int intentType, String imId) {
        this(intentType, imId, null);
    }

    public UIKitEventBus(int intentType, String imId, String strMsg) {
        this.intentType = intentType;
        this.imId = imId;
        this.strMsg = strMsg;
    }

    public int getIntentType() {
        return intentType;
    }

    public String getImId() {
        return imId;
    }

    /** Extra text of the event, or null. */
    public String getStrMsg() {
        return strMsg;
    }
}
