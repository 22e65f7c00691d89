@file:JvmName("FragmentVisibility")

package navigation

import androidx.fragment.app.FragmentManager

/**
 * Shows the screen at back-stack entry position again by popping the entries above it; with
 * backToMenu, that screen is popped too, back to the menu below it.
 */
fun setFragmentVisibility(fragmentManager: FragmentManager, position: Int, backToMenu: Boolean) {
    BackStackNavigator.popBackStackTo(fragmentManager, position, backToMenu)
}

@JvmName("setFragmentVisibilityOf")
fun FragmentManager.setFragmentVisibility(position: Int, backToMenu: Boolean) {
    setFragmentVisibility(this, position, backToMenu)
}
