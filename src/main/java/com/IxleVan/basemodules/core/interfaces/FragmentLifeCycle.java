/*
 * Declares two hooks that a fragment implements so it can be told when it is paused or resumed.
 */
package com.IxleVan.basemodules.core.interfaces;

public interface FragmentLifeCycle {
    void onPauseFragment();
    void onResumeFragment();
}
