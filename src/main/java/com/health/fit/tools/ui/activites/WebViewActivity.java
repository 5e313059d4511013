/*
 * Shows one web page inside the activity and decides, link by link, whether navigation stays in
 * the WebView or goes to another app. start packs a title and URL into the intent, and onCreate
 * reads them back. onCreate then enables JavaScript and DOM storage and installs a client with two
 * equivalent link handlers. It loads the URL once, adding the stored token and cookie as request
 * headers only when the URL's host matches the app's server host.
 */
package com.health.fit.tools.ui.activites;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.health.fit.tool.R;

import app.net.AppConfig;
import app.net.HttpClient;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewActivity extends BaseActivity {

    /**
     * Opens the page from any Context; the "url" and "title" extra keys must match the ones read
     * in onCreate.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivty_webview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        getSupportActionBar().setTitle(title);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Returning true from either handler stops the WebView from loading the link itself;
        // returning false lets it load normally.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                try {
                    String url = request.getUrl().toString();
                    if (url.startsWith("intent://")) {
                        try {
                            Intent intent = Intent.parseUri(url,
                                    Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            PackageManager packageManager = getPackageManager();
                            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
                            boolean isValid = activities.size() > 0;
                            if (isValid) {
                                // A request code of -1 asks for no result.
                                startActivityIfNeeded(intent, -1);
                            }
                            return true;
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    // Any URL beginning with "http", which covers https, is left to the WebView.
                    if (url.startsWith("http") || url.startsWith("https")) {
                        return false;
                    } else {
                        try {
                            // hand other schemes to an external app
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    |Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // True is returned even when starting the activity threw, so the WebView
                        // does not try to load a non-http scheme itself.
                        return true;
                    }
                } catch (Exception e) {
                }
                // Reached only when an unexpected exception escapes the checks above; the WebView
                // then loads the link itself.
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                try {
                    if (url.startsWith("intent://")) {
                        try {
                            Intent intent = Intent.parseUri(url,
                                    Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            PackageManager packageManager = getPackageManager();
                            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
                            boolean isValid = activities.size() > 0;
                            if (isValid) {
                                startActivityIfNeeded(intent, -1);
                            }
                            return true;
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    if (url.startsWith("http") || url.startsWith("https")) {
                        return false;
                    } else {
                        try {
                            // hand other schemes to an external app
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    |Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                } catch (Exception e) {
                }
                return false;
            }
        });

        // the token and the cookie go only to the app's own server, not to a page elsewhere
        Map<String, String> header = new HashMap<>();
        // The app server's host comes from a fixed address passed through HttpClient.rebase. The
        // requested URL goes through the same call, so both hosts are compared in the form that is
        // actually loaded.
        String ownHost = Uri.parse(HttpClient.rebase("https://server.example/")).getHost();
        if (ownHost.equals(Uri.parse(HttpClient.rebase(url)).getHost())) {
            // Empty token or cookie values are left out rather than sent as empty headers.
            if (!TextUtils.isEmpty(AppConfig.authToken)) {
                header.put("token", AppConfig.authToken);
            }
            if (!TextUtils.isEmpty(AppConfig.cookie)) {
                header.put("Cookie", AppConfig.cookie);
            }
        }
        // The header map applies to this first load only; links followed later inside the WebView
        // are requested without it.
        webView.loadUrl(HttpClient.rebase(url), header);
    }
}
