/*
 * Checks that the splash screen starts the main screen, and that the main screen, with no saved
 * playlist, shows the settings button and a prompt to add one.
 */
package com.vellavik.myiptvfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    @Test
    public void splashHandsOverToMainScreen() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The main screen is built from the exact intent the splash recorded, so any extras it
        // carries also reach the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView news = main.findViewById(R.id.newsText);
        assertNotNull(main.findViewById(R.id.settingsButton));
        assertEquals("No playlist yet: add one in Settings", news.getText().toString());
    }
}
