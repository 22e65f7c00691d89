// Stand-in for Play Core in-app updates (com.google.android.play.core.install.model.AppUpdateType), not served here.
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}
