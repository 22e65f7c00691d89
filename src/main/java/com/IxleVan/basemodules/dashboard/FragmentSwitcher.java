/*
 * Declares the fragment navigation callbacks that the dashboard adapters hold and pass on to
 * DashboardNavigationView; the file contains no implementation of them.
 */
package com.IxleVan.basemodules.dashboard;

import androidx.fragment.app.Fragment;

public interface FragmentSwitcher {
    void backAndOpenFragment(Class homeClass, Fragment fragmentToOpen);

    void openFragment(Fragment fragmentToOpen);

    void replaceCurrentFragment(Fragment fragmentToOpen);

    void reloadFragment();

    void saveOpenFragmentIntent(Fragment requiredFragment);

    void closeAllFragments();

    Fragment getFragmentIntent();

    void logout();
}
