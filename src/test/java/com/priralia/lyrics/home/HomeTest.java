/*
 * Drives HomeActivity in Robolectric against a known stored catalogue: Blue with Sky Song and Sea,
 * and Red Sky with Fire. The tests tap lists, press back, type into the search view and run
 * updates through HomePresenter, then check list contents, texts and visibilities. Fragment
 * commits and filter results arrive on the main looper, so taps idle it and searches wait with
 * Host.await.
 */
package com.priralia.lyrics.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.priralia.lyrics.Host;
import com.priralia.lyrics.R;
import com.priralia.lyrics.Utils.FileUtil;
import com.priralia.lyrics.Utils.Util;
import com.priralia.lyrics.model.Lyrics;
import com.priralia.lyrics.model.Search;
import com.priralia.lyrics.spalsh.HomePresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final String STORED = "{\"albums\":[{\"name\":\"Blue\",\"songs\":["
            + "{\"name\":\"Sky Song\",\"lyrics\":\"up high\",\"id\":\"1\"},{\"name\":\"Sea\",\"lyrics\":\"waves\",\"id\":\"2\"}]},"
            + "{\"name\":\"Red Sky\",\"songs\":[{\"name\":\"Fire\",\"lyrics\":\"it burns\",\"id\":\"3\"}]}]}";

    private HomeActivity home;

    @Before
    public void openHome() {
        // Written before the activity is built, so the text is already on disk when the home
        // screen starts.
        FileUtil.writeToFile(STORED, RuntimeEnvironment.getApplication());
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private List<String> shown(int listId) {
        ListView list = home.findViewById(listId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The album and song lists hold plain names, while the search list holds Search
            // entries.
            Object item = list.getAdapter().getItem(i);
            names.add(item instanceof String ? (String) item : ((Search) item).getName());
        }
        return names;
    }

    private void tap(int listId, int position) {
        ListView list = home.findViewById(listId);
        // A null row is enough, since AlbumFragment's click handler reads only the position.
        list.performItemClick(null, position, position);
        // Runs the fragment transaction the click committed, which is not applied at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void albumsShow() {
        assertEquals("Choose an album", home.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Blue", "Red Sky"), shown(R.id.album_list));
    }

    @Test
    public void albumOpensSongsAndBackReturns() {
        tap(R.id.album_list, 0);
        assertEquals("Blue", text(R.id.album_name));
        assertEquals(Arrays.asList("Sky Song", "Sea"), shown(R.id.album_list));

        // Back pops the songs screen that the tap pushed onto the back stack.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Blue", "Red Sky"), shown(R.id.album_list));
    }

    @Test
    public void songOpensLyrics() {
        // Both taps go to album_list because the songs screen reuses that list id; position 1 is
        // Red Sky, whose only song is Fire.
        tap(R.id.album_list, 1);
        tap(R.id.album_list, 0);
        assertEquals("Fire", text(R.id.song_name));
        assertEquals("it burns", text(R.id.song_lyrics));
    }

    @Test
    public void searchFiltersAndOpensResults() throws Exception {
        SearchView search = home.findViewById(R.id.search);
        View results = home.findViewById(R.id.song_list);

        // false sets the text without submitting it. The filter finishes off the main thread, so
        // the list is awaited. SKY lowercased matches Sky Song and the album Red Sky, but not
        // Blue, Sea or Fire.
        search.setQuery("SKY", false);
        Host.await(() -> shown(R.id.song_list).size() == 2);
        assertEquals(Arrays.asList("Sky Song", "Red Sky"), shown(R.id.song_list));
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.home_container).getVisibility());
        // Position 1 is the album Red Sky, so the tap opens its songs, and the results list is
        // expected to hide.
        tap(R.id.song_list, 1);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals("Red Sky", text(R.id.album_name));
        assertEquals(Arrays.asList("Fire"), shown(R.id.album_list));

        // sea matches only the song Sea, so the single tap opens its lyrics.
        search.setQuery("sea", false);
        Host.await(() -> shown(R.id.song_list).size() == 1);
        tap(R.id.song_list, 0);
        assertEquals("waves", text(R.id.song_lyrics));

        // These visibility checks run without waiting for the filter.
        search.setQuery("s", false);
        assertEquals(View.VISIBLE, results.getVisibility());
        search.setQuery("", false);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_container).getVisibility());

        search.setQuery("s", false);
        // Simulates the home button while a query is still set; it is expected to close the
        // results.
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_container).getVisibility());
    }

    @Test
    public void updateShowsAndStoresTheServersAlbums() throws Exception {
        // Points FileHost at stubs/files; the update is done once the list shows Desert Radio.
        Host.serveStubs();
        new HomePresenter(home).updateLyrics();
        Host.await(() -> shown(R.id.album_list).contains("Desert Radio"));
        assertEquals(Arrays.asList("Desert Radio", "Winter Letters"), shown(R.id.album_list));
        // Reads the file back to check that the update stored the server's lyrics as well as
        // showing them.
        Lyrics stored = Util.getLyrics(FileUtil.readFromFile(home));
        assertEquals("Cactus Waltz", stored.getAlbums().get(0).getSongs().get(1).getName());
    }

    @Test
    public void failedUpdateKeepsTheStoredLyrics() throws Exception {
        // Serves an empty folder, so the update has no plist to fetch and is expected to fail.
        Host.servePlist(null);
        final boolean[] hidden = {false};
        // A hand-made view that flags hideProgress, since on failure that is the presenter's only
        // call after showProgress.
        new HomePresenter(new HomeContract.HomeView() {
            public void showProgress() {
            }

            public void hideProgress() {
                hidden[0] = true;
            }

            public void addAlbumFragment(Lyrics lyrics) {
                home.addAlbumFragment(lyrics);
            }

            public Context getContext() {
                return home;
            }
        }).updateLyrics();
        Host.await(() -> hidden[0]);
        // The file must still hold exactly the text written in openHome.
        assertEquals(STORED, FileUtil.readFromFile(home));
        assertEquals(Arrays.asList("Blue", "Red Sky"), shown(R.id.album_list));
    }

    @Test
    public void badTextGivesNoLyrics() {
        // null and empty text stop at the isEmpty check; the other two reach Gson and are expected
        // to end in the parse-exception branch.
        String[] bad = {null, "", "not json", "{\"albums\":"};
        for (String text : bad) {
            assertNull(text, Util.getLyrics(text));
        }
    }
}
