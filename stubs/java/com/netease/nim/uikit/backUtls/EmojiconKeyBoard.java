// Stand-in for the chat UI kit module (switches between the soft keyboard and panels under an input); written for this project from its callers.
package com.netease.nim.uikit.backUtls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Each added button toggles its panel: showing one hides the keyboard and the other panels,
 * tapping it again hides it and brings the keyboard back. Touching the input hides the panels;
 * touching the content (when enabled) hides keyboard and panels.
 */
public class EmojiconKeyBoard {

    public interface OnEmotionLayoutStateChangeListener {
        /**
         * @param index    the panel shown, in the order the buttons were added
         * @param previous the panel that was showing before, or -1
         */
        void onEmotionLayoutShow(View emotionButton, int index, int previous);

        void onEmotionLayoutHide(int index);
    }

    private final Activity activity;
    private final InputMethodManager imm;
    private final View contentLayout;
    private final EditText editText;
    private final List<View> buttons;
    private final List<View> panels;
    private final OnEmotionLayoutStateChangeListener panelListener;
    private final KeyboardInfo keyboardInfo;

    private EmojiconKeyBoard(Builder builder) {
        activity = builder.activity;
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        contentLayout = builder.contentLayout;
        editText = builder.editText;
        buttons = builder.buttons;
        panels = builder.panels;
        panelListener = builder.panelListener;
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        keyboardInfo = new KeyboardInfo(activity, builder.keyboardListener);
        for (int i = 0; i < buttons.size(); i++) {
            final int index = i;
            buttons.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(index);
                }
            });
        }
        if (editText != null) {
            editText.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        hidePanels();
                    }
                    return false;
                }
            });
        }
        if (contentLayout != null && builder.contentTouchListener != null) {
            final View.OnTouchListener contentTouch = builder.contentTouchListener;
            contentLayout.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        hideKeyboard();
                        hidePanels();
                    }
                    return contentTouch.onTouch(v, event);
                }
            });
        }
    }

    private int shownPanel() {
        for (int i = 0; i < panels.size(); i++) {
            if (panels.get(i).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    private void toggle(int index) {
        int previous = shownPanel();
        if (previous == index) {
            panels.get(index).setVisibility(View.GONE);
            if (panelListener != null) {
                panelListener.onEmotionLayoutHide(index);
            }
            showKeyboard();
            return;
        }
        hideKeyboard();
        for (int i = 0; i < panels.size(); i++) {
            panels.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        if (panelListener != null) {
            panelListener.onEmotionLayoutShow(buttons.get(index), index, previous);
        }
    }

    private void hidePanels() {
        int shown = shownPanel();
        if (shown < 0) {
            return;
        }
        for (View panel : panels) {
            panel.setVisibility(View.GONE);
        }
        if (panelListener != null) {
            panelListener.onEmotionLayoutHide(shown);
        }
    }

    private void showKeyboard() {
        if (editText != null && imm != null) {
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        }
    }

    private void hideKeyboard() {
        if (imm != null && keyboardInfo.isShown()) {
            View focus = editText != null ? editText : activity.getCurrentFocus();
            if (focus != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    public static class Builder {
        private final Activity activity;
        private View contentLayout;
        private EditText editText;
        private final List<View> buttons = new ArrayList<>();
        private final List<View> panels = new ArrayList<>();
        private View.OnTouchListener contentTouchListener;
        private KeyboardInfo.OnSoftKeyboardChangeListener keyboardListener;
        private OnEmotionLayoutStateChangeListener panelListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** The view above the input and panels. */
        public Builder contentLayout(View contentLayout) {
            this.contentLayout = contentLayout;
            return this;
        }

        public Builder editText(EditText editText) {
            this.editText = editText;
            return this;
        }

        /** A button and the panel it toggles; the panel starts hidden. */
        public Builder addEmotionBtnAndLayout(View button, View panel) {
            buttons.add(button);
            panels.add(panel);
            panel.setVisibility(View.GONE);
            return this;
        }

        /** Touching the content hides keyboard and panels, then the listener gets the touch. */
        public Builder touchContentViewHideAllEnabled(View.OnTouchListener listener) {
            this.contentTouchListener = listener;
            return this;
        }

        public Builder keyboardStateCallback(KeyboardInfo.OnSoftKeyboardChangeListener listener) {
            this.keyboardListener = listener;
            return this;
        }

        public Builder emotionPanelStateCallback(OnEmotionLayoutStateChangeListener listener) {
            this.panelListener = listener;
            return this;
        }

        public EmojiconKeyBoard build() {
            return new EmojiconKeyBoard(this);
        }
    }
}
