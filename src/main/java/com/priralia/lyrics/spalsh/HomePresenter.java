/*
 * Drives the home view's album list from two sources. loadLyrics shows what is stored on the
 * device, and updateLyrics fetches the lyrics, stores them as JSON and then shows them. The stored
 * text is the same Gson JSON that Util.getLyrics reads back, so a successful update is what the
 * next loadLyrics finds. onDestroy clears the view, and the request callbacks check for that
 * before they use it.
 */
package com.priralia.lyrics.spalsh;

import com.google.gson.Gson;
import com.priralia.lyrics.Utils.FileUtil;
import com.priralia.lyrics.Utils.Util;
import com.priralia.lyrics.home.HomeContract;
import com.priralia.lyrics.model.Lyrics;
import com.priralia.lyrics.network.RequestCreator;
import com.priralia.lyrics.network.ResponseCallback;

import retrofit2.Call;

/**
 * Presenter of the home screen: it loads the stored lyrics and updates them from the server.
 */
public class HomePresenter implements HomeContract.HomeListener {

    /** Member variable to hold the home view. */
    private HomeContract.HomeView mHomeView;

    public HomePresenter(HomeContract.HomeView homeView) {
        this.mHomeView = homeView;
    }

    @Override
    public void loadLyrics() {
        // No file, empty text and unparsable text all give null, and in that case the view is left
        // as it is.
        Lyrics lyrics = Util.getLyrics(FileUtil.readFromFile(mHomeView.getContext()));
        if (lyrics != null) {
            mHomeView.addAlbumFragment(lyrics);
        }
    }

    @Override
    public void updateLyrics() {
        mHomeView.showProgress();
        RequestCreator.getInstance().getLyrics(new ResponseCallback<Lyrics>() {
            @Override
            public void onSuccess(Call call, Lyrics response) {
                if (mHomeView != null) {
                    // Stores the lyrics before showing them, so the saved text matches the screen.
                    // When the view is already gone, the null check skips the store as well.
                    FileUtil.writeToFile(new Gson().toJson(response), mHomeView.getContext());
                    mHomeView.addAlbumFragment(response);
                    mHomeView.hideProgress();
                }
            }

            @Override
            public void onError(Call call, Throwable th) {
                // The stored lyrics stay as they are.
                if (mHomeView != null) {
                    mHomeView.hideProgress();
                }
            }
        });
    }

    @Override
    public void onCreate() {
        //Not required.
    }

    @Override
    public void onResume() {
        //Not required.
    }

    @Override
    public void onPause() {
        //Not required.
    }

    @Override
    public void onStop() {
        //Not required.
    }

    @Override
    public void onDestroy() {
        // Drops the view reference so the finished activity is not held.
        mHomeView = null;
    }
}
