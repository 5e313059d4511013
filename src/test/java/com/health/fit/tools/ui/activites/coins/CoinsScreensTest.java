/*
 * Drives the coin screens through Robolectric and checks both what each screen shows and the
 * balance that the ApiServer from Host.server() holds. Before each test, start() takes that server
 * and logs in; Host.stop() runs after each test. Screens are built with
 * buildActivity(...).setup(). Data from the server is checked by handing the expected state to
 * until, so a test acts only after the screen has it. The balance checks start from 120, which
 * signInLoggedOutGoesToLogin confirms.
 */
package com.health.fit.tools.ui.activites.coins;

import static com.health.fit.tools.Host.login;
import static com.health.fit.tools.Host.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.TextView;


import com.google.gson.Gson;
import com.health.fit.tool.R;
import com.health.fit.tools.bean.TodaySignBean;
import com.health.fit.tools.ui.activites.PhoneDetectActivity;
import com.health.fit.tools.ui.activites.VisionDetectActivity;
import com.health.fit.tools.ui.activites.mine.CoinsActivity;
import com.health.fit.tools.ui.activites.mine.ProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import app.content.api.ConfigParamCallback;
import app.content.api.MainViewModel;
import app.login.GoogleLoginHelper;
import app.net.AppConfig;
import app.net.HttpClient;
import com.health.fit.tools.Host;

import server.ApiServer;

