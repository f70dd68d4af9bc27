package com.telbefen.inface;

/**
 * Hands one picked or typed text back to the screen that opened a dialog, e.g. the row chosen in
 * CustomerDialog.
 */
public interface StringCallback {

    void onSuccess(String str);
}
