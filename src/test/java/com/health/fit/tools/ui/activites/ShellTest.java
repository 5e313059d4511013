/*
 * Runs the app through Robolectric from its launcher activity into the tab host and on into
 * Mine-tab screens, settings, profile, language, step target and push notifications. Each test
 * starts with a fresh local API server from Host.server and ends with Host.stop, which also logs
 * out; the default locale is reset to US afterwards. A logged-in user is faked by writing the
 * preference keys the app reads at start. Replies come back on OkHttp threads, so checks that
 * depend on the network wait through Host.await, Host.until or settle, all of which run the main
 * looper. Outcomes are checked both on screen and in the server's state (me, profile, coins, db).
 */
package com.health.fit.tools.ui.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;


import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.messaging.RemoteMessage;
import com.health.fit.tool.R;
import com.health.fit.tools.FirebaseMessagingService;
import com.health.fit.tools.Host;
import com.health.fit.tools.ui.activites.mine.AboutActivity;
import com.health.fit.tools.ui.activites.mine.ProfileActivity;
import com.health.fit.tools.ui.activites.mine.SetLanguageActivity;
import com.health.fit.tools.ui.activites.mine.SettingActivity;
import com.health.fit.tools.ui.activites.mine.StepTargetActivity;
import com.health.fit.tools.ui.activites.show.ShowDetailActvity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.login.GoogleLoginHelper;
import app.net.AppConfig;
import app.net.HttpClient;
import server.ApiServer;

