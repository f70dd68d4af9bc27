/*
 * Callback for a two-button dialog; only the right button passes a string back.
 */
package com.garmevik.callback;

public interface DialogLeftRightBack {

    void onLeftClick();
    void onRightClick(String s);
}
