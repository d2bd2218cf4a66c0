/*
 * Hosts the album screen and a searchable list of every album and song read from the stored
 * lyrics. On creation it asks HomePresenter to load lyrics, then builds search entries from the
 * stored text and binds them to a filterable list adapter. Typing in the menu's SearchView filters
 * that list and hides the fragment container, while an empty query or the home button restores it.
 * Picking an entry pushes either an album's song list or a song's detail fragment onto the back
 * stack. The album fragment's attach and detach callbacks show or hide the search menu item.
 */
package com.priralia.lyrics.home;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.priralia.lyrics.Adapter.SongListAdapter;
import com.priralia.lyrics.R;
import com.priralia.lyrics.SongDetail.SongDetailFragment;
import com.priralia.lyrics.Utils.FileUtil;
import com.priralia.lyrics.Utils.Util;
import com.priralia.lyrics.album.AlbumFragment;
import com.priralia.lyrics.common.BaseActivity;
import com.priralia.lyrics.model.Album;
import com.priralia.lyrics.model.Lyrics;
import com.priralia.lyrics.model.Search;
import com.priralia.lyrics.model.Song;
import com.priralia.lyrics.spalsh.HomePresenter;

import java.util.ArrayList;

/**
 * Activity which will load Album fragment.
 */
public class HomeActivity extends BaseActivity implements HomeContract.HomeView, SearchView.OnQueryTextListener, AlbumFragment.FragmentCallback {


    /**
     * Used as the tag of the album fragment placed by launchAlbumFragment.
     */
    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Type strings for Search entries; handelListItemClick treats any type other than ALBUM as a
     * song.
     */
    private static final String ALBUM = "album";
    private static final String SONG = "song";

    private HomePresenter mHomePresenter;

