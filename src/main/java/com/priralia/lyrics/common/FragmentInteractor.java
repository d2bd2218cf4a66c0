package com.priralia.lyrics.common;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;

/**
 * An interface that will be implemented by the activity.
 * This interface will be used as the interactor between fragments.
 */
public interface FragmentInteractor {


    /**
     * This method will replace the given fragment.
     */
    void replaceFragment(@IdRes int containerViewId, Fragment fragment, String fragmentTagName);

    /**
     * This method will replace and add the fragment to backstack.
     */
    void replaceAndAddToStackFragment(@IdRes int containerViewId, Fragment fragment, String fragmentTagName);
}
