/*
 * Lets the user pick a recording folder with a directory-mode file picker, and saves only the
 * folder's last path segment under the "dir" preference. The screen shows that saved name followed
 * by "/MyIPTV_Recording", or a default label when nothing is saved yet.
 */
package com.vellavik.myiptvfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nononsenseapps.filepicker.FilePickerActivity;
import com.nononsenseapps.filepicker.Utils;

import java.io.File;
import java.util.List;

public class RecordSettingsActivity extends Activity {
    private TextView directoryText;
    private Button chooseDirButton;

    private  SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_record_settings);

        initViews();

        // The picker starts at the external storage root, allows creating a folder and returns a
        // single choice under request code 0.
        chooseDirButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(RecordSettingsActivity.this, FilePickerActivity.class);

                i.putExtra(FilePickerActivity.EXTRA_ALLOW_MULTIPLE, false);
                i.putExtra(FilePickerActivity.EXTRA_ALLOW_CREATE_DIR, true);
                // directory mode
                i.putExtra(FilePickerActivity.EXTRA_MODE, FilePickerActivity.MODE_DIR);

                // Set directory to start from
                i.putExtra(FilePickerActivity.EXTRA_START_PATH, Environment.getExternalStorageDirectory().getPath());
                RecordSettingsActivity.this.startActivityForResult(i, 0);
            }
        });

    }

    private void initViews(){
        chooseDirButton = (Button) findViewById(R.id.dirButton);
        preferences = getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        directoryText = (TextView) findViewById(R.id.currentDirectory);

        // The getString default is only a fallback, since contains("dir") has already confirmed a
        // stored value.
        if(preferences.contains("dir")){
            String dir=preferences.getString("dir","\"Download/MyIPTV_Recording\"");

            directoryText.setText(dir+"/MyIPTV_Recording");
        }else{
            directoryText.setText("\"Download/MyIPTV_Recording\"");
        }
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        // For request code 9999, takes the second path segment of the returned URI and keeps the
        // text after its last colon, so "primary:Movies" becomes "Movies".
        if (request == 9999) {
            String uri = data.getData().getPathSegments().get(1);
            String save[]=uri.split(":");
            String dir = save[save.length-1];
            directoryText.setText(dir+"/MyIPTV_Recording");

            preferences.edit().putString("dir", dir).apply();
        }

        // Only the last path segment is stored as "dir", so a directory with the
        // same name elsewhere would look identical.
        if (request == 0 && result == RESULT_OK) {
            List<Uri> files = Utils.getSelectedFilesFromResult(data);

            // EXTRA_ALLOW_MULTIPLE is false, so one URI is expected, and choosing
            // /storage/emulated/0/Movies stores "Movies". If several came back, the last one
            // processed would be kept.
            for (Uri uri : files) {
                File file = Utils.getFileForUri(uri);
                Log.d("Alex", "onActivityResult: "+file.getAbsolutePath());
                String save[]=file.getAbsolutePath().split("/");
                String dir = save[save.length-1];
                directoryText.setText(dir+"/MyIPTV_Recording");

                preferences.edit().putString("dir", dir).apply();
            }
        }
    }
}