    /**
     * Kept from onCreateOptionsMenu so onAttach and onDetach can show or hide the search item;
     * until the menu exists both do nothing.
     */
    private Menu mMenu;
    private MenuItem searchMenuItem;
    private SearchView searchView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_screen);

        mHomePresenter = new HomePresenter(this);

        //load the data.
        mHomePresenter.loadLyrics();

        mSongList = findViewById(R.id.song_list);

        // Fills mSearches and songList before initAdapter builds the adapter over mSearches.
        createSongList();

        initActionBar();
        initAdapter();
    }

    private void initActionBar() {
        getSupportActionBar().setTitle("Choose an album");
    }

    private void initAdapter() {
        songListAdapter = new SongListAdapter(this, mSearches);
        mSongList.setAdapter(songListAdapter);
        mSongList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //on click.
                if ((position >= 0) && (position <= mSearches.size())) {
                    Search search = (Search) songListAdapter.getItem(position);
                    handelListItemClick(search);
                }
            }
        });
    }

    /**
     * Hides the keyboard, swaps the list for the fragment container and clears the filter, then
     * pushes the matching fragment with tag "songs" for albums or "Song" for any other type.
     */
    private void handelListItemClick(Search search) {
        if (search != null) {
            hideKeyBoard();
            findViewById(R.id.home_container).setVisibility(View.VISIBLE);
            mSongList.clearTextFilter();
            mSongList.setVisibility(View.GONE);
            if (ALBUM.equals(search.getType())) {
                //Load tha album.
                Album album = getAlbum(search);
                AlbumFragment fragment = AlbumFragment.getSongsFragment(album.getName(), album.getSongs());
                replaceAndAddToStackFragment(R.id.home_container, fragment, "songs");
            } else {
                replaceAndAddToStackFragment(R.id.home_container, SongDetailFragment.getSongDetailFragment(getSong(search)), "Song");
            }
        }
    }

    /**
     * Re-reads and re-parses the stored lyrics text and returns the first album whose name equals
     * the entry's name. It skips albums without songs, as createSongList does, and returns null
     * when nothing matches or parsing yields null.
     */
    private Album getAlbum(Search search) {
        String strLyrics = FileUtil.readFromFile(this);
        Lyrics lyrics = Util.getLyrics(strLyrics);
        if (lyrics != null) {
            for (Album album : lyrics.getAlbums()) {
                if (album != null && (album.getSongs().size() > 0) && album.getName().equals(search.getName())) {
                    return album;
                }
            }
        }
        return null;
    }

    /**
     * Linear search of songList by id; returns the first match, or null if no song has that id.
     */
    private Song getSong(Search search) {
        Song mSong = null;
        for (Song song : songList) {
            if (song.getId().equals(search.getId())) {
                mSong = song;
                break;
            }
        }
        return mSong;
    }

    /**
     * Uses the focused view's window token; with no focused view the keyboard is left as it is.
     */
    private void hideKeyBoard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * songList keeps every listed song for lookup by id; mSearches is the adapter's data, in file
     * order.
     */
    private ArrayList<Song> songList = new ArrayList<>();
    private ArrayList<Search> mSearches = new ArrayList<>();
    private ListView mSongList;
    private SongListAdapter songListAdapter;

    /**
     * Adds one album entry, then one entry per song, for each album with at least one song.
     * Example: album A with songs a1 and a2, and album B with none, give mSearches [A, a1, a2] and
     * songList [a1, a2]. Nothing is added if parsing returns null.
     */
    private void createSongList() {
        String strLyrics = FileUtil.readFromFile(this);
        Lyrics lyrics = Util.getLyrics(strLyrics);
        if (lyrics != null) {
            for (Album album : lyrics.getAlbums()) {
                if (album != null && (album.getSongs().size() > 0)) {
                    mSearches.add(new Search(ALBUM, album.getName()));
                    for (Song song : album.getSongs()) {
                        songList.add(song);
                        Search search = new Search(SONG, song.getName(), song.getId());
                        mSearches.add(search);
                    }
                }
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told only after the activity's own teardown.
        mHomePresenter.onDestroy();
    }


    @Override
    public void showProgress() {
    }


    @Override
    public void hideProgress() {
    }

    @Override
    public void addAlbumFragment(Lyrics lyrics) {

        launchAlbumFragment(lyrics);

    }

    /**
     * Replaces the container without a back-stack entry, then registers this activity for the
     * fragment's attach and detach callbacks.
     */
    private void launchAlbumFragment(Lyrics lyrics) {
        AlbumFragment fragment = AlbumFragment.newInstance(lyrics.getAlbums());
        replaceFragment(R.id.home_container, fragment, TAG);
        fragment.setFragmentCallback(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The up/home button hides and unfilters the search list and shows the fragment
            // container, as an empty query does.
            case android.R.id.home:
                mSongList.clearTextFilter();
                mSongList.setVisibility(View.GONE);
                findViewById(R.id.home_container).setVisibility(View.VISIBLE);
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the options menu from XML
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.search_menu, menu);
        mMenu = menu;


        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = ((SearchManager) getSystemService(Context.SEARCH_SERVICE));
        // Assumes current activity is the searchable activity
        searchMenuItem = menu.findItem(R.id.search);
        searchView = (SearchView) searchMenuItem.getActionView();
        // The searchable configuration is looked up for this activity's own component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setSubmitButtonEnabled(true);
        searchView.setOnQueryTextListener(this);

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to SearchView's default handling; filtering happens on
        // each text change instead.
        return false;

    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Empty text restores the fragment container. Other text hides the container as INVISIBLE,
        // which keeps its layout, and filters the list through the adapter's filter.
        if (TextUtils.isEmpty(newText)) {
            mSongList.clearTextFilter();
            mSongList.setVisibility(View.GONE);
            findViewById(R.id.home_container).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.home_container).setVisibility(View.INVISIBLE);
            mSongList.setVisibility(View.VISIBLE);
            songListAdapter.getFilter().filter(newText);
        }
        return true;
    }

    @Override
    public void onAttach() {
        // Both checks skip the call before the menu is inflated or if it has no search item.
        if ((mMenu != null) && (mMenu.findItem(R.id.search) != null)) {
            mMenu.findItem(R.id.search).setVisible(true);
        }
    }

    @Override
    public void onDetach() {
        if ((mMenu != null) && (mMenu.findItem(R.id.search) != null)) {
            mMenu.findItem(R.id.search).setVisible(false);
        }
    }


}
