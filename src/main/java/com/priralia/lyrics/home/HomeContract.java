package com.priralia.lyrics.home;

import com.priralia.lyrics.common.BaseContract;
import com.priralia.lyrics.model.Lyrics;

/**
 * Home Contract which will provide interface with its listener and Views.
 */
public interface HomeContract {

    /**
     * This will provide the interface of requirements and common
     * functionalities which Presenter will obey.
     */
    interface HomeListener extends BaseContract.Listener {

        /**
         * Load Lyrics
         */
        void loadLyrics();

        /**
         * Update the stored lyrics.
         */
        void updateLyrics();
    }

    /**
     * This interface will contain all the interface of View and common
     * functionalities related to View.
     */
    interface HomeView extends BaseContract.View {

        /**
         * The method will display progress while the process happens in the background.
         */
        void showProgress();

        /**
         * This method hides the progress dialog.
         */
        void hideProgress();

        /**
         * This method is used to add album fragment.
         */
        void addAlbumFragment(Lyrics lyrics);
    }
}
