/*
 * Settings menu with three actions: open the step-target screen, open the language screen, and log
 * out. Logging out resets the stored login data and the matching AppConfig fields in place and
 * shows a toast. It starts no other screen, so the user stays on this menu afterwards.
 */
package com.health.fit.tools.ui.activites.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.health.fit.tool.R;
import com.health.fit.tools.ui.activites.BaseActivity;

import app.net.AppConfig;
import app.net.PreferenceUtils;

/**
 * 设置
 *
 */
public class SettingActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar's elevation is set to 0 on API 21 and later to remove its shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (null != getSupportActionBar()) {
                getSupportActionBar().setElevation(0.0F);
            }
        }
        setContentView(R.layout.activity_settings);

        // The first two rows only start their screens. Each of those screens saves its own
        // choices.
        findViewById(R.id.step_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, StepTargetActivity.class));
            }
        });

        findViewById(R.id.language_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, SetLanguageActivity.class));
            }
        });

        findViewById(R.id.logout_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout clears the stored token, login flag, user name and photo together with the
                // in-memory copies, so later requests use an empty token. This screen stays open.
                PreferenceUtils.put(SettingActivity.this, "token", "");
                PreferenceUtils.put(SettingActivity.this, "login", false);
                PreferenceUtils.put(SettingActivity.this, "userName", "");
                PreferenceUtils.put(SettingActivity.this, "photoUrl", "");

                AppConfig.authToken = "";
                AppConfig.userName = "";

                // The toast is the only visible result of logging out.
                Toast.makeText(SettingActivity.this, R.string.logout, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
