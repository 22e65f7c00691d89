/*
 * Supplies an Android Context to the FCM view, presenter and model layers.
 */
package com.IxleVan.basemodules.fcm.interfaces;

import android.content.Context;

public interface IFcmContext {
    Context getContext();
}
