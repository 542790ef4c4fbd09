/*
 * Fades its alpha between 1 and 0.3 on demand; setRepeatCount must come before startFlashing,
 * which reads the count once.
 */
package com.video.videodownloader.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Call-to-action text that can flash by fading between full and 30% alpha.
 */
public class FlashButton extends AppCompatTextView {

    /**
     * Defaults to 0, so one flash fades to 0.3 and stays there.
     */
    private int repeatCount;

    public FlashButton(Context context) {
        super(context);
    }

    public FlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * How often the flash repeats; -1 (ValueAnimator.INFINITE) flashes forever.
     */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void startFlashing() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f);
        animator.setDuration(800);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        // With REVERSE, a count of 2 fades out, back in and out again, each step taking 800 ms.
        animator.setRepeatCount(repeatCount);
        animator.start();
    }
}
