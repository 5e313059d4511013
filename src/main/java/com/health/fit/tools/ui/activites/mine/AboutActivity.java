/*
 * Shows the about screen: a fixed version label, two rows that open the terms of service and
 * privacy policy pages in WebViewActivity under localized titles, and a native ad slot.
 */
package com.health.fit.tools.ui.activites.mine;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.health.fit.tool.R;
import com.health.fit.tools.ui.activites.BaseActivity;
import com.health.fit.tools.ui.activites.WebViewActivity;

import d.c.b.d.w.AppUtils;

public class AboutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar shadow is removed only on API 21 and up, and only when a bar exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getSupportActionBar()!=null) {
            getSupportActionBar().setElevation(0);
        }
        setContentView(R.layout.activity_about_us);
        TextView verTv = findViewById(R.id.ver_tv);
        verTv.setText("V1.3");
        findViewById(R.id.term_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row passes a title from string resources along with a fixed page address.
                WebViewActivity.start(AboutActivity.this,getResources().getString(R.string.term),"https://server.example/tos.html");
            }
        });
        findViewById(R.id.policy_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.start(AboutActivity.this,getResources().getString(R.string.privacy_policy),"https://server.example/policy.html");
            }
        });

        AppUtils.showNativeAd(this, findViewById(R.id.native_view));
    }
}
