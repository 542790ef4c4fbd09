/**
 * Stand-in for the PIN lock library's keypad, not the real library: 4 rows of 3 Buttons ("1".."9",
 * then an empty cell, "0" and "DEL") that build a 4-digit PIN and report it to a PinLockListener.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class PinLockView extends LinearLayout {

    private static final int PIN_LENGTH = 4;
    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {null, "0", "DEL"}
    };

    private String pin = "";
    private PinLockListener listener;
    private IndicatorDots indicatorDots;

    /**
     * The attributes only reach LinearLayout, so the PIN length stays 4 and the keys are plain
     * Buttons, unlike the library's keypad, which reads length and key styling from its
     * attributes.
     */
    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] keys : KEYS) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (String key : keys) {
                View cell;
                if (key == null) {
                    // an invisible key, so that its row keeps the keys' height
                    cell = new Button(context);
                    cell.setVisibility(INVISIBLE);
                } else {
                    Button button = new Button(context);
                    button.setText(key);
                    if ("DEL".equals(key)) {
                        // The delete key has no long-press handler here, unlike the library's
                        // keypad, where a long press clears the whole PIN.
                        button.setOnClickListener(v -> onDeleteClicked());
                    } else {
                        button.setOnClickListener(v -> onDigitClicked(key));
                    }
                    cell = button;
                }
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setPinLockListener(PinLockListener listener) {
        this.listener = listener;
    }

    public void attachIndicatorDots(IndicatorDots dots) {
        indicatorDots = dots;
        updateDots();
    }

    /** Resets the PIN to empty, and the dots with it. */
    public void b() {
        pin = "";
        updateDots();
    }

    private void onDigitClicked(String digit) {
        if (pin.length() >= PIN_LENGTH) {
            return;
        }
        pin = pin + digit;
        // The dots are updated before the listener runs, so a listener that resets the pad
        // leaves them empty.
        updateDots();
        String current = pin;
        if (listener != null) {
            listener.onPinChange(current.length(), current);
            if (current.length() == PIN_LENGTH) {
                listener.onComplete(current);
            }
        }
    }

    private void onDeleteClicked() {
        if (pin.isEmpty()) {
            return;
        }
        pin = pin.substring(0, pin.length() - 1);
        updateDots();
        String current = pin;
        if (listener != null) {
            listener.onPinChange(current.length(), current);
            if (current.isEmpty()) {
                listener.onEmpty();
            }
        }
    }

    private void updateDots() {
        if (indicatorDots != null) {
            indicatorDots.updateDot(pin.length());
        }
    }
}
