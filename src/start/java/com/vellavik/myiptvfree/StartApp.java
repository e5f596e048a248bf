/*
 * Runs the app inside Robolectric on a 960x540 landscape screen and captures the main screen once
 * loading finishes. Links given as system properties are entered and saved through the Settings
 * screen before the start activity runs, and the intent that activity started launches
 * MainActivity. The test then waits on the banner text, prints each visible text view and saves
 * the drawn window as a PNG.
 */
package com.vellavik.myiptvfree;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would: LoadingActivity, then the activity it starts. With
 * -Dplaylist=LINK (and -Dguide=LINK) the links are first saved through the Settings playlist
 * editor. Prints the main screen's visible text and writes it to -Dpng (target/main-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // With no playlist property the settings step is skipped and the links already stored are
        // used.
        String playlist = System.getProperty("playlist", "");
        if (!playlist.isEmpty()) {
            // setup drives the activity through create, start and resume, so its views are ready
            // for the clicks that follow.
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            settings.findViewById(R.id.playlistButton).performClick();
            ((EditText) settings.findViewById(R.id.m3uEdit)).setText(playlist);
            ((EditText) settings.findViewById(R.id.epgEdit)).setText(System.getProperty("guide", ""));
            settings.findViewById(R.id.save).performClick();
        }

        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The main screen is built from the intent the loading screen actually started, as the
        // system would do.
        Intent next = shadowOf(loading).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView news = main.findViewById(R.id.newsText);
        // Polls up to 300 times at 100 ms, about 30 seconds, while the banner starts with
        // "Loading", idling the main looper each time so the load task's result can be delivered.
        for (int i = 0; i < 300 && news.getText().toString().startsWith("Loading"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more second and idle pass lets work posted after loading, such as adapter layout and
        // images, run before capture.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();

        View root = main.getWindow().getDecorView();
        System.out.println("== " + main.getClass().getSimpleName() + " ==");
        printText(root);
        // The bitmap matches the decor view's laid-out size, so the whole window is drawn.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("png", "target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png);
    }

    private static void printText(View view) {
        // Hidden or gone views end the walk, so text inside hidden containers is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
