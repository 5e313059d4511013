/*
 * Tests the training screens with Robolectric against the ApiServer returned by Host.server().
 * That server is set up before each test and stopped after it. Tests either open an activity
 * directly through open or follow the Intent that a click started, and they wait on asynchronous
 * loads with Host.await before reading adapters. recordDay writes a finished day straight into the
 * app's SportDatabase, which gives the plan screens progress without running a session. row forces
 * a tall layout so RecyclerView rows exist to click or read.
 */
package com.health.fit.tools.ui.activites.train;

import static com.health.fit.tools.Host.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.health.fit.tool.R;
import com.health.fit.tools.Host;
import com.health.fit.tools.bean.SportPlanTaskDetail;
import com.health.fit.tools.ui.activites.HomeActivity;
import com.health.fit.tools.ui.activites.ReportResultActivity;
import com.health.fit.tools.ui.fragments.TraintFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.login.GoogleLoginHelper;
import app.storage.SportDatabase;
import d.c.b.d.w.AppUtils;
import server.ApiServer;

/** Training plans, from the sport tab to a finished session, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {
    Context app = RuntimeEnvironment.getApplication();
    /**
     * Set in start; tests read its coin balance and edit its db before opening screens.
     */
    ApiServer server;

    @Before
    public void start() throws Exception {
        server = Host.server();
    }

    @After
    public void stop() {
        // JUnit runs @After methods even when a test fails, so the server is always stopped.
        Host.stop();
    }

    /** A finished day as the session stores it: category (part) 1, plan 1. */
    void recordDay(int num) {
        ContentValues values = new ContentValues();
        values.put("partId", 1);
        values.put("planId", 1);
        values.put("num", num);
        values.put("date", AppUtils.formatNow("yyyy-MM-dd"));
        // Inserted straight into the "sport" table under today's date. browseCategoriesAndPlans
        // records day 1 this way and then expects the first plan's schedule to read " (1/2)".
        new SportDatabase(app).database.insert("sport", null, values);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the activity's views
        // exist on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The row at position, after laying the list out tall enough to hold every row. */
    static View row(RecyclerView list, int position) {
        // Without a measure and layout the RecyclerView binds no holders, so
        // findViewHolderForAdapterPosition gives null and itemView throws NullPointerException. At
        // 1080 by 6000 px every row that fits is bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        // Throws if the view is absent or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean waitFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition only turns true once millis ms have passed, so the call lasts about that
        // long; it lets a refused unlock settle before the test checks that nothing changed.
        return Host.await(() -> System.currentTimeMillis() > end);
    }

    static SportPlanTaskDetail exercise(String title, String url, int rounds) {
        SportPlanTaskDetail detail = new SportPlanTaskDetail();
        detail.itemTitle = title;
        detail.itemUrl = url;
        detail.itemRounds = rounds;
        // Every exercise built here shares task id 101.
        detail.plantTaskId = 101;
        return detail;
    }

    Intent session(SportPlanTaskDetail... items) {
        // The extras StartTrainingActivity is given: the exercises as an ArrayList, day index 0
        // (zero-based, as "Day 2" starts day 1 in openPlanDaysAndExercises), part and plan type 1,
        // 5 coins and a title.
        return new Intent(app, StartTrainingActivity.class).putExtra("list", new ArrayList<>(java.util.Arrays.asList(items)))
                .putExtra("day", 0).putExtra("partType", 1).putExtra("planType", 1).putExtra("coins", 5).putExtra("title", "Day 1");
    }

    Intent plans(int category) {
        // type selects the category: 1 lists two plans in these tests and 2 lists one 500-coin
        // plan; the title is "Abs" either way.
        return new Intent(app, TrainingPlanActivity.class).putExtra("type", category).putExtra("title", "Abs");
    }

    @Test
    public void browseCategoriesAndPlans() {
        recordDay(1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_sport).performClick();
        TraintFragment sport = (TraintFragment) home.adapter.fragments.get(1);
        // The sport tab is fragment 1; its category list loads asynchronously and holds three
        // categories.
        assertTrue(Host.await(() -> sport.adapter.getItemCount() == 3));
        View abs = row(sport.getView().findViewById(R.id.recyclerView), 0);
        assertEquals("Abs", text(abs, R.id.sport_tv));
        abs.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The click may start other activities first, so intents are taken until
        // TrainingPlanActivity's appears; if none does, getNextStartedActivity returns null and
        // the loop throws.
        while (!next.getComponent().getClassName().equals(TrainingPlanActivity.class.getName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(1, next.getIntExtra("type", 0));
        TrainingPlanActivity plans = open(TrainingPlanActivity.class, next);
        assertTrue(Host.await(() -> plans.adapter.getItemCount() == 2));
        View beginner = row(plans.recyclerView, 0);
        assertEquals("Abs beginner", text(beginner, R.id.title_tv));
        // One day recorded out of the plan's two.
        assertEquals(" (1/2)", text(beginner, R.id.schedule_tv));
        assertEquals("210 joined", text(beginner, R.id.joined_tv));
        // The second plan is locked: its unlock overlay shows a price of 50.
        assertEquals(View.VISIBLE, row(plans.recyclerView, 1).findViewById(R.id.unlock_view).getVisibility());
        assertEquals("50", text(row(plans.recyclerView, 1), R.id.pay_tv));
    }

    @Test
    public void unlockPlanNeedsLoginAndCoins() {
        // logged out: sent to sign-in, no dialog
        TrainingPlanActivity guest = open(TrainingPlanActivity.class, plans(1));
        assertTrue(Host.await(() -> guest.adapter.getItemCount() == 2));
        row(guest.recyclerView, 1).findViewById(R.id.unlock_tv).performClick();
        // A guest's unlock starts sign-in for a result with REQUEST_SIGN_IN and shows no confirm
        // dialog.
        assertEquals(GoogleLoginHelper.REQUEST_SIGN_IN, shadowOf(guest).getNextStartedActivityForResult().requestCode);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // logged in with 120 coins: the 50-coin plan unlocks
        login(true);
        TrainingPlanActivity abs = open(TrainingPlanActivity.class, plans(1));
        assertTrue(Host.await(() -> abs.adapter.getItemCount() == 2));
        row(abs.recyclerView, 1).findViewById(R.id.unlock_tv).performClick();
        // Confirms the unlock in the dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Host.await(() -> !abs.adapter.plans.isEmpty() && !abs.adapter.plans.get(1).isLocked()));
        assertEquals("Unlocked", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(abs.recyclerView, 1).findViewById(R.id.unlock_view).getVisibility());
        // 120 coins minus the 50-coin plan leaves 70.
        assertEquals(70, server.coins());

        // the 500-coin plan is refused: still locked, coins kept
        TrainingPlanActivity legs = open(TrainingPlanActivity.class, plans(2));
        assertTrue(Host.await(() -> legs.adapter.getItemCount() == 1));
        row(legs.recyclerView, 0).findViewById(R.id.unlock_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 500 is more than the 70 coins left, so the server refuses; the pause gives that reply
        // time before both checks.
        waitFor(1000);
        assertTrue(legs.adapter.plans.get(0).isLocked());
        assertEquals(70, server.coins());
    }

    @Test
    public void openPlanDaysAndExercises() {
        TrainingPlanActivity plans = open(TrainingPlanActivity.class, plans(1));
        assertTrue(Host.await(() -> plans.adapter.getItemCount() == 2));
        row(plans.recyclerView, 0).performClick();
        // Clicking the first plan starts TrainingDayTaskActivity, which is built from the started
        // intent.
        TrainingDayTaskActivity days = open(TrainingDayTaskActivity.class, shadowOf(plans).getNextStartedActivity());
        assertTrue(Host.await(() -> days.dayTasks != null));
        // Two day buttons and two exercises; nothing is recorded in this test, so completion reads
        // 0%.
        assertEquals(2, days.dayContainer.getChildCount());
        assertEquals(2, days.adapter.getItemCount());
        assertEquals("Completed 0%", text(days.getWindow().getDecorView(), R.id.completions_tv));
        // Selecting the second day fills the list with its exercises, and its detail and session
        // intents carry "Day 2" and day index 1.
        days.dayContainer.getChildAt(1).performClick();
        View legRaises = row(days.recyclerView, 0);
        assertEquals("Leg raises", text(legRaises, R.id.title_tv));
        legRaises.performClick();
        Intent detail = shadowOf(days).getNextStartedActivity();
        assertEquals(TrainingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Day 2", detail.getStringExtra("title"));
        days.findViewById(R.id.start_btn).performClick();
        Intent session = shadowOf(days).getNextStartedActivity();
        assertEquals(1, session.getIntExtra("day", -1));
        assertEquals(1, session.getIntExtra("planType", 0));
        assertEquals(1, session.getIntExtra("partType", 0));
        assertEquals(5, session.getIntExtra("coins", 0));

        // a plan with no days yet opens empty
        server.db.getAsJsonArray("plans").get(0).getAsJsonObject().add("dayTasks", new JsonArray());
        TrainingDayTaskActivity none = open(TrainingDayTaskActivity.class,
                new Intent(app, TrainingDayTaskActivity.class).putExtra("type", 1).putExtra("partType", 1));
        assertTrue(Host.await(() -> none.dayTasks != null));
        assertEquals(0, none.dayContainer.getChildCount());
    }

    @Test
    public void pageThroughExerciseDetail() {
        String media = server.baseUrl() + "/media/";
        ArrayList<SportPlanTaskDetail> list = new ArrayList<>();
        list.add(exercise("Crunches", media + "crunch.gif", 15));
        list.add(exercise("Plank", media + "plank.mp4", 3));
        list.add(exercise("Leg raises", media + "legraise.png", 12));
        TrainingDetailActivity detail = open(TrainingDetailActivity.class, new Intent(app, TrainingDetailActivity.class)
                .putExtra("list", list).putExtra("index", 1).putExtra("title", "Day 1"));
        // Opened at index 1 of three items, so the counter shows 2/3.
        assertEquals("2/3", detail.numberText.getText().toString());
        // Only the mp4 item gets a VideoView holder; the gif at index 0 has none.
        assertTrue(detail.adapter.holderMap.get(1).videoView != null);
        assertNull(detail.adapter.holderMap.get(0).videoView);
        detail.findViewById(R.id.next_btn).performClick();
        // The second press comes at the last item and leaves it at 3/3; likewise the three
        // previous presses stop at 1/3.
        detail.findViewById(R.id.next_btn).performClick();
        assertEquals("3/3", detail.numberText.getText().toString());
        detail.findViewById(R.id.previous_btn).performClick();
        detail.findViewById(R.id.previous_btn).performClick();
        detail.findViewById(R.id.previous_btn).performClick();
        assertEquals("1/3", detail.numberText.getText().toString());
        // The page tagged 0 is the gif, shown in its photo view.
        assertEquals(View.VISIBLE, detail.viewPager.findViewWithTag(0).findViewById(R.id.photoView).getVisibility());
    }

    @Test
    public void runTrainingSessionToItsEnd() {
        login(true);
        StartTrainingActivity training = open(StartTrainingActivity.class,
                session(exercise("Crunches", "x.gif", 1), exercise("Plank", "x.png", 1)));
        // next and previous only move between exercises, changing the title.
        training.findViewById(R.id.next_btn).performClick();
        assertEquals("Plank", training.titleText.getText().toString());
        training.findViewById(R.id.previous_btn).performClick();
        assertEquals("Crunches", training.titleText.getText().toString());
        training.startButton.performClick();
        // Each exercise has one round, so the running session moves on to index 1 by itself.
        assertTrue(Host.await(() -> training.currentIndex == 1));
        // paging stops the clock until start is pressed again
        assertNull(training.timer);
        training.startButton.performClick();
        // Starting again runs the last exercise, after which the activity finishes and starts the
        // report.
        assertTrue(Host.await(() -> training.isFinishing()));
        Intent report = shadowOf(training).getNextStartedActivity();
        assertEquals(ReportResultActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("training", report.getStringExtra("type"));
        // The report carries the 5 coins from the session intent.
        assertEquals(5, report.getIntExtra("coins", 0));
        // the finished day counts in the plan's progress
        TrainingDayTaskActivity days = open(TrainingDayTaskActivity.class,
                new Intent(app, TrainingDayTaskActivity.class).putExtra("type", 1).putExtra("partType", 1));
        assertTrue(Host.await(() -> days.dayTasks != null));
        // The session recorded day 0, one of the plan's two days, giving 50.
        assertEquals(50, days.progressBar.getProgress());
        // 120 coins at login plus the 5 earned makes 125.
        assertTrue(Host.await(() -> server.coins() == 125));
    }

    @Test
    public void dayAfterTheNextIsLocked() {
        JsonObject plan = server.db.getAsJsonArray("plans").get(0).getAsJsonObject();
        JsonObject third = plan.getAsJsonArray("dayTasks").get(1).getAsJsonObject().deepCopy();
        third.addProperty("id", 103);
        // A copy of day 2 with id 103 makes a third day.
        plan.getAsJsonArray("dayTasks").add(third);
        recordDay(1);
        TrainingDayTaskActivity days = open(TrainingDayTaskActivity.class,
                new Intent(app, TrainingDayTaskActivity.class).putExtra("type", 1).putExtra("partType", 1));
        assertTrue(Host.await(() -> days.dayTasks != null));
        days.dayContainer.getChildAt(1).performClick();
        // With day 1 recorded, day 2 can be started but day 3 shows the unlock button in place of
        // start.
        assertEquals(View.VISIBLE, days.findViewById(R.id.start_btn).getVisibility());
        days.dayContainer.getChildAt(2).performClick();
        assertEquals(View.GONE, days.findViewById(R.id.start_btn).getVisibility());
        assertEquals(View.VISIBLE, days.findViewById(R.id.unlock_btn).getVisibility());
    }
}
