package com.telbefen.inface;

/**
 * Result listener of the library's own dialogs: onSuccess gets the result as text.
 */
public interface JsonCallback {

    void onSuccess(String json);
}
