package com.priralia.lyrics.spalsh;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.priralia.lyrics.Utils.FileUtil;
import com.priralia.lyrics.model.Album;
import com.priralia.lyrics.model.Lyrics;
import com.priralia.lyrics.model.Song;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Set;

/**
 * Presenter of Splash Activity, which contains all the processing
 * logic to display the splash screen. This class also
 * controls to load the home screen of the app.
 */

public class SplashPresenter implements SplashContract.SplashListener {

    /** Member variable to hold the splash screen view. */
    private SplashContract.SplashView mSplashView;

    /** Member variable to hold the context. */
    private Context context;

    /** Bool Variable which set to false if the splash time is not finished yet. */
    private boolean mSplash;

    /** Bool Variable which set to false until the lyrics are fetched. */
    private boolean mGetLyrics;

    /** Runnable to run on launching splash screen. */
    private Runnable mRunnable;

    /** Handler to hold the splash time. */
    private Handler mSplashScreenHandler;

    /** Splash time, kept so that onResume can re-arm the runnable that onStop removed. */
    private long mSplashTime;

    /**
     * Constructor for Splash Presenter.
     *
     * @param c Context used for storage access.
     * @param splashView Splash View.
     */
    public SplashPresenter(final Context c, SplashContract.SplashView splashView) {
        this.mSplashView = splashView;
        this.context = c;
    }

    /**
     * Initialises the time after which the splash screen would be finished
     * and the home screen will be launched.
     *
     * @param time Time for which the splash screen should be shown.
     */
    @Override
    public void initSplashScreenDelay(long time) {
        // The Handler binds to the calling thread's Looper, so this must be called on the main
        // thread, and the runnable runs there.
        mSplashScreenHandler = new Handler();
        mSplashTime = time;
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Set before the check, so the launch proceeds here if the lyrics are already
                // available.
                mSplash = true;
                launchHomeScreen();
            }
        };
        mSplashScreenHandler.postDelayed(mRunnable, time);
    }

    /**
     * Launches the home screen
     */
    private void launchHomeScreen() {
        // Called from both the timer and the lyrics paths. Whichever finishes second launches the
        // home screen, so it opens only after both the delay and the data are ready.
        if ((mSplash) && mGetLyrics) {
            mSplashView.loadHomeScreen();
        }
    }


    /**
     * Downloads the lyrics plist from the server.
     */
    @Override
    public void fetchLyrics() {

            // The download runs off the main thread, and its result returns to onPostExecute on
            // the main thread.
            new DownloadFileFromURL().execute("https://files.example/s/PriraliaLyricsData.plist?dl=1");

    }

    /**
     * This method is used to read lyrics from the plist resource and store in local storage.
     *
     */
    private void readFromPlist(String xmlFile) {
        // Expects a root dict whose "LyricsDict" maps each album name to an array of dicts holding
        // SongName, Lyrics and SongID. Album order follows the key set's iteration. The JSON
        // written here is what HomeActivity reads back.
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(xmlFile))) {

            //Read from plist
            PListDict mRootDict = (PListDict) PListParser.parse(reader);

            if (mRootDict != null) {

                PListDict lyricsDict = mRootDict.getPListDict("LyricsDict");

                Set<String> lyricsDictKey = lyricsDict.keySet();

                ArrayList<Album> albumsArrayList = new ArrayList<>();

                for (String key : lyricsDictKey) {

                    PListArray lyricsArray = lyricsDict.getPListArray(key);
                    Album album = new Album();
                    album.setName(key);
                    ArrayList<Song> songs = new ArrayList<>();
                    for (int j = 0; j < lyricsArray.size(); j++) {
                        // Each array element must be a dict.
                        PListDict object = (PListDict) lyricsArray.get(j);

                        Song song = new Song();

                        song.setName(object.getString("SongName"));
                        song.setLyrics(object.getString("Lyrics"));
                        song.setId(object.getString("SongID"));
                        songs.add(song);
                    }
                    album.setSongs(songs);
                    albumsArrayList.add(album);
                }

                Lyrics lyrics = new Lyrics();
                lyrics.setAlbums(albumsArrayList);

                //Store the parsed lyrics in local storage.
                String strLyrics = new Gson().toJson(lyrics);
                FileUtil.writeToFile(strLyrics, context);

                // Set only after the store is written, so the home screen finds the data.
                mGetLyrics = true;
                launchHomeScreen();
            }

        } catch (IOException e) {
            e.printStackTrace();
            handelError();
        } catch (PListException e) {
            e.printStackTrace();
            handelError();
        }
    }

    /**
     * Falls back to lyrics stored by an earlier run. A null or empty store shows the retry button;
     * otherwise the app proceeds as if the fetch had succeeded.
     */
    private void handelError() {
        String strLyrics = FileUtil.readFromFile(mSplashView.getContext());
        if(TextUtils.isEmpty(strLyrics)){
            mGetLyrics = false;
            mSplashView.showRetryButton();
        }else{
            mGetLyrics = true;
            launchHomeScreen();
        }
    }


    @Override
    public void onCreate() {
        //Not required.
    }

    @Override
    public void onResume() {
        // Re-arms the splash runnable that onStop removed, until it has run once. On the first
        // resume this restarts the delay.
        if ((mSplashScreenHandler != null) && !mSplash) {
            mSplashScreenHandler.removeCallbacks(mRunnable);
            mSplashScreenHandler.postDelayed(mRunnable, mSplashTime);
        }
    }

    @Override
    public void onPause() {
        //Not required.
    }

    @Override
    public void onStop() {
        // Cancels the pending splash runnable, so the home screen is not launched from the timer
        // after the activity stops; onResume re-arms it.
        mSplashScreenHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void onDestroy() {
        // Drops the view reference so the finished activity is not held.
        mSplashView = null;
    }


    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            ContextWrapper cw = new ContextWrapper(context);
            // getDir places the file in app-private storage, and each download overwrites the same
            // songs.plist.
            File directory = cw.getDir("media", Context.MODE_PRIVATE);

            String filepath = directory+"/songs.plist";
            try {
                URL url = new URL(f_url[0]);
                // The content length comes from this connection, while the body is read through a
                // separate url.openStream() call.
                URLConnection conection = url.openConnection();
                conection.connect();

                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = conection.getContentLength();

                // download the file; both streams close however the copy ends
                try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                        // Output stream
                        FileOutputStream output = new FileOutputStream(filepath)) {

                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        // total is a long, so total * 100 cannot overflow int. For example, 4096 of
                        // 8192 bytes gives "50".
                        total += count;
                        // publishing the progress....
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                        // writing data to file
                        output.write(data, 0, count);
                    }


                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();
                }

                // A returned path signals success. Any exception falls through to null, which
                // onPostExecute treats as failure.
                return filepath;

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());

            }

            return null;
        }

        /**
         * After completing background task
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // The activity is gone (onDestroy dropped the view); one created after it runs its own
            // fetch.
            if (mSplashView == null) {
                return;
            }

            if(!TextUtils.isEmpty(file_url)){
                //Read and store the lyrics.
                readFromPlist(file_url);
            } else {
                // Errors are handled on the main thread since they update the view.
                handelError();
            }
        }

    }
}
