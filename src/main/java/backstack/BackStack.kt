@file:JvmName("BackStack")

package backstack

import androidx.fragment.app.FragmentManager
import navigation.BackStackNavigator

/**
 * Pops every entry above the one at index, so that it is on top again; with inclusive, that entry
 * is popped too.
 */
fun FragmentManager.popBackStackToEntry(index: Int, inclusive: Boolean) {
    BackStackNavigator.popBackStackTo(this, index, inclusive)
}
