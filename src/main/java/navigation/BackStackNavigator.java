package navigation;

import androidx.fragment.app.FragmentManager;

/**
 * Returns a fragment manager to one of its back-stack entries.
 */
public final class BackStackNavigator {

    private BackStackNavigator() {
    }

    /**
     * Pops every entry above the one at index, so that it is on top again; with inclusive, that
     * entry is popped too. The index must be on the stack.
     */
    public static void popBackStackTo(FragmentManager fragmentManager, int index, boolean inclusive) {
        fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(index).getId(),
                inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }
}
