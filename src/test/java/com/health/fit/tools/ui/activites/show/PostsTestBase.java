package com.health.fit.tools.ui.activites.show;

import static com.health.fit.tools.Host.login;
import static com.health.fit.tools.Host.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.health.fit.tools.Host;
import com.health.fit.tools.ui.activites.HomeActivity;
import com.health.fit.tools.ui.activites.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import app.net.AppConfig;
import server.ApiServer;

/** The posts tests' host: the stand-in server, a login, storage granted. */
public abstract class PostsTestBase {
    /**
     * The Robolectric application, which also hosts the DownloadManager that PreviewTest reads.
     */
    Context context = RuntimeEnvironment.getApplication();
    ApiServer server;

    @Before
    public void start() throws Exception {
        server = Host.server();
        login(true);
        // Storage starts granted, so sharing works unless a test calls storage(false).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        // Pairs with login(true) in start, so every test begins from the same state.
        login(false);
    }

    /** The storage permission, as the user grants or denies it. */
    static void storage(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /** A post as the server holds it. */
    int trend(int id, String field) {
        // byId takes the id as a string, so an int id is turned into text first. For example,
        // trend(2, "shareTimes") reads post 2's share count as the server holds it.
        return ApiServer.byId(server.list("trends"), "" + id).get(field).getAsInt();
    }

    /** The app from its launcher, on to the tab host once the config has come. */
    static HomeActivity home() throws InterruptedException {
        // The splash screen starts HomeActivity, and next builds it from that started intent. The
        // wait ends only once the "shareapp" config value has arrived.
        HomeActivity home = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), HomeActivity.class);
        until(() -> AppConfig.findParamValue("shareapp") != null);
        return home;
    }

    /** The activity the given one started, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Each call takes one intent off the shadow's queue of started activities, so a second
        // call sees the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The share sheet of a picture the activity opened once the picture was downloaded. */
    static Intent shareSheet(Activity activity) throws InterruptedException {
        Intent[] sheet = new Intent[1];
        until(() -> {
            ShadowActivity.IntentForResult started;
            // This drains every for-result start and keeps the last chooser. It runs inside until,
            // so it repeats until the sheet appears after the download.
            while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                if (Intent.ACTION_CHOOSER.equals(started.intent.getAction())) {
                    sheet[0] = started.intent;
                }
            }
            return sheet[0] != null;
        });
        // The chooser wraps the real share intent in EXTRA_INTENT, and that intent must carry a
        // picture type.
        assertEquals("image/*", ((Intent) sheet[0].getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        return sheet[0];
    }

    /** The row view at adapter position of a list on screen. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The 50 ms of main-looper time lets the scroll lay the row out. Without it the view
        // holder is null and the next line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A pull to refresh: its spinner animation never ends under Robolectric, so the layout's listener is called. */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // This reads a private field by name, so it breaks if the library renames mListener. The
        // spinner is set first, as a real pull would do.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** A user's fling to the end of a list. */
    static void flingToEnd(RecyclerView list) {
        // An empty adapter gives position -1. The two seconds of looper time let the smooth scroll
        // finish and any load at the end fire.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
