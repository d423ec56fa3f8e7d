/*
 * Swaps fragments in one container through a FragmentManager and tags each one by its class's
 * simple name. navigateTo pushes onto the back stack, and setRootFragment clears it and shows a
 * base fragment outside it. getCurrentFragment reads the top entry's name back as a tag, and falls
 * back to the stored root when the stack is empty.
 */
package com.syvetor.toast;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

/**
 * A utility class for navigating between fragments
 *
 */
public class FragmentNavigator {
    @NonNull
    protected final FragmentManager manager;
    @IdRes
    protected final int containerId;
    /**
     * Set only by setRootFragment, and returned while the back stack is empty.
     */
    Fragment currentFragment;

    public FragmentNavigator(@NonNull FragmentManager manager, @IdRes int containerId) {
        this.manager = manager;
        this.containerId = containerId;
    }

    public Fragment getCurrentFragment() {
        if (manager.getBackStackEntryCount() == 0)
            return currentFragment;
        else {
            String tag = manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getName();
            return manager.findFragmentByTag(tag);
        }
    }

    public void navigateTo(Fragment fragment) {
        manager.beginTransaction()
                .addToBackStack(tagFor(fragment))
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(containerId, fragment, tagFor(fragment))
                .commit();
        // Runs the commit at once, so getCurrentFragment and getBackStackCount already see the new
        // state when this returns.
        manager.executePendingTransactions();
    }


    protected String tagFor(Fragment fragment) {
        return fragment.getClass().getSimpleName();
    }

    public void setRootFragment(Fragment fragment) {
        if (getBackStackCount() > 0) {
            clearBackStack();
        }

        currentFragment = fragment;
        showFragment(fragment);
    }

    private void showFragment(Fragment fragment) {
        manager.beginTransaction()
                .replace(containerId, fragment, tagFor(fragment))
                .commit();
        manager.executePendingTransactions();
    }

    public void popBackStack() {
        manager.popBackStackImmediate();
    }

    public int getBackStackCount() {
        return manager.getBackStackEntryCount();
    }

    /**
     * Pops one entry at a time until popBackStackImmediate reports that none are left.
     */
    public void clearBackStack() {
        while (manager.popBackStackImmediate());
    }
}
