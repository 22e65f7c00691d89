// Stand-in for com.andrognito.pinlockview.PinLockListener (PinLockView library, not served here): what a PinLockView
// tells as digits are typed and deleted.
package com.andrognito.pinlockview;

public interface PinLockListener {

    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
