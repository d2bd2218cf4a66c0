package com.priralia.lyrics.spalsh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.priralia.lyrics.R;
import com.priralia.lyrics.common.BaseActivity;
import com.priralia.lyrics.home.HomeActivity;

/**
 * Activity to show Splash screen. This activity will be the main logo
 * of the application and will load the home screen on the basis time delay set by Handler.
 */
public class SplashScreenActivity extends BaseActivity implements SplashContract.SplashView {

    /** Member variable to hold the current presenter of the screen. */
    private SplashPresenter mSplashListener;
    public TextView mRetryButton;
    public TextView mHintText;

    /** Constant which holds the time necessary to show the splash screen. */
    private static final long SPLASH_SCREEN_TIME = 2000;

    /**
     * The splash delay is not re-armed. If it has already elapsed, a successful refetch launches
     * the home screen directly.
     */
    void reFetchLyrics() {
        mHintText.setText(getString(R.string.fetching_lyrics));
        mHintText.setVisibility(View.VISIBLE);
        mRetryButton.setVisibility(View.GONE);
        mSplashListener.fetchLyrics();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen);

        mRetryButton = findViewById(R.id.retry);
        mHintText = findViewById(R.id.fetching);

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reFetchLyrics();
            }
        });

        // Created after the views are bound, because a failed fetch calls showRetryButton, which
        // uses them.
        mSplashListener = new SplashPresenter(this, this);

        //Fetch the lyrics.
        mSplashListener.fetchLyrics();

        //Set the delay after which the home screen may be launched.
        mSplashListener.initSplashScreenDelay(SPLASH_SCREEN_TIME);

    }

    /**
     * This method loads the home screen of the application.
     */
    @Override
    public void loadHomeScreen() {
        // With finish, CLEAR_TOP and NEW_TASK, the splash screen is not left on the back stack
        // beneath home.
        finish();
        Intent newIntent = new Intent(this, HomeActivity.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(newIntent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void showRetryButton() {
        // The failure text goes onto the hidden hint. reFetchLyrics replaces it before showing the
        // hint again.
        mHintText.setVisibility(View.INVISIBLE);
        mHintText.setText(getString(R.string.unable_to_fetch_lyrics));
        mRetryButton.setVisibility(View.VISIBLE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSplashListener.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSplashListener.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Forwarding the stop cancels the pending splash launch.
        mSplashListener.onStop();
    }

}
