package com.telbefen.utils;

import android.os.CountDownTimer;

/**
 * A countdown: onTick every countDownInterval ms until millisInFuture ms have passed, then
 * onFinish. start and cancel come from the platform timer it extends, which runs the callbacks
 * on the thread that started it.
 */
public abstract class CountDownTimerUtil extends CountDownTimer {

    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
