/*
 * Saves and loads the lyrics text in one app-private file under a fixed name, encoded as UTF-8.
 * Neither method throws: a failed write is only logged, and a failed read returns null.
 */
package com.priralia.lyrics.Utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stores the lyrics as text in one private file of the app.
 */
public class FileUtil {

    private static final String FILE_NAME = "lyrics.json";

    public static void writeToFile(String data, Context context) {
        // MODE_PRIVATE without the append flag replaces the earlier contents, so the file holds
        // only the last text written.
        try (FileOutputStream output = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE)) {
            output.write(data.getBytes("UTF-8"));
        } catch (IOException e) {
            Log.e("FileUtil", "Unable to store the lyrics", e);
        }
    }

    /**
     * @return the stored text, or null when nothing is stored.
     */
    public static String readFromFile(Context context) {
        // A missing file throws FileNotFoundException, an IOException, which is how the
        // nothing-stored case ends in null.
        try (FileInputStream input = context.openFileInput(FILE_NAME)) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                text.write(buffer, 0, count);
            }
            // Decodes once at the end, so a multibyte character split between two 8192-byte reads
            // still comes out whole.
            return text.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