/** The app shell driven from its start: tabs, login, Mine tab, settings, profile, push messages. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preference file Host.login writes, so both ways of logging in look alike to the
     * app.
     */
    SharedPreferences prefs = app.getSharedPreferences("health_config", Context.MODE_PRIVATE);
    ApiServer server;

    @Before
    public void start() throws Exception {
        server = Host.server();
    }

    @After
    public void stop() {
        Host.stop();
        // The language test changes the app's locale, and this keeps later tests in US English.
        Locale.setDefault(Locale.US);
    }

    /** Starts the manifest's launcher and follows it to the tab host. */
    ActivityController<HomeActivity> startApp() throws Exception {
        Activity splash = Host.launch();
        // The launcher activity does not show the tabs itself; the intent it starts must name
        // HomeActivity, which is then built from it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup();
    }

    void loggedIn() {
        // Written before startApp, so the app reads the token and name while it starts; the
        // authToken check below shows it was loaded.
        prefs.edit().putString("token", "seed-token").putBoolean("login", true).putString("userName", "Ann").commit();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void startLandsOnHomeAndSwitchesTabs() throws Exception {
        loggedIn();
        HomeActivity home = startApp().get();
        // Start-up stores a timestamp under "start_app".
        assertTrue(prefs.getLong("start_app", 0) > 0);
        assertEquals("seed-token", AppConfig.authToken);
        // Waits for the parameter fetch made at start-up to deliver "share_msg".
        assertTrue(Host.await(() -> AppConfig.findParamValue("share_msg") != null));
        assertEquals(0, home.viewPager.getCurrentItem());
        assertTrue(home.findViewById(R.id.tab_home).isSelected());
        home.findViewById(R.id.tab_mine).performClick();
        // The Mine tab is page 3 of the pager, and clicking it moves the selected state off the
        // home tab.
        assertEquals(3, home.viewPager.getCurrentItem());
        assertTrue(home.findViewById(R.id.tab_mine).isSelected());
        assertFalse(home.findViewById(R.id.tab_home).isSelected());
        assertEquals("Ann", text(home, R.id.userName_tv));
    }

    /** Signs in from the Mine tab; the host hands back the account, as the sign-in service would. */
    static void signIn(ActivityController<HomeActivity> controller, String idToken) {
        HomeActivity home = controller.get();
        home.findViewById(R.id.login_btn).performClick();
        // The sign-in intent is captured rather than run; its result is supplied by hand below.
        Intent signIn = shadowOf(home).getNextStartedActivityForResult().intent;
        // Paused first, as the system pauses an activity while the sign-in screen is on top of it.
        controller.pause();
        // An account built with the given id token; an empty token makes the server refuse the
        // login.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1", idToken, "ann@example.com", "Ann Lee",
                null, null, Uri.parse("http://img.example/ann.png"), 0L, "1", new java.util.HashSet<>());
        // The account goes back under the "googleSignInAccount" extra with RESULT_OK.
        shadowOf(home).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        controller.resume();
        // Waits for the login request and its reply; the second pause and resume then let the
        // requests started on resume finish too.
        settle();
        controller.pause().resume();
        settle();
    }

    /** Waits until every request has been answered and its result handed on. */
    static void settle() {
        // OkHttp removes a call from its running count only after the callback has returned, so a
        // sum of zero means every reply has been delivered.
        Host.until(() -> HttpClient.getInstance().client.dispatcher().runningCallsCount()
                + HttpClient.getInstance().client.dispatcher().queuedCallsCount() == 0);
        // Runs whatever the callbacks posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginFromMineTabShowsUserThenLogout() throws Exception {
        ActivityController<HomeActivity> controller = startApp();
        HomeActivity home = controller.get();
        home.findViewById(R.id.tab_mine).performClick();
        // the login gate: a logged-out user is sent to Google sign-in, not to the profile
        home.findViewById(R.id.profile_btn).performClick();
        // Logged out, the profile button starts sign-in with the helper's request code instead of
        // opening the profile.
        assertEquals(GoogleLoginHelper.REQUEST_SIGN_IN, shadowOf(home).getNextStartedActivityForResult().requestCode);
        // a login the server refuses (no id token) keeps the logged-out look, and a guest gets no one's coins
        signIn(controller, "");
        assertFalse(prefs.getBoolean("login", false));
        assertEquals("", text(home, R.id.userName_tv));
        // 120 is the seeded user's coin total, which a refused login must not show.
        assertNotEquals("120", text(home, R.id.total_tv));
        signIn(controller, "id-token-1");
        assertEquals("Ann Lee", text(home, R.id.userName_tv));
        assertEquals("120", text(home, R.id.total_tv));
        assertTrue(prefs.getBoolean("login", false));
        String token = prefs.getString("token", "");
        assertEquals(token, AppConfig.authToken);
        // The token the app stored must be one the server issued to this user.
        assertTrue(server.me().getAsJsonArray("tokens").toString().contains(token));

        // Built on its own; it shares the preferences and AppConfig with the home screen.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.logout_btn).performClick();
        assertFalse(prefs.getBoolean("login", true));
        assertEquals("", AppConfig.authToken);
        // The Mine tab shows the logout only after it is resumed again.
        controller.pause().resume();
        assertEquals("", text(home, R.id.userName_tv));
        assertTrue(home.findViewById(R.id.login_hint_tv).isShown());
    }

    @Test
    public void rateAndShareFromMineTab() throws Exception {
        loggedIn();
        HomeActivity home = startApp().get();
        assertTrue(Host.await(() -> AppConfig.findParamValue("share_msg") != null));
        home.findViewById(R.id.tab_mine).performClick();
        home.findViewById(R.id.rate_btn).performClick();
        // Rating opens the store page for the app's package id.
        assertEquals("market://details?id=com.health.fit.tool", shadowOf(home).getNextStartedActivity().getDataString());
        // Granted before the click so that sharing can go ahead.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.share_btn).performClick();
        // A one-element array lets the lambda hand the found intent out.
        Intent[] chooser = new Intent[1];
        // The chooser intent may come later than the click, so the looper is run until it appears.
        assertTrue(Host.await(() -> (chooser[0] = shadowOf(home).getNextStartedActivity()) != null));
        // The chooser wraps the real share intent under EXTRA_INTENT.
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        // The text comes from the "share_msg" value fetched at start-up.
        assertEquals("Check your health with me!\nhttps://share.example/invite", share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void languageIsSavedAndAppliedOnRestart() {
        SetLanguageActivity activity = Robolectric.buildActivity(SetLanguageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        // Item 2 stands for Spanish: it is saved as "es" and the list marks it as selected.
        shadowOf(list).performItemClick(2);
        assertEquals(2, activity.languageAdapter.selectedIndex);
        assertEquals("es", prefs.getString("DEF_LANGUAGE", ""));
        // Choosing a language restarts the app at SplashActivity.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        // A splash built from the restart intent uses the saved language with the ES region.
        assertEquals(new Locale("es", "ES"), splash.getResources().getConfiguration().getLocales().get(0));
        // "follow system" clears the choice again
        shadowOf(list).performItemClick(0);
        assertEquals("", prefs.getString("DEF_LANGUAGE", "x"));
        // Built with no intent; with no saved choice the language is English.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("en", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void stepTargetAndReminder() {
        StepTargetActivity activity = Robolectric.buildActivity(StepTargetActivity.class).setup().get();
        activity.findViewById(R.id.step_rl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.number_picker)).setValue(7);
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertEquals(8000, prefs.getInt("target_step", 0));
        assertEquals("8000", text(activity, R.id.step_tv));
        activity.findViewById(R.id.time_rl).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.number_picker)).setValue(7);
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertEquals(7, prefs.getInt("target_time", 0));
        activity.findViewById(R.id.remind_rl).performClick();
        // The default of 1 passed here means the 0 must have been written by the click.
        assertEquals(0, prefs.getInt("target_on", 1));
    }

    @Test
    public void aboutOpensTermsAndPolicyWithToken() throws Exception {
        loggedIn();
        // Started so that AppConfig.authToken holds the token from the preferences.
        startApp();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.term_rl).performClick();
        // The terms intent is kept and run after the policy one has been checked.
        Intent terms = shadowOf(about).getNextStartedActivity();
        about.findViewById(R.id.policy_rl).performClick();
        assertTrue(shadowOf(about).getNextStartedActivity().getStringExtra("url").endsWith("/policy.html"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, terms).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        // Terms are loaded from the API server's base URL.
        assertEquals(server.baseUrl() + "/tos.html", shadowOf(webView).getLastLoadedUrl());
        // Pages under that base get the token as an extra header.
        assertEquals("seed-token", shadowOf(webView).getLastAdditionalHttpHeaders().get("token"));
        // a page elsewhere gets no token
        String base = System.clearProperty("api.base");
        WebViewActivity.start(about, "News", "https://news.example.org/a.html");
        WebViewActivity news = Robolectric.buildActivity(WebViewActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        System.setProperty("api.base", base);
        assertNull(shadowOf((WebView) news.findViewById(R.id.webview)).getLastAdditionalHttpHeaders().get("token"));
    }

    @Test
    public void profileLoadsAndUpdates() throws Exception {
        loggedIn();
        startApp();
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        String name = server.profile().get("name").getAsString();
        // The form is filled from the server's profile once the "profile" parameter has arrived.
        assertTrue(Host.await(() -> text(activity, R.id.edittext_name).equals(name) && AppConfig.findParamValue("profile") != null));
        ((TextView) activity.findViewById(R.id.edittext_name)).setText("Bo");
        ((TextView) activity.findViewById(R.id.edittext_address)).setText("1 Road");
        activity.findViewById(R.id.weight_rl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.number_picker)).setValue(10);
        dialog.findViewById(R.id.confirm_btn).performClick();
        // A 4 x 4 JPEG in the cache directory is used as the picked photo.
        File picked = new File(app.getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.photo_rl).performClick();
        // The picker's result carries a file Uri to that image.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        activity.findViewById(R.id.submit_btn).performClick();
        // A successful submit closes the screen.
        assertTrue(Host.await(activity::isFinishing));
        // today's first profile save pays the profile task's coins
        Host.until(() -> server.coins() == 140);
        assertEquals("Bo", server.profile().get("name").getAsString());
        assertEquals(55, server.profile().get("weight").getAsInt());
        // The address is stored outside the profile record, so the whole db is searched for it.
        assertTrue(Host.await(() -> server.db.toString().contains("1 Road")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pushReminderAndPostNotifications() {
        // the host keeps Fresco's buffers on the Java heap: its native memory library does not load here
        Fresco.shutDown();
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Map<String, String> reminder = new HashMap<>();
        reminder.put("action", "com.healthfit.daily_sign_action");
        // A data message with this action leads to the reminder notification with id 10001,
        // checked below.
        reminder.put("time", "60");
        service.onMessageReceived(new RemoteMessage(reminder));
        Intent open = shadowOf(shadowOf(manager).getNotification(10001).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());

        Map<String, String> post = new HashMap<>();
        post.put("id", "7");
        post.put("text", "New post");
        // The post's image is served by the local server, so the notification is shown only after
        // it has loaded.
        post.put("imgUrl", server.baseUrl() + "/media/share.png");
        service.onMessageReceived(new RemoteMessage(post));
        // Waits because the image loads in the background; the post's id 7 is used as the
        // notification id.
        assertTrue(Host.await(() -> shadowOf(manager).getNotification(7) != null));
        Intent tap = shadowOf(shadowOf(manager).getNotification(7).contentIntent).getSavedIntent();
        assertEquals(7, tap.getIntExtra("id", 0));
        assertEquals(ShowDetailActvity.class.getName(),
                app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
    }
}
