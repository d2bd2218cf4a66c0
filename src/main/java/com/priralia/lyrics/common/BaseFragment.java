package com.priralia.lyrics.common;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * The base fragment class for every fragment.
 * All the common functionality goes here.
 */
public class BaseFragment extends Fragment{

    public FragmentInteractor mFragmentInteractor;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast throws ClassCastException unless the hosting activity implements
        // FragmentInteractor, so every host must implement it.
        mFragmentInteractor = (FragmentInteractor) context;
    }

    /**
     * Fragment type which will be loaded.
     */
    public enum FragmentType{

        Album,
        Songs
    }
}
