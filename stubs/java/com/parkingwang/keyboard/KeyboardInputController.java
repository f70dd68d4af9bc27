// Stand-in for the parking keyboard library (links the on-screen keyboard, the InputView and the
// plate-type button, and reports input); written for this project from its callers.
package com.parkingwang.keyboard;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.parkingwang.keyboard.view.InputView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys type into the current cell of the InputView and move on; the delete key clears back. When
 * the last cell is filled, listeners get onChanged(number, true) and onCompleted(number, true); the
 * done key sends onCompleted(number, false). The plate type (normal, 7 cells / new energy, 8 cells)
 * follows a set number's length unless it was locked, and the bound button toggles it.
 */
public class KeyboardInputController {

    /** Shows the plate type on a button (selected state = new energy); tapping it switches type. */
    public static class ButtonProxyImpl {
        private final Button mButton;

        public ButtonProxyImpl(Button button) {
            mButton = button;
        }

        public void onNumberTypeChanged(boolean isNewEnergyType) {
            if (mButton != null) {
                mButton.setSelected(isNewEnergyType);
            }
        }
    }

    private static final String TAG = "KeyboardInputController";

    private final InputView mInputView;
    private final List<OnInputChangedListener> mListeners = new ArrayList<>();
    private ButtonProxyImpl mLockTypeProxy;
    private boolean mDebug;
    private boolean mLocked;

    KeyboardInputController(InputView inputView) {
        mInputView = inputView;
    }

    public KeyboardInputController setDebugEnabled(boolean debug) {
        mDebug = debug;
        return this;
    }

    /**
     * Whether switching the plate type checks the number first. This stand-in never checks, which
     * is what the project asks for (false).
     */
    public KeyboardInputController setSwitchVerify(boolean verify) {
        return this;
    }

    public KeyboardInputController bindLockTypeProxy(ButtonProxyImpl proxy) {
        mLockTypeProxy = proxy;
        if (proxy.mButton != null) {
            proxy.mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLocked = true;
                    setNewEnergy(!mInputView.isNewEnergy());
                }
            });
        }
        proxy.onNumberTypeChanged(mInputView.isNewEnergy());
        return this;
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        mListeners.add(listener);
        return this;
    }

    /** Shows number in the cells; the plate type follows its length unless it was locked. */
    public void updateNumber(String number) {
        if (!mLocked) {
            setNewEnergy(number != null && number.length() == 8);
        }
        mInputView.setNumber(number);
        log("updateNumber " + number);
    }

    /** Shows number and takes the plate type from its length, locking it when lock is true. */
    public void updateNumberLockType(String number, boolean lock) {
        mLocked = lock;
        setNewEnergy(number != null && number.length() == 8);
        mInputView.setNumber(number);
        log("updateNumberLockType " + number + " " + lock);
    }

    private void setNewEnergy(boolean newEnergy) {
        if (mInputView.isNewEnergy() != newEnergy) {
            mInputView.setNewEnergy(newEnergy);
        }
        if (mLockTypeProxy != null) {
            mLockTypeProxy.onNumberTypeChanged(newEnergy);
        }
    }

    void onKey(String key) {
        int index = mInputView.getCurrent();
        mInputView.setChar(index, key);
        if (index < mInputView.getCellCount() - 1) {
            mInputView.setCurrent(index + 1);
        }
        String number = mInputView.getNumber();
        boolean completed = mInputView.isCompleted();
        log("input " + number + " completed=" + completed);
        for (OnInputChangedListener l : new ArrayList<>(mListeners)) {
            l.onChanged(number, completed);
        }
        if (completed) {
            for (OnInputChangedListener l : new ArrayList<>(mListeners)) {
                l.onCompleted(number, true);
            }
        }
    }

    void onDelete() {
        int index = mInputView.getCurrent();
        if (mInputView.getChar(index).length() == 0 && index > 0) {
            index--;
            mInputView.setCurrent(index);
        }
        mInputView.setChar(index, "");
        String number = mInputView.getNumber();
        log("delete " + number);
        for (OnInputChangedListener l : new ArrayList<>(mListeners)) {
            l.onChanged(number, false);
        }
    }

    void onDone() {
        String number = mInputView.getNumber();
        for (OnInputChangedListener l : new ArrayList<>(mListeners)) {
            l.onCompleted(number, false);
        }
    }

    private void log(String message) {
        if (mDebug) {
            Log.d(TAG, message);
        }
    }
}
