/*
 * Switches among a fixed list of fragments inside one container by showing the chosen fragment and
 * hiding the others, adding a fragment the first time it is chosen. showTab is the only method
 * that changes the fragments; currentTab records the last index passed to it.
 */
package com.fenvolin.common.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class MainActivityTabAdapter {
    private List<? extends Fragment> fragments;
    private FragmentActivity fragmentActivity;
    private int mContentViewId;
    /**
     * Starts at 0 before any showTab call, even though nothing has been added yet.
     */
    private int currentTab = 0;


    public MainActivityTabAdapter(FragmentActivity fragmentActivity, List<? extends Fragment> fragments, int containerViewId) {
        this.fragments = fragments;
        this.fragmentActivity = fragmentActivity;
        this.mContentViewId = containerViewId;
    }

    private FragmentTransaction obtainFragmentTransaction() {
        FragmentTransaction fragmentTransaction = this.fragmentActivity.getSupportFragmentManager().beginTransaction();
        return fragmentTransaction;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Commits one transaction per fragment. For example, with [A, B, C], only A added, and
     * showTab(1): A is hidden, B is added to the container, and C is left alone because it was
     * never added.
     */
    public void showTab(int index) {
        // A tab shown earlier in the same pass (the start tab, then a requested one) is added first.
        this.fragmentActivity.getSupportFragmentManager().executePendingTransactions();
        for (int i = 0; i < this.fragments.size(); i++) {
            FragmentTransaction fragmentTransaction = obtainFragmentTransaction();
            Fragment fragment = this.fragments.get(i);
            if (i == index) {
                if (fragment.isAdded()) {
                    fragmentTransaction.show(fragment).commit();
                } else {
                    // Tagged with the fragment's simple class name.
                    fragmentTransaction.add(this.mContentViewId, fragment, fragment.getClass().getSimpleName()).commit();
                }
            } else if (fragment.isAdded()) {
                fragmentTransaction.hide(fragment).commit();
            }
        }
        // Set even when index is outside the list; in that case every added fragment is hidden and
        // none is shown.
        currentTab = index;
    }

}
