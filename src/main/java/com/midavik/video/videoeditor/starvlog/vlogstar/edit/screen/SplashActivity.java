/*
 * Splash screen that initialises VlogInit and VictoryAction, then waits three seconds. It then
 * opens ProjectsActivity if the stored permission flag is set, or IntroductionActivity otherwise,
 * and finishes itself. Pending handler work is dropped in onDestroy, so leaving the splash early
 * skips the navigation.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.edit.screen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.midavik.video.videoeditor.starvlog.vlogstar.config.VictoryAction;
import com.midavik.video.videoeditor.starvlog.vlogstar.edit.helpers.SharedPreferencesUtil;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects.ProjectsActivity;
import com.calvatec.asset.VlogInit;

public class SplashActivity extends AppCompatActivity {
    private Handler mHandler;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VlogInit.init(this, "YOUR_VLOG_API_KEY");
        setContentView(  2131558568);
        VictoryAction.start(this);
        mHandler = new Handler();
        // The Handler is created on the main thread in onCreate, so the runnable runs there after
        // 3000 ms.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The stored permission flag decides the next screen: set goes to projects, unset
                // goes to the introduction.
                if (SharedPreferencesUtil.getCheckPermission(SplashActivity.this)){
                    Log.e("ABC", "changeScreen: 2 " );

                    Intent mIntent = new Intent(SplashActivity.this, ProjectsActivity.class);
                    SplashActivity.this.startActivity(mIntent);
                }else{
                    Log.e("ABC", "changeScreen: 1 " );

                    Intent mIntent = new Intent(SplashActivity.this, IntroductionActivity.class);
                    SplashActivity.this.startActivity(mIntent);

                }
                // Finishing removes the splash from the back stack, so pressing back on the next
                // screen does not return here.
                SplashActivity.this.finish();
            }

    }, 3000L);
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
        // Removes the delayed runnable so that a destroyed splash does not start another screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
