package com.vellavik.myiptvfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LoadingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loading);

        Intent intent=new Intent(LoadingActivity.this, MainActivity.class);
        // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new one.
        // This activity then finishes, so Back from the main screen leaves the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//ensures that if it is already running, it won't be recreated again
        startActivity(intent);
        finish();
    }
}
