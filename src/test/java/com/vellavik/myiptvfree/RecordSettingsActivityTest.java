/*
 * Checks the recording-folder setting end to end: the default folder is shown, the folder button
 * starts the file picker with mode extra 1 and the picker opens without finishing, a picked
 * content URI becomes both the shown folder and the saved "dir" preference, and a new activity
 * shows the saved folder again.
 */
package com.vellavik.myiptvfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.nononsenseapps.filepicker.FilePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordSettingsActivityTest {
    @Test
    public void chosenFolderIsSavedAndShown() {
        RecordSettingsActivity record = Robolectric.buildActivity(RecordSettingsActivity.class).setup().get();
        TextView folder = record.findViewById(R.id.currentDirectory);
        // The default text is expected with its quote marks, unlike the text after a pick.
        assertEquals("\"Download/MyIPTV_Recording\"", folder.getText().toString());

        record.findViewById(R.id.dirButton).performClick();
        Intent picker = shadowOf(record).getNextStartedActivity();
        assertEquals(FilePickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra("nononsense.intent.MODE", 0));
        FilePickerActivity shown = Robolectric.buildActivity(FilePickerActivity.class, picker).setup().get();
        assertFalse(shown.isFinishing());

        // Only the last path segment of the picked URI is expected to be kept: "Movies" is saved
        // under "dir" and shown with "/MyIPTV_Recording" appended.
        Intent picked = new Intent().setData(Uri.parse("content://com.vellavik.myiptvfree.provider/root/storage/Movies"));
        // Result code -1 is Activity.RESULT_OK, handed straight to the handler as if the picker
        // had returned.
        record.onActivityResult(0, -1, picked);
        assertEquals("Movies/MyIPTV_Recording", folder.getText().toString());
        assertEquals("Movies", TestProvider.preferences().getString("dir", ""));

        // A new activity must read the folder back from the preferences.
        RecordSettingsActivity again = Robolectric.buildActivity(RecordSettingsActivity.class).setup().get();
        assertEquals("Movies/MyIPTV_Recording", ((TextView) again.findViewById(R.id.currentDirectory)).getText().toString());
    }
}
