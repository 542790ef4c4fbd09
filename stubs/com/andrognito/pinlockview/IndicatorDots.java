/**
 * Stand-in for the PIN lock library's indicator dots, not the real library: a row of 4 round dots,
 * the first ones filled for the digits entered so far.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class IndicatorDots extends LinearLayout {

    private static final int DOT_COUNT = 4;
    private static final int FILLED_COLOR = Color.WHITE;
    private static final int EMPTY_COLOR = 0x44FFFFFF;

    /**
     * The attributes only reach LinearLayout: 4 dots of 14 dp are fixed here, unlike the library's
     * view, which reads dot size, spacing and backgrounds from its attributes.
     */
    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        int size = Math.round(14 * density);
        int margin = Math.round(8 * density);
        for (int i = 0; i < DOT_COUNT; i++) {
            View dot = new View(context);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(dot, params);
        }
        updateDot(0);
    }

    /** Fills the first `filled` dots and empties the rest; a filled dot is also activated. */
    public void updateDot(int filled) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            boolean on = i < filled;
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(on ? FILLED_COLOR : EMPTY_COLOR);
            shape.setStroke(2, FILLED_COLOR);
            dot.setBackground(shape);
            dot.setActivated(on);
        }
    }
}
