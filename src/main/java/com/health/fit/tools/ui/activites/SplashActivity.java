package com.health.fit.tools.ui.activites;

import android.content.Intent;
import android.os.Bundle;

import com.health.fit.tool.R;

import app.content.api.ConfigParamCallback;
import app.net.AppConfig;
import app.net.HttpClient;
import app.net.PreferenceUtils;

/**
 * Launcher: notes the start time, restores the login token, asks for the config params and opens
 * the tab host.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // the push reminder is skipped while the app was started recently
        PreferenceUtils.putLong(this, "start_app", System.currentTimeMillis());
        // Empty string, not null, when no token is saved.
        AppConfig.authToken = PreferenceUtils.get(this, "token", "");
        // Requested before the tab host starts; nothing here waits for the reply.
        HttpClient.getInstance().get("https://api.example/api/v1/findConfigParams", new ConfigParamCallback(null, this));
        startActivity(new Intent(this, HomeActivity.class));
        // Finished so back from the tab host does not return here.
        finish();
    }
}
