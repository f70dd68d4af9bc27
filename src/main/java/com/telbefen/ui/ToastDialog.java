/*
 * Shows a dialog built from the chongzhi_dialog layout with the given title. A two-second
 * countdown starts in the constructor, and when it finishes it reports "succ" to the callback.
 * Because the timer starts before the dialog is shown, the two seconds count from construction,
 * not from show. The dialog never dismisses itself; the callback is the only signal.
 */
package com.telbefen.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.telbefen.R;
import com.telbefen.inface.JsonCallback;
import com.telbefen.utils.CountDownTimerUtil;

public class ToastDialog extends Dialog {

    private Activity mContext;
    private String title;
    private JsonCallback jsonCallback;
    private TextView textTitle;
    public ToastDialog(Activity context, int theme, String title, JsonCallback jsonCallback) {
        super(context, theme);
        this.mContext = context;
        this.title = title;

        this.jsonCallback=jsonCallback;
        setContentView(R.layout.chongzhi_dialog);
        // The total is 2000 ms with a 1000 ms interval. The ticks do nothing, so only the finish
        // matters.
        time = new TimeCount(2000, 1000);
        time.start();
        initView();
    }

    private void initView() {
        textTitle = (TextView) findViewById(R.id.chongzhi_title);
        // Concatenating with "" turns a null title into the text "null".
        textTitle.setText(""+title);
    }
    private TimeCount time;
    class TimeCount extends CountDownTimerUtil {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            time.cancel();
            // jsonCallback must not be null here, since the countdown calls it without a check.
            jsonCallback.onSuccess("succ");
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

}
