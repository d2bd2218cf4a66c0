/*
 * Test helpers that choose which folder FileHost serves, and run the main looper until a condition
 * holds.
 */
package com.priralia.lyrics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import host.FileHost;

/**
 * Test helper: points the stand-in file host at a folder, and waits on the main looper.
 */
public final class Host {

    /** The folder of the file host's real files. */
    public static void serveStubs() throws Exception {
        FileHost.serve(Paths.get("stubs/files"));
    }

    /** A folder whose plist holds the given text, or that has no plist for null. */
    public static void servePlist(String plist) throws Exception {
        // A fresh temporary folder on each call, so no earlier file carries over.
        Path dir = Files.createTempDirectory("host");
        // With null the folder stays empty, which the failed-update test relies on.
        if (plist != null) {
            Files.createDirectories(dir.resolve("s"));
            Files.write(dir.resolve("s/PriraliaLyricsData.plist"), plist.getBytes("UTF-8"));
        }
        FileHost.serve(dir);
    }

    /** Runs the main looper, without moving its clock, until done holds; ten seconds at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // idle runs only the tasks already due; the sleep gives background threads time to
            // post their results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
