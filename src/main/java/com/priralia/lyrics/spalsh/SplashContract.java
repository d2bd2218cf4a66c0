package com.priralia.lyrics.spalsh;

import com.priralia.lyrics.common.BaseContract;

/**
 * Contract of Splash which will contain the interface of Presenter
 * and Views.
 */

public interface SplashContract {

    /**
     * This interface will all the common functions and
     * requirements which Presenter should satisfy.
     */
    interface SplashListener extends BaseContract.Listener {

        /**
         * If the lyrics are not downloaded yet,
         * Fetch Lyrics from server end
         */
        void fetchLyrics();

        /**
         * Initialises the time after which the splash screen would be finished.
         *
         * @param time Time for which the splash screen should be shown.
         */
        void  initSplashScreenDelay(long time);
    }

    /**
     * This interface defines all the common requirement which View should satisfy.
     */
    interface SplashView extends BaseContract.View {

        /**
         * This method loads the home screen.
         */
        void loadHomeScreen();

        /**
         * This method shows the retry button on fetching
         * lyrics failure.
         */
        void showRetryButton();
    }
}
