package com.health.fit.tools;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.core.content.FileProvider;

import com.health.fit.tools.step.service.StepService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.net.AppConfig;
import server.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the host gives a run: the stand-in API server with "api.base" pointing at it, and time on the main looper. */
public class Host {

    /**
     * Static, so it spans tests; server() stops the previous one before starting another.
     */
    public static ApiServer server;

    /**
     * Starts the stand-in (fresh seed data) and points the app's requests at it; and, as the system would,
     * hands the StepService's binder to whoever binds it (the home tab does).
     */
    public static ApiServer server() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = ApiServer.start();
        // each test is a new process to the app: FileProvider's (static) roots belong to the last one's files
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        System.setProperty("api.base", server.baseUrl());
        // Registered like the service's binder, so a bindService from the home tab gets this
        // instance without a real bind.
        StepService steps = Robolectric.setupService(StepService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), StepService.class), steps.onBind(null));
        return server;
    }

    /** Runs the main looper until done holds (replies arrive on OkHttp threads), for at most ten seconds. */
    public static boolean await(BooleanSupplier done) {
        // The deadline is on the wall clock, because idling the looper moves only Robolectric's
        // clock and OkHttp replies come in real time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Each pass runs 50 ms of main-looper time, so callbacks posted from OkHttp threads
            // are delivered before done is checked.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** await, failing the test when the time runs out. */
    public static void until(BooleanSupplier done) {
        assertTrue("timed out", await(done));
    }

    /** A logged-in user as the app keeps one (the stand-in takes "seed-token"), or none. */
    public static void login(boolean in) {
        // Sets the static token and the "health_config" prefs together; commit writes
        // synchronously, so the app sees the login at once.
        AppConfig.authToken = in ? "seed-token" : "";
        RuntimeEnvironment.getApplication().getSharedPreferences("health_config", Context.MODE_PRIVATE).edit()
                .putBoolean("login", in).putString("token", AppConfig.authToken).commit();
    }

    /** Starts the manifest's launcher activity as the system does. */
    public static Activity launch() throws ClassNotFoundException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Throws on a null result if the manifest declares no launcher activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher)
                .setup().get();
    }

    /** Stops the stand-in, unsets the setting and logs out. */
    public static void stop() {
        // Assumes server() ran first; otherwise server is null.
        server.stop();
        System.clearProperty("api.base");
        login(false);
    }
}
