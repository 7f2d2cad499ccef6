/*
 * Main screen that starts the app through ActionMain and runs a full-screen ad when the test
 * button is pressed. Leaving the screen takes a second back press within three seconds of the
 * first.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.edit.screen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.midavik.video.videoeditor.starvlog.vlogstar.config.ToolsAll;

public class MainActivity extends AppCompatActivity {


    private static final String TAG = MainActivity.class.getSimpleName();
    public long back_pressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by resource name through ToolsAll rather than by
        // generated constants.
        setContentView(ToolsAll.getIdLayout(this, "activity_main"));
        ActionMain.startApp(this);
        Button bt =  findViewById(ToolsAll.findViewId(this,"test"));
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runAds();
            }
        });

    }

    private void runAds() {
        ActionMain.runFullAdsAlbum(MainActivity.this);
    }

    @Override
    public void onBackPressed() {
        // Double-press exit: a first press calls ActionMain.onBackPress and records the time. A
        // press before back_pressed + 3000 ms (for example 1500 ms later) falls through to the
        // default back behaviour. back_pressed starts at 0, so the first press never exits.
        if (System.currentTimeMillis() < back_pressed + 3000) {
            super.onBackPressed();
        } else {
            ActionMain.onBackPress(MainActivity.this);
            back_pressed = System.currentTimeMillis();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
