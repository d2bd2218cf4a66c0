/*
 * Robolectric tests for SplashScreenActivity that expect a launch to fetch and store lyrics, wait
 * out the splash delay and only then start HomeActivity. A failed download should show a retry
 * button instead, and a plist that cannot be parsed should fall back to lyrics already on file.
 * Each test first picks what Host serves, launches, advances the main looper with passDelay and
 * polls with Host.await, because the fetch finishes asynchronously. The last test drives
 * PListParser and PListDict directly on inline XML.
 */
package com.priralia.lyrics.spalsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.priralia.lyrics.Host;
import com.priralia.lyrics.R;
import com.priralia.lyrics.Utils.FileUtil;
import com.priralia.lyrics.Utils.Util;
import com.priralia.lyrics.home.HomeActivity;
import com.priralia.lyrics.model.Album;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.StringReader;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * The bad-plist test writes this before launch and then compares the file to this exact
     * string, so any rewrite of the stored text would fail it.
     */
    private static final String STORED = "{\"albums\":[{\"name\":\"Stored\",\"songs\":[{\"name\":\"Old\",\"lyrics\":\"la\",\"id\":\"1\"}]}]}";

    /**
     * setup() runs create, start and resume, so the activity is already in the foreground when it
     * is returned.
     */
    private SplashScreenActivity launch() {
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    private static void passDelay() {
        // Moves the paused main looper clock on two seconds and runs every task due by then; the
        // tests rely on this covering the splash delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void awaitHome(SplashScreenActivity splash) throws InterruptedException {
        ShadowActivity shadow = shadowOf(splash);
        // peek leaves the recorded start queued, so getNextStartedActivity below can still take
        // it.
        Host.await(() -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void launchStoresLyricsAndOpensHomeAfterTheDelay() throws Exception {
        Host.serveStubs();
        SplashScreenActivity splash = launch();
        Host.await(() -> FileUtil.readFromFile(splash) != null);
        // The delay has not been advanced yet, so no start should be recorded; this proves
        // navigation waits for the delay and not only for the download.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        passDelay();
        awaitHome(splash);
        // Parses the stored text back. Index 1 checks that the second song keeps both its position
        // and its id.
        Album album = Util.getLyrics(FileUtil.readFromFile(splash)).getAlbums().get(0);
        assertEquals("Morning Tide", album.getName());
        assertEquals("Salt and Stone", album.getSongs().get(1).getName());
        assertEquals("102", album.getSongs().get(1).getId());
    }

    @Test
    public void leavingDuringTheDelayOrTheFetchDoesNotStopHomeOrCrash() throws Exception {
        Host.serveStubs();
        ActivityController<SplashScreenActivity> left = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Stopping before the delay elapses and idling while stopped must not lose the navigation;
        // Home is expected after restart and a second delay.
        left.pause().stop();
        passDelay();
        left.restart().resume();
        passDelay();
        awaitHome(left.get());

        Host.servePlist(null);
        Robolectric.buildActivity(SplashScreenActivity.class).create().destroy();
        AtomicBoolean fetched = new AtomicBoolean();
        // SERIAL_EXECUTOR runs tasks one at a time in order. When this marker runs, any AsyncTask
        // queued earlier by the destroyed activity has finished its background work.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> fetched.set(true));
        Host.await(fetched::get);
        // Delivers any results posted back to the destroyed activity; the test passes if none of
        // them throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void badPlistFallsBackToStoredLyrics() throws Exception {
        Host.servePlist("<plist><dict>");
        FileUtil.writeToFile(STORED, RuntimeEnvironment.getApplication());
        SplashScreenActivity splash = launch();
        passDelay();
        awaitHome(splash);
        // A parse failure with lyrics on file is not treated as a failed fetch, so retry stays
        // hidden.
        assertEquals(View.GONE, splash.mRetryButton.getVisibility());
        assertEquals(STORED, FileUtil.readFromFile(splash));
    }

    @Test
    public void failedDownloadShowsRetryAndRetryOpensHome() throws Exception {
        Host.servePlist(null);
        SplashScreenActivity splash = launch();
        passDelay();
        Host.await(() -> splash.mRetryButton.getVisibility() == View.VISIBLE);
        // The failure message is already set while the hint itself stays invisible.
        assertEquals(View.INVISIBLE, splash.mHintText.getVisibility());
        assertEquals(splash.getString(R.string.unable_to_fetch_lyrics), splash.mHintText.getText().toString());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        Host.serveStubs();
        // performClick runs the listener synchronously. The checks below therefore see its
        // immediate state, before the new fetch completes.
        splash.mRetryButton.performClick();
        assertEquals(splash.getString(R.string.fetching_lyrics), splash.mHintText.getText().toString());
        assertEquals(View.VISIBLE, splash.mHintText.getVisibility());
        assertEquals(View.GONE, splash.mRetryButton.getVisibility());
        awaitHome(splash);
    }

    @Test
    public void parserAndDictRejectWhatTheyDoNotRead() throws Exception {
        // Inputs that are unclosed, lack a plist root, use integer, hold a non-numeric real, or
        // put a string where a key belongs.
        String[] bad = {
                "<plist><dict><key>a</key>",
                "<dict></dict>",
                "<plist><integer>1</integer></plist>",
                "<plist><real>one</real></plist>",
                "<plist><dict><string>no key</string></dict></plist>",
        };
        for (String xml : bad) {
            try {
                PListParser.parse(new StringReader(xml));
                // fail throws AssertionError, which the PListException catch does not swallow.
                fail(xml);
            } catch (PListException expected) {
                // as it should
            }
        }
        PListDict dict = (PListDict) PListParser.parse(new StringReader(
                "<plist><dict><key>n</key><real>2.5</real><key>s</key><string>x</string></dict></plist>"));
        // A delta of 0 is enough because 2.5 is exact in binary.
        assertEquals(2.5, dict.getValue().get("n").getReal(), 0);
        assertEquals("x", dict.getString("s"));
        // "n" holds a real, which getString must not convert, and "missing" is absent; both must
        // throw rather than return a value or null.
        String[] wrongKeys = {"n", "missing"};
        for (String key : wrongKeys) {
            try {
                dict.getString(key);
                fail(key);
            } catch (PListException expected) {
                // as it should
            }
        }
        try {
            dict.getValue().get("s").getReal();
            fail("a string is not a real");
        } catch (PListException expected) {
            // as it should
        }
    }
}
