package com.midavik.video.videoeditor.starvlog.vlogstar.edit.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.edit.helpers.SharedPreferencesUtil;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects.ProjectsActivity;

import unnamed.Permissions;

/**
 * First-run screen: tells what the app does and, on "Get started", asks for the permissions it
 * uses. Once they are answered (or were held already) it marks the introduction as done, so the
 * splash screen goes straight to the projects from then on, and opens the projects screen.
 */
public class IntroductionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Permissions.hasAll(IntroductionActivity.this)) {
                    openProjects();
                } else {
                    Permissions.request(IntroductionActivity.this);
                }
            }
        });
    }

    /**
     * A refusal doesn't stop the app: the projects screen shows its permission panel then.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        openProjects();
    }

    private void openProjects() {
        SharedPreferencesUtil.setCheckPermission(this, true);
        startActivity(new Intent(this, ProjectsActivity.class));
        finish();
    }
}
