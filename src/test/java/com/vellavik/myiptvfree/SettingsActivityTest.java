/*
 * Drives the settings screen through Robolectric: menu rows and buttons open and close their
 * panels, touches on the list reach the row under the finger, a divider is drawn under the rows,
 * and the playlist, customize, playback and advanced panels write their values to the shared
 * preferences. Each test builds its activity through open(), which also lays the list out so that
 * its rows exist as child views. menuRow, visibility and tap all read the activity that open()
 * stored last, so open() must come first. Account information is fetched from the provider process
 * that TestProvider starts, and idleUntil waits for its dialog or toast.
 */
package com.vellavik.myiptvfree;

import static com.vellavik.myiptvfree.TestProvider.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Set by open() and read by every helper; each call to open() replaces it.
     */
    private SettingsActivity settings;

    private SettingsActivity open() {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView menu = settings.findViewById(R.id.recyclerView);
        // An explicit measure and a 600 by 600 layout give the list a size and child views at
        // known positions, which menuRow and tap rely on.
        menu.measure(0, 0);
        menu.layout(0, 0, 600, 600);
        return settings;
    }

    private View menuRow(int position) {
        // The position is an index among the attached child views, so it matches the adapter
        // position only while the first row is on screen.
        return ((RecyclerView) settings.findViewById(R.id.recyclerView)).getChildAt(position);
    }

    private int visibility(int id) {
        return settings.findViewById(id).getVisibility();
    }

    /**
     * Sends a down and an up at one point through the list's own dispatchTouchEvent, so the list's
     * touch handling sees the event rather than a direct click on the row.
     */
    private void tap(View row) {
        RecyclerView menu = (RecyclerView) row.getParent();
        float x = row.getLeft() + 5;
        // Five pixels in from the left edge and halfway down the row; for example, a row from 100
        // to 160 gives y = 100 + 60 / 2 = 130.
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up is stamped 10 ms after the down at the same point, so the pair reads as a quick
        // tap.
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Opening a panel hides the upper line and back restores it; the advanced panel also closes
     * with its cancel button, maps and customize open dialogs, and back with no panel open
     * finishes the activity.
     */
    @Test
    public void menuRowsAndButtonsOpenTheirPanelsAndBackClosesThem() {
        open();
        menuRow(0).findViewById(R.id.layout).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.playlistLayout));
        assertEquals(View.GONE, visibility(R.id.upperLine));
        settings.onBackPressed();
        assertEquals(View.GONE, visibility(R.id.playlistLayout));
        assertEquals(View.VISIBLE, visibility(R.id.upperLine));

        settings.findViewById(R.id.playbackButton).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.playbackLayout));
        // Back closes the playback panel before the advanced button is tried, so only one panel is
        // open at a time.
        settings.onBackPressed();
        settings.findViewById(R.id.advancedButton).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.advancedLayout));
        settings.findViewById(R.id.advancedCancel).performClick();
        assertEquals(View.GONE, visibility(R.id.advancedLayout));

        settings.findViewById(R.id.mapsButton).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settings.findViewById(R.id.customizeButton).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.themeGroup) != null);

        // onBackPressed is called on the activity directly, so the dialogs still showing do not
        // take this back press.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void tapOnTheMenuReportsTheRowUnderTheFinger() {
        open();
        // Row 2 opens the dialog holding the size group, and row 0 opens the playlist panel, just
        // as clicking its layout does in the first test.
        tap(menuRow(2));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.sizeGroup) != null);
        tap(menuRow(0));
        assertEquals(View.VISIBLE, visibility(R.id.playlistLayout));
    }

    @Test
    public void dividerIsDrawnUnderEachRow() {
        open();
        RecyclerView menu = settings.findViewById(R.id.recyclerView);
        // The first decoration is expected to be a DividerItemDecoration; its private divider
        // drawable is read by reflection to inspect the bounds onDraw left on it.
        DividerItemDecoration divider = (DividerItemDecoration) menu.getItemDecorationAt(0);
        Drawable line = ReflectionHelpers.getField(divider, "divider");
        // The drawable keeps only the bounds of its last setBounds, so checking the top against
        // row 2's bottom expects row 2 to be the last row drawn.
        divider.onDraw(new Canvas(), menu, new RecyclerView.State());
        assertTrue(line.getIntrinsicHeight() > 0);
        assertEquals(menuRow(2).getBottom(), line.getBounds().top);
        assertEquals(line.getIntrinsicHeight(), line.getBounds().height());
        // The line ends at the list's right padding, and its height must equal the intrinsic
        // height, which is first checked to be positive so that the comparison means something.
        assertEquals(menu.getWidth() - menu.getPaddingRight(), line.getBounds().right);
    }

    @Test
    public void saveStoresSlotOneAndTheCredentialsOfEachSlot() {
        // Slot 2 holds a link on the xtream-editor.com host and slot 3 a value that is not a link
        // plus an old provider link; after save, slot 2's link and password are expected to read
        // "xe" and slot 3's link to be emptied.
        TestProvider.preferences().edit()
                .putString("m3u_2", "http://xtream-editor.com/list")
                .putString("m3u_3", "not a link")
                .putString("provider_link_3", "http://old/")
                .apply();
        open().findViewById(R.id.playlistButton).performClick();
        ((EditText) settings.findViewById(R.id.playlistNameEdit)).setText("Home");
        ((EditText) settings.findViewById(R.id.m3uEdit))
                .setText("http://tv.example:8080/get.php?username=ann&password=pw1&type=m3u_plus&output=ts");
        ((EditText) settings.findViewById(R.id.epgEdit)).setText("http://tv.example:8080/xmltv.php");
        settings.findViewById(R.id.save).performClick();

        SharedPreferences saved = TestProvider.preferences();
        assertEquals("Home", saved.getString("playlist_1", ""));
        assertEquals("http://tv.example:8080/xmltv.php", saved.getString("epg_1", ""));
        assertEquals("http://tv.example:8080/", saved.getString("provider_link", ""));
        assertEquals("ann", saved.getString("m3u_username", ""));
        assertEquals("pw1", saved.getString("m3u_password", ""));
        assertEquals("xe", saved.getString("provider_link_2", ""));
        assertEquals("xe", saved.getString("m3u_password_2", ""));
        // The default "missing" would come back if the key were removed; "" means it was written
        // as empty.
        assertEquals("", saved.getString("provider_link_3", "missing"));
        // Saving also closes the playlist panel.
        assertEquals(View.GONE, visibility(R.id.playlistLayout));
    }

    @Test
    public void accountInformationComesFromTheProviderOrFailsWithAToast() throws Exception {
        open().findViewById(R.id.playlistButton).performClick();
        ((EditText) settings.findViewById(R.id.m3uEdit))
                .setText(TestProvider.url() + "get.php?username=demo&password=secret&type=m3u_plus&output=ts");
        settings.findViewById(R.id.save).performClick();
        // Row 1 is the account row; its answer does not arrive during the click, so idleUntil
        // polls for the dialog.
        menuRow(1).findViewById(R.id.layout).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String info = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The message is expected in a fixed order: username, status, expiry date, active
        // connections and max connections.
        assertTrue(info, info.startsWith("Username: demo\nStatus: Active\nExpire Date: "));
        assertTrue(info.endsWith("Active Connections: 0\nMax Connections: 2"));
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.DAY_OF_YEAR, 365);
        // Example: a run in one year adds 365 days, which usually lands in the next year, and that
        // year must stand right before the "Active" line.
        assertTrue(info, info.contains(" " + expiry.get(Calendar.YEAR) + "\nActive"));

        // Credentials written straight into the preferences are what showAccountInfo reads on a
        // new activity; this pair is expected to report no expiry.
        TestProvider.preferences().edit().putString("m3u_username", "family").putString("m3u_password", "always").apply();
        // Clears the previous dialog so that the wait below cannot be met by the old one.
        ShadowAlertDialog.reset();
        open().showAccountInfo();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        info = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(info, info.contains("Expire Date: Unlimited\n"));

        // A wrong password must give the toast and no dialog at all; the null check depends on the
        // reset just before.
        TestProvider.preferences().edit().putString("m3u_password", "wrong").apply();
        ShadowAlertDialog.reset();
        open().showAccountInfo();
        idleUntil(() -> "Unable to reach provider servers....".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Unable to reach provider servers....", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void customizeIsSavedOnCancelAndAChangedThemeAsksToRestart() {
        open().showThemeMenu();
        Dialog customize = ShadowDialog.getLatestDialog();
        // With no theme saved, the dialog preselects night and small, and cancelling alone stores
        // them as "night-small".
        assertTrue(((RadioButton) customize.findViewById(R.id.nightTheme)).isChecked());
        assertTrue(((RadioButton) customize.findViewById(R.id.smallSize)).isChecked());
        customize.cancel();
        // Idling the main looper runs the work queued by the cancel before the preferences are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("night-small", TestProvider.preferences().getString("theme", ""));
        // Keeping the preselected choices brings up no AlertDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        settings.showThemeMenu();
        customize = ShadowDialog.getLatestDialog();
        ((RadioButton) customize.findViewById(R.id.darkTheme)).setChecked(true);
        ((RadioButton) customize.findViewById(R.id.xLargeSize)).setChecked(true);
        ((RadioButton) customize.findViewById(R.id.ampmStyle)).setChecked(true);
        // Theme and size are stored joined by a dash, and the am/pm clock style is expected to
        // store clock_style as false.
        customize.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("dark-xlarge", TestProvider.preferences().getString("theme", ""));
        assertFalse(TestProvider.preferences().getBoolean("clock_style", true));
        // Changing the theme brings up an alert titled App Restart.
        assertEquals("App Restart", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void playbackAndAdvancedPanelsShowAndSaveTheirValues() {
        // Preset values check that each panel loads the saved state into its boxes before saving.
        TestProvider.preferences().edit().putBoolean("afr", true).putBoolean("show_clock", true).apply();
        open().findViewById(R.id.playbackButton).performClick();
        assertTrue(((CheckBox) settings.findViewById(R.id.afrBox)).isChecked());
        ((CheckBox) settings.findViewById(R.id.decoderBox)).setChecked(true);
        ((CheckBox) settings.findViewById(R.id.startupBox)).setChecked(true);
        settings.findViewById(R.id.playbackSave).performClick();
        assertTrue(TestProvider.preferences().getBoolean("software_decoder", false));
        assertTrue(TestProvider.preferences().getBoolean("startup_channel", false));
        assertEquals(View.GONE, visibility(R.id.playbackLayout));

        settings.findViewById(R.id.advancedButton).performClick();
        assertTrue(((CheckBox) settings.findViewById(R.id.clockBox)).isChecked());
        ((CheckBox) settings.findViewById(R.id.reverseBox)).setChecked(true);
        ((CheckBox) settings.findViewById(R.id.updateBox)).setChecked(true);
        settings.findViewById(R.id.advancedSave).performClick();
        SharedPreferences saved = TestProvider.preferences();
        // The advanced keys come from string resources, unlike the literal playback keys, so they
        // are read through getString.
        assertTrue(saved.getBoolean(settings.getString(R.string.reverse_zap), false));
        assertTrue(saved.getBoolean(settings.getString(R.string.auto_update), false));
        // The update percent is expected to be stored as 50, although no control for it is touched
        // here.
        assertEquals(50, saved.getInt(settings.getString(R.string.auto_update_percent), 0));
        assertEquals(View.GONE, visibility(R.id.advancedLayout));
    }
}
