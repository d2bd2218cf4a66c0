/*
 * Gives every activity two ways to swap the fragment in a container, with or without a back-stack
 * entry.
 */
package com.priralia.lyrics.common;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * The base activity of every screen. It hosts the fragments through the support FragmentManager.
 */
public class BaseActivity extends AppCompatActivity implements FragmentInteractor {

    @Override
    public void replaceFragment(int containerViewId, Fragment fragment, String fragmentTagName) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerViewId, fragment, fragmentTagName)
                .commit();
    }

    @Override
    public void replaceAndAddToStackFragment(int containerViewId, Fragment fragment, String fragmentTagName) {
        // The back-stack entry lets back undo the replace and restore the previous fragment.
        // commit does not apply the change at once; it runs later on the main thread.
        getSupportFragmentManager().beginTransaction()
                .replace(containerViewId, fragment, fragmentTagName)
                .addToBackStack(fragmentTagName)
                .commit();
    }
}
