package com.priralia.lyrics.common;

import android.content.Context;

/**
 * Base Contract for the MVP pattern.
 * Each Activity and Fragment will define the interface of View and Presenter.
 */
public interface BaseContract {

    /**
     * This interface listen to the lifecycle events of Activity and Fragment.
     */
    interface Listener {

        /**
         * Hosts call these from their own lifecycle methods, after the matching super call.
         */
        void onCreate();

        void onResume();

        void onPause();

        void onStop();

        void onDestroy();
    }

    /**
     * This interface will provide the context to the Presenter.
     */
    interface View {

        /**
         * Implementations here return the activity itself.
         */
        Context getContext();
    }
}