/** The coin screens (balance, sign-in, daily tasks, mall, lucky draw) driven as a user would, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CoinsScreensTest {
    /**
     * Set in start() before each test; tests read coins() from it to check what reached the server
     * and not only what the screen shows.
     */
    ApiServer server;
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = Host.server();
        // The user is logged in before any screen is built, so signing and exchanging go to the
        // server instead of the login flow.
        login(true);
    }

    @After
    public void stop() {
        Host.stop();
    }

    /**
     * Finds the view by id under root and reads its text; the cast fails if the view is not a
     * TextView, and a missing id gives a NullPointerException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void coinTotalAndHistory() throws Exception {
        CoinsActivity activity = Robolectric.buildActivity(CoinsActivity.class).setup().get();
        // Waits on both conditions together, so the history size and the total of 120 are both
        // loaded before the first entry is read.
        until(() -> activity.adapter.coins.size() == 2 && activity.totalTv.getText().toString().equals("120"));
        assertEquals("Daily sign-in", activity.adapter.coins.get(0).getName());
    }

    @Test
    public void signInTodayThenRefused() throws Exception {
        SignDailyActivity activity = Robolectric.buildActivity(SignDailyActivity.class).setup().get();
        // Before signing, day 1 is already selected and day 2 is not, and the seventh day's reward
        // reads 50; this waits until the sign data has been applied.
        until(() -> activity.dayCountViews.get(6).getText().toString().equals("50") && activity.dayViews.get(1).isSelected());
        assertFalse(activity.dayViews.get(2).isSelected());
        // Signing adds 15: the total goes from 120 to 135, the dialog's num_tv shows +15, day 2
        // turns selected and the button is disabled.
        activity.signButton.performClick();
        until(() -> activity.dayViews.get(2).isSelected());
        assertFalse(activity.signButton.isEnabled());
        assertEquals("135", activity.totalCoinsTv.getText().toString());
        assertEquals("+15", text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.num_tv));
        // Calls onClick directly to send a second sign-in on the same day; the refusal comes back
        // as a toast and the server's balance stays at 135.
        activity.onClick(activity.signButton);
        until(() -> "You have already signed in today".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(135, server.coins());
        // a day that the server's records leave out shows as not signed
        SignDailyActivity.applyTodaySign(activity, new Gson().fromJson(
                "{restart: false, currentDayIndex: 2, records: [{'1': true}, {}], successiveTimes: 1}", TodaySignBean.class));
        assertFalse(activity.dayViews.get(1).isSelected());
    }

    @Test
    public void signInLoggedOutGoesToLogin() throws Exception {
        login(false);
        SignDailyActivity activity = Robolectric.buildActivity(SignDailyActivity.class).setup().get();
        activity.findViewById(R.id.sign_btn).performClick();
        // Logged out, the sign button starts the Google sign-in for result instead of signing, and
        // the balance stays at 120.
        assertEquals(GoogleLoginHelper.REQUEST_SIGN_IN, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals(120, server.coins());
    }

    @Test
    public void dailyTaskRowsStartTheirTasks() throws Exception {
        // Loads the config params through the app's own callback and waits for its profile entry,
        // so the task rewards are known when the screen is built; index 5 then shows 20.
        HttpClient.getInstance().request("https://server.example/api/v1/findConfigParams", new ConfigParamCallback(new MainViewModel(), context));
        until(() -> AppConfig.findParamValue("profile") != null);
        ActivityController<SignDailyActivity> controller = Robolectric.buildActivity(SignDailyActivity.class).setup();
        SignDailyActivity activity = controller.get();
        assertEquals("20", activity.taskCountViews.get(5).getText().toString());
        // Parallel arrays: button i must open screens[i] with the type extra types[i]; the three
        // phone-detect tasks differ only by type, and the eye and profile tasks carry none.
        int[] buttons = {R.id.start_eye_btn, R.id.start_bp_btn, R.id.start_bmp_btn, R.id.start_o2_btn, R.id.start_user_btn};
        Class<?>[] screens = {VisionDetectActivity.class, PhoneDetectActivity.class, PhoneDetectActivity.class, PhoneDetectActivity.class, ProfileActivity.class};
        String[] types = {null, "bp", "bmp", "o2", null};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass sees only what
            // its own click started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getStringExtra("type"));
        }
        activity.findViewById(R.id.start_share_btn).performClick();
        Intent[] sheet = new Intent[1];
        // The one-slot array lets the lambda keep the chooser intent it found, which receiveResult
        // needs next.
        until(() -> (sheet[0] = shadowOf(activity).getNextStartedActivity()) != null && Intent.ACTION_CHOOSER.equals(sheet[0].getAction()));
        // back from sharing: the share pays, and shows done for today
        shadowOf(activity).receiveResult(sheet[0], Activity.RESULT_OK, null);
        // RESULT_OK from the share sheet pays the share reward, and the server goes from 120 to
        // 130.
        until(() -> server.coins() == 130);
        // Pause and resume make the screen read its task state again; the share task at index 4 is
        // then disabled as done.
        controller.pause().resume();
        assertFalse(activity.taskButtons.get(4).isEnabled());
    }

    @Test
    public void taskDoneTodayShowsDone() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The key is bp_ followed by today's date as yyyy-MM-dd; commit() writes it before the
        // screen is built and reads it.
        context.getSharedPreferences("health_config", Context.MODE_PRIVATE).edit().putBoolean("bp_" + today, true).commit();
        SignDailyActivity activity = Robolectric.buildActivity(SignDailyActivity.class).setup().get();
        // Only the bp task at index 1 is marked, so it shows done and is disabled, while the eye
        // task at index 0 stays enabled.
        assertFalse(activity.taskButtons.get(1).isEnabled());
        assertEquals(context.getString(R.string.done), activity.taskButtons.get(1).getText().toString());
        assertTrue(activity.taskButtons.get(0).isEnabled());
    }

    @Test
    public void mallGiftExchangeAndRecords() throws Exception {
        CoinsMallActivity mall = Robolectric.buildActivity(CoinsMallActivity.class).setup().get();
        until(() -> mall.adapter.goods.size() == 3);
        // Measures and lays out the list at 1080 by 5000 pixels so its rows are bound and position
        // 1 has a view holder to click.
        mall.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        mall.recyclerView.layout(0, 0, 1080, 5000);
        mall.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(mall).getNextStartedActivity();
        assertEquals(GiftDetailActivity.class.getName(), open.getComponent().getClassName());

        GiftDetailActivity gift = Robolectric.buildActivity(GiftDetailActivity.class, open).setup().get();
        assertEquals("Water bottle", gift.nameText.getText().toString());
        exchange(gift);
        until(() -> context.getString(R.string.exchange_success).equals(ShadowToast.getTextOfLatestToast()));
        // The exchange costs 100: the balance falls from 120 to 20.
        assertEquals(20, server.coins());

        // Reuses the intent with its goods extra replaced by the adapter's item 1; with 20 coins
        // left the server refuses, and the balance stays 20.
        open.putExtra("goods", mall.adapter.goods.get(1));
        GiftDetailActivity mat = Robolectric.buildActivity(GiftDetailActivity.class, open).setup().get();
        exchange(mat);
        until(() -> "Not enough coins".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, server.coins());

        mall.findViewById(R.id.record_tv).performClick();
        Intent recordsIntent = shadowOf(mall).getNextStartedActivity();
        assertEquals(ExRecordActivity.class.getName(), recordsIntent.getComponent().getClassName());
        ExRecordActivity records = Robolectric.buildActivity(ExRecordActivity.class, recordsIntent).setup().get();
        // Only one exchange succeeded, so the record list holds one entry.
        until(() -> records.adapter.records.size() == 1);
        assertEquals("Water bottle", records.adapter.records.get(0).getProductTitle());
    }

    /**
     * The exchange button must show an AlertDialog; its positive button confirms, and the outcome
     * comes later as a toast.
     */
    void exchange(GiftDetailActivity gift) {
        gift.findViewById(R.id.exchange_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void luckyWheelSpinAndWinningRecords() throws Exception {
        LuckyDrawActivity activity = Robolectric.buildActivity(LuckyDrawActivity.class).setup().get();
        // config is set once the draw settings have arrived; the screen then shows 5 draws left
        // and two children in the flipper.
        until(() -> activity.config != null);
        assertEquals("5", activity.timesText.getText().toString());
        assertEquals(2, activity.viewFlipper.getChildCount());
        activity.pointerImage.performClick();
        until(() -> activity.lastResult != null);
        assertEquals("4", activity.timesText.getText().toString());
        // One draw lowers the draws left to 4 and sets the server's balance to 100 plus the drawn
        // amount, so an amount of 30 gives 130.
        assertEquals(100 + activity.lastResult.getData().getAmount(), server.coins());

        // the wheel stops with the drawn item under the pointer
        RotateAnimation spin = (RotateAnimation) activity.turntableImage.getAnimation();
        // RotateAnimation has no getter for its end angle, so the private mToDegrees field is read
        // by reflection.
        Field to = RotateAnimation.class.getDeclaredField("mToDegrees");
        to.setAccessible(true);
        float angle = activity.lastResult.getData().getAngle();
        // Java's % keeps the dividend's sign, so adding 360 and taking % again brings the sum into
        // 0 to 360. An end of 3410 and an angle of 190 give 3600, which is 0, so the drawn item
        // sits under the pointer.
        assertEquals(0, ((to.getFloat(spin) + angle) % 360 + 360) % 360, 0.01);

        // Moves the main looper four seconds on so the spin ends and the result dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        LuckyDrawRecordActivity records = Robolectric.buildActivity(LuckyDrawRecordActivity.class).setup().get();
        // A draw without a prize adds no winning record, so the record screen expects 0 or 1
        // entries.
        int wins = activity.lastResult.getData().isPrize() ? 1 : 0;
        until(() -> records.adapter.records.size() == wins);
    }
}
