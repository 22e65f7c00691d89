// Stand-in for com.andrognito.pinlockview.PinLockView (PinLockView library, not served here): a keypad of the digits
// 1-9 and 0 and a delete key. It gathers the digits typed up to the PIN length, fills the attached IndicatorDots and
// tells its PinLockListener: onComplete with the whole PIN, onPinChange on each other change, onEmpty when deleted empty.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;

public class PinLockView extends GridLayout {

    private static final String KEYS = "123456789 0";

    private final ImageButton deleteButton;
    private int pinLength = 4;
    private String pin = "";
    private PinLockListener listener;
    private IndicatorDots indicatorDots;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        for (char key : KEYS.toCharArray()) {
            if (key == ' ') {
                addKey(new View(context));
                continue;
            }
            Button button = new Button(context);
            button.setText(String.valueOf(key));
            button.setOnClickListener(v -> onDigit(key));
            addKey(button);
        }
        deleteButton = new ImageButton(context);
        deleteButton.setContentDescription("delete");
        deleteButton.setOnClickListener(v -> onDelete());
        addKey(deleteButton);
    }

    /** A key takes a third of the pad's width and the height of its row (the blank key no more). */
    private void addKey(View key) {
        LayoutParams params = new LayoutParams(spec(UNDEFINED, FILL), spec(UNDEFINED, 1f));
        params.width = 0;
        params.height = key instanceof Button || key instanceof ImageButton ? LayoutParams.WRAP_CONTENT : 0;
        addView(key, params);
    }

    private void onDigit(char digit) {
        if (pin.length() >= pinLength) {
            return;
        }
        pin += digit;
        showDots();
        if (listener == null) {
            return;
        }
        if (pin.length() == pinLength) {
            listener.onComplete(pin);
        } else {
            listener.onPinChange(pin.length(), pin);
        }
    }

    private void onDelete() {
        if (pin.isEmpty()) {
            return;
        }
        pin = pin.substring(0, pin.length() - 1);
        showDots();
        if (listener == null) {
            return;
        }
        if (pin.isEmpty()) {
            listener.onEmpty();
        } else {
            listener.onPinChange(pin.length(), pin);
        }
    }

    private void showDots() {
        if (indicatorDots != null) {
            indicatorDots.updateDots(pin.length());
        }
    }

    public void setPinLockListener(PinLockListener listener) {
        this.listener = listener;
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
        showDots();
    }

    public void setDeleteButtonDrawable(Drawable drawable) {
        deleteButton.setImageDrawable(drawable);
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        if (pin.length() > pinLength) {
            resetPinLockView();
        }
    }

    public void resetPinLockView() {
        pin = "";
        showDots();
    }
}
