/*
 * Each screen is built with Robolectric's full setup, idled, walked for visible text and drawn
 * into a bitmap. The home activity comes from the intent the splash starts, not from the manifest.
 */
package com.priralia.lyrics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, not a test: runs the app in its host, Robolectric, as a phone would, with the
 * stand-in file host serving stubs/files. It launches the manifest's launcher activity, waits
 * through the splash until the next screen opens, prints each screen's texts and saves each as
 * target/NAME.png. Run it with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Host.serveStubs();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = open(intent);
        show("splash", splash);

        ShadowActivity shadow = shadowOf(splash);
        // Moves the looper clock two seconds ahead, running anything posted for that span, then
        // waits in real time for background work that ends in a new activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // peek leaves the intent in place, so getNextStartedActivity can take it on the next line.
        Host.await(() -> shadow.peekNextStartedActivity() != null);
        show("home", open(shadow.getNextStartedActivity()));
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent names its component by class name, and asSubclass throws unless the loaded
        // class is an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through creation to a resumed, visible state.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void show(String name, Activity activity) throws Exception {
        // Idles first, so pending layout and fragment commits finish before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        printTexts(screen);
        // Sized to the window's current layout; the NATIVE graphics mode makes draw produce real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved target/" + name + ".png");
    }

    private static void printTexts(View view) {
        // Only visible, non-empty TextViews print, and a TextView is never searched for children.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
