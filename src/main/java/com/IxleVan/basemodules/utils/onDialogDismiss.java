/*
 * Callback that a dialog's owner implements to react after the dialog is dismissed.
 */
package com.IxleVan.basemodules.utils;

public interface onDialogDismiss {
    void afterDialogDismiss();
}
