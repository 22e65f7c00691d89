package com.IxleVan.basemodules;

/**
 * The build constants that the Android build generates for this module (this build has no Gradle).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
