/*
 * Button whose start() locks it for 60 seconds and shows a label that updates each second, then
 * puts back its own text.
 */
package org.qualaro.module_main.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A send-code button: start() disables it and shows the seconds left, then restores it.
 */
public class CountDownButton extends AppCompatButton {

    private static final int SECONDS = 60;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Saved so onFinish can restore the label the button had before the countdown.
        final CharSequence text = getText();
        // Disabled during the countdown, so a tap can't start a second timer.
        setEnabled(false);
        new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: at 59,400 ms left, (59400 + 999) / 1000 = 60, so the label reads 60s,
                // and the last tick shows 1s rather than 0s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                setText(text);
                setEnabled(true);
            }
        }.start();
    }
}
