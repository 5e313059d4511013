/*
 * Drives each health check under Robolectric from its own screen and checks the report it starts.
 * The eye tests run through VisionDetectActivity tabs; manual entry and the camera run through
 * PhoneDetectActivity pages. Each check ends in an Intent for ReportResultActivity, read back with
 * nextReport. The camera tests push NV21 frames into the shadow camera's preview callback and move
 * the detector's startTime back so the frames look spread over real time. Tests that need the app
 * config call Host.server, then Host.launch, wait for a config key, and end with Host.stop.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.health.fit.tool.R;
import com.health.fit.tools.Host;
import com.health.fit.tools.ui.activites.PhoneDetectActivity;
import com.health.fit.tools.ui.activites.ReportResultActivity;
import com.health.fit.tools.ui.activites.VisionDetectActivity;
import com.health.fit.tools.ui.views.CircleProgressbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

import app.heartrate.camera.HeartRateCameraDetector;
import app.net.AppConfig;
import d.c.b.d.w.AppUtils;

/** The health checks, each from its own screen (eye tests, manual entry, camera), to the report. */
@RunWith(RobolectricTestRunner.class)
public class HealthChecksTest {

    /**
     * Runs main-looper work due within the next 200 ms of Robolectric's clock, so posted tab
     * switches, layout passes and short delays finish before the next step reads views.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one started
     * activity and a later call sees only starts made after it.
     */
    static Intent nextReport(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ReportResultActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The eye tests; the colour-blind tab with made-up plates: its plates are hidden by the code (left empty). */
    static VisionDetectActivity vision(int tab) {
        // Only create runs here, so the colour-blind fragment's plate arrays can be swapped before
        // start and resume build and show its views.
        ActivityController<VisionDetectActivity> c = Robolectric.buildActivity(VisionDetectActivity.class).create();
        if (tab == 2) {
            ColorblindFragment plates = (ColorblindFragment) c.get().adapter.fragments.get(2);
            plates.plateImages = new int[]{R.mipmap.ic_success, R.mipmap.ic_failed, R.mipmap.ic_player, R.mipmap.ic_add_photo, R.mipmap.ic_notify_status};
            plates.plateAnswers = new int[]{1, 2, 3, 4, 5};
        }
        // The activity is taken to visible so its views are attached and performClick reaches
        // their listeners.
        VisionDetectActivity a = c.start().resume().visible().get();
        ((LinearLayout) a.findViewById(R.id.tab_bar)).getChildAt(tab).performClick();
        idle();
        return a;
    }

    // Answers the E letter: right ones by its rotation, wrong ones by a quarter turn more.
    static void answer(VisionExamFragment f, int right, int wrong) {
        // The first `right` answers are correct and the rest are wrong, so answer(f, 3, 2) gives
        // three right and then two wrong.
        for (int i = 0; i < right + wrong; i++) {
            // The E's rotation picks the button: 270 is up, 90 down, 180 left and 0 right. A wrong
            // answer adds 90, so a letter at 90 is answered with (90 + 90) % 360 = 180, the left
            // button.
            int turn = (f.answerDirections.get(f.questionIndex) + (i < right ? 0 : 90)) % 360;
            int id = turn == 270 ? R.id.up_btn : turn == 90 ? R.id.down_btn : turn == 180 ? R.id.left_btn : R.id.right_btn;
            f.getView().findViewById(id).performClick();
        }
    }

    /**
     * Five right at level 1 moves to level 2, which shows ratioSteps[1]. One right and four wrong
     * there then ends the test, and the report carries ratioSteps[0], the level last passed.
     */
    @Test
    public void visionExamToReport() {
        VisionDetectActivity a = vision(0);
        VisionExamFragment f = (VisionExamFragment) a.adapter.fragments.get(0);
        assertEquals(1, f.selectedIndex);
        answer(f, 5, 0);
        assertEquals(2, f.selectedIndex);
        assertEquals("" + AppConfig.ratioSteps[1], f.decimalNumText.getText().toString());
        answer(f, 1, 4);
        Intent report = nextReport(a);
        assertEquals("vision", report.getStringExtra("type"));
        assertEquals(AppConfig.ratioSteps[0], report.getFloatExtra("vision", -1), 0);
    }

    @Test
    public void visionLevelsGoUpDownAndEnd() {
        // The asserts trace the level rule: 3/2 at level 1 stays at 1 with no report; 3/2 at level
        // 5 drops to 4; 4/1 climbs to 5; 0/5 there reports ratioSteps[3].
        VisionDetectActivity a = vision(0);
        VisionExamFragment f = (VisionExamFragment) a.adapter.fragments.get(0);
        answer(f, 3, 2);
        assertEquals(1, f.selectedIndex); // never below level 1
        assertNull(shadowOf(a).getNextStartedActivity());
        // Score cell index n selects level n, whose figure is ratioSteps[n - 1]; cell 5 therefore
        // shows ratioSteps[4].
        f.scoreContainer.getChildAt(5).performClick(); // a score cell selects its own level
        assertEquals("" + AppConfig.ratioSteps[4], f.decimalNumText.getText().toString());
        answer(f, 3, 2);
        assertEquals(4, f.selectedIndex); // failed before any pass: one level down
        answer(f, 4, 1);
        assertEquals(5, f.selectedIndex); // four right: one level up
        answer(f, 0, 5);
        assertEquals(AppConfig.ratioSteps[3], nextReport(a).getFloatExtra("vision", -1), 0);
        // The cell at index ratioSteps.length is the top level. Five right there ends the test
        // with its own figure, ratioSteps[last - 1], since there is no level above.
        int last = AppConfig.ratioSteps.length;
        f.scoreContainer.getChildAt(last).performClick();
        answer(f, 5, 0);
        assertEquals(AppConfig.ratioSteps[last - 1], nextReport(a).getFloatExtra("vision", -1), 0);
    }

    @Test
    public void astigmatismToReport() {
        // The second choice on the astigmatism tab reports the value 1.
        VisionDetectActivity a = vision(1);
        a.adapter.fragments.get(1).getView().findViewById(R.id.choose2_btn).performClick();
        Intent report = nextReport(a);
        assertEquals("astigmatism", report.getStringExtra("type"));
        assertEquals(1, report.getIntExtra("astigmatism", -1));
    }

    @Test
    public void colorblindPlatesToReport() {
        VisionDetectActivity a = vision(2);
        ColorblindFragment f = (ColorblindFragment) a.adapter.fragments.get(2);
        // A submit before any number is typed only shows the hint toast and does not count as a
        // round.
        f.getView().findViewById(R.id.submit_btn).performClick();
        assertEquals(a.getString(R.string.eye_colorblind_hint), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 5; i++) {
            // shuffledOrder maps the round index to a plate, so the typed answer is that plate's
            // own number. Four right and one "1000" give 4 of 5, reported as 80.
            f.numberInput.setText(i < 4 ? "" + f.plateAnswers[f.shuffledOrder.get(f.index)] : "1000");
            f.getView().findViewById(R.id.submit_btn).performClick();
        }
        Intent report = nextReport(a);
        assertEquals("colorblind", report.getStringExtra("type"));
        assertEquals(80, report.getIntExtra("colorblind", -1));

        // the code's own plates (none): the tab opens and a submit starts nothing
        VisionDetectActivity none = vision(0);
        ((LinearLayout) none.findViewById(R.id.tab_bar)).getChildAt(2).performClick();
        idle();
        ColorblindFragment empty = (ColorblindFragment) none.adapter.fragments.get(2);
        empty.numberInput.setText("12");
        empty.getView().findViewById(R.id.submit_btn).performClick();
        assertNull(shadowOf(none).getNextStartedActivity());
        // fewer than five plates: one round a plate when the tab is shown again
        ((LinearLayout) a.findViewById(R.id.tab_bar)).getChildAt(0).performClick();
        idle();
        f.plateImages = new int[]{R.mipmap.ic_success, R.mipmap.ic_failed};
        ((LinearLayout) a.findViewById(R.id.tab_bar)).getChildAt(2).performClick();
        idle();
        for (int i = 0; i < 2; i++) {
            f.numberInput.setText("" + f.plateAnswers[f.shuffledOrder.get(f.index)]);
            f.getView().findViewById(R.id.submit_btn).performClick();
        }
        assertEquals(100, nextReport(a).getIntExtra("colorblind", -1));
    }

    /**
     * The clicked cell needs a view holder. Scrolling to answerIndex and idling lays it out;
     * before that, findViewHolderForAdapterPosition can return null.
     */
    static void tapOddCell(WeaknessFragment f) {
        idle();
        f.recyclerView.scrollToPosition(f.answerIndex);
        idle();
        f.recyclerView.findViewHolderForAdapterPosition(f.answerIndex).itemView.performClick();
    }

    /**
     * The cell colour is read from its GradientDrawable fill, so the check compares the colour set
     * on the cell and not a screen pixel.
     */
    static int cellColor(WeaknessFragment f, int position) {
        View cell = f.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.color_view);
        return ((GradientDrawable) cell.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void weaknessGridToReport() {
        VisionDetectActivity a = vision(3);
        WeaknessFragment f = (WeaknessFragment) a.adapter.fragments.get(3);
        // After one right tap the pass count is 1, and round two draws answerIndex in
        // primaryColors[1] with the others in secondaryColors[1]. (answerIndex + 1) % 4 always
        // names a different cell of the four-cell grid.
        tapOddCell(f);
        assertEquals("1", f.passText.getText().toString());
        idle();
        assertEquals(AppConfig.primaryColors[1], cellColor(f, f.answerIndex));
        assertEquals(AppConfig.secondaryColors[1], cellColor(f, (f.answerIndex + 1) % 4));
        // Setting timeLeft to 1 and running one CountdownTask tick ends the minute at once. The
        // report carries the one pass, and the fragment resets its count to 0 and its clock to 60.
        f.timeLeft = 1; // the 60 s run out
        new CountdownTask(f).run();
        idle();
        Intent report = nextReport(a);
        assertEquals("weakness", report.getStringExtra("type"));
        assertEquals(1, report.getIntExtra("weakness", -1));
        assertEquals(0, f.correctCount);
        assertEquals(60, f.timeLeft);
    }

    @Test
    public void weaknessRoundsGrowTheGridAndEnd() {
        VisionDetectActivity a = vision(3);
        WeaknessFragment f = (WeaknessFragment) a.adapter.fragments.get(3);
        // Grid size per round as the code grows it: four rounds of 4 cells, then three rounds each
        // of 9, 16 and 25, then 36. Later rounds are not checked, since the array stops there.
        int[] cells = {4, 4, 4, 4, 9, 9, 9, 16, 16, 16, 25, 25, 25, 36};
        for (int i = 0; i < AppConfig.primaryColors.length; i++) {
            if (i < cells.length) {
                assertEquals(cells[i], f.cellCount);
            }
            tapOddCell(f);
        }
        // A right tap in every colour round ends the test, and the report counts one pass per
        // entry of primaryColors.
        assertEquals(AppConfig.primaryColors.length, nextReport(a).getIntExtra("weakness", -1));
    }

    @Test
    public void visionChartRows() {
        VisionDetectActivity a = vision(4);
        VisionChartFragment f = (VisionChartFragment) a.adapter.fragments.get(4);
        androidx.recyclerview.widget.RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        // One chart row per ratioSteps entry. The first row shows ratioSteps[0] and holds at least
        // one E view.
        assertEquals(AppConfig.ratioSteps.length, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("" + AppConfig.ratioSteps[0], ((TextView) row.findViewById(R.id.decimal_num_tv)).getText().toString());
        assertTrue(((LinearLayout) row.findViewById(R.id.e_content_view)).getChildCount() > 0);
    }

    /** The manual entry page: the first tab. */
    static BloodPressureInputFragment manual(String type, ActivityController<PhoneDetectActivity>[] out) {
        // setup runs the whole lifecycle. The type extra picks which inputs the first page,
        // pages[0], shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneDetectActivity.class).putExtra("type", type);
        out[0] = Robolectric.buildActivity(PhoneDetectActivity.class, intent).setup();
        idle();
        return (BloodPressureInputFragment) out[0].get().pages[0];
    }

    /**
     * Field 0 means no field is typed into, only the submit click. The latest toast text is
     * returned so the caller can compare the refusal message.
     */
    static String submit(BloodPressureInputFragment f, int field, String value) {
        if (field != 0) {
            ((EditText) f.getView().findViewById(field)).setText(value);
        }
        f.getView().findViewById(R.id.submit_btn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void bloodPressureByHandToReport() throws Exception {
        // The server must run and the user be logged in before launch, so the config and the coin
        // balance come from it.
        Host.server();
        Host.login(true);
        Host.launch(); // the app's start loads the config, with each daily task's coins
        Host.until(() -> AppConfig.findParamValue("bp") != null);
        ActivityController<PhoneDetectActivity>[] c = new ActivityController[1];
        BloodPressureInputFragment f = manual("bp", c);
        assertEquals(View.VISIBLE, f.bpInputView.getVisibility());
        f.measureTimeInput.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picker keeps today's date and takes the picked time, so the field reads today's date
        // followed by " 08:30".
        assertEquals(AppUtils.formatNow("yyyy-MM-dd") + " 08:30", f.measureTimeInput.getText().toString());
        f.spInput.setText("120");
        submit(f, R.id.dp_edittext, "80");
        Intent report = nextReport(c[0].get());
        assertEquals("bp", report.getStringExtra("type"));
        assertEquals(120, report.getIntExtra("sp", -1));
        assertEquals(80, report.getIntExtra("dp", -1));
        // The result time keeps the picked hour and minute and adds seconds, so only its prefix is
        // compared.
        assertTrue(report.getStringExtra("resultTime").startsWith(AppUtils.formatNow("yyyy-MM-dd") + " 08:30:"));

        // the report: value, bar, today's task flag and the posts below
        ReportResultActivity r = Robolectric.buildActivity(ReportResultActivity.class, report).setup().get();
        assertEquals("120/80 mmHg", ((TextView) r.findViewById(R.id.result_tv)).getText().toString());
        assertEquals(View.VISIBLE, r.resultBar.getVisibility());
        // The report marks today's check in the health_config preferences under the type plus
        // today's date.
        assertTrue(r.getSharedPreferences("health_config", 0).getBoolean("bp_" + AppUtils.formatNow("yyyy-MM-dd"), false));
        // The news list loads in the background, so the test waits for at least one item before
        // reading rows.
        assertTrue(Host.await(() -> r.adapter.newsList.size() > 0));
        // post 10 has no media: no play icon on its row
        r.recyclerView.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, r.recyclerView.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.player_iv).getVisibility());
        // today's first check pays its task's coins; a second one the same day pays nothing
        Dialog paid = ShadowDialog.getLatestDialog();
        assertEquals("+5", ((TextView) paid.findViewById(R.id.num_tv)).getText().toString());
        // The +5 dialog matches the server's balance only once the paid coins arrive, so the test
        // polls for 125.
        Host.until(() -> Host.server.coins() == 125);
        Robolectric.buildActivity(ReportResultActivity.class, report).setup();
        // A second report for the same type on the same day leaves the latest dialog unchanged, so
        // no new coin dialog was shown.
        assertEquals(paid, ShadowDialog.getLatestDialog());
        Host.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void manualRangesAndMessages() {
        ActivityController<PhoneDetectActivity>[] c = new ActivityController[1];
        BloodPressureInputFragment bp = manual("bp", c);
        // After recreate, the old fragment is gone, so the page is fetched again from pages[0]
        // before its views are checked.
        c[0].recreate(); // the screen turned: the page is made again from its saved state
        idle();
        bp = (BloodPressureInputFragment) c[0].get().pages[0];
        assertEquals(View.VISIBLE, bp.bpInputView.getVisibility());
        String noTime = bp.getString(R.string.measure_time_placeholder);
        assertEquals(noTime, submit(bp, 0, null));
        // Setting measureTime directly skips the time picker, so the next messages test only the
        // number fields.
        bp.measureTime = new Date();
        assertEquals(bp.getString(R.string.sp_input_placeholder), submit(bp, 0, null));
        // A systolic value of 39 is refused with the dp_input_invalid message. Later, 250 over 251
        // is also refused, while 250 over 40 passes.
        bp.spInput.setText("39");
        assertEquals(bp.getString(R.string.dp_input_invalid), submit(bp, R.id.dp_edittext, "80"));
        bp.spInput.setText("250");
        assertEquals(bp.getString(R.string.dp_input_invalid), submit(bp, R.id.dp_edittext, "251"));
        submit(bp, R.id.dp_edittext, "40");
        assertEquals(250, nextReport(c[0].get()).getIntExtra("sp", -1));

        BloodPressureInputFragment bmp = manual("bmp", c);
        bmp.measureTime = new Date();
        assertEquals(bmp.getString(R.string.bmp_input_placeholder), submit(bmp, 0, null));
        // Pulse must lie within 1 to 150: 0 and 151 are refused and 150 is reported.
        assertEquals(bmp.getString(R.string.bmp_input_invalid), submit(bmp, R.id.bmp_edittext, "0"));
        assertEquals(bmp.getString(R.string.bmp_input_invalid), submit(bmp, R.id.bmp_edittext, "151"));
        submit(bmp, R.id.bmp_edittext, "150");
        assertEquals(150, nextReport(c[0].get()).getIntExtra("bmp", -1));

        BloodPressureInputFragment o2 = manual("o2", c);
        o2.measureTime = new Date();
        assertEquals(o2.getString(R.string.o2_input_placeholder), submit(o2, 0, null));
        // Oxygen above 100 is refused; 100 itself is reported.
        assertEquals(o2.getString(R.string.o2_input_invalid), submit(o2, R.id.o2_edittext, "101"));
        submit(o2, R.id.o2_edittext, "100");
        Intent report = nextReport(c[0].get());
        assertEquals("o2", report.getStringExtra("type"));
        assertEquals(100, report.getIntExtra("o2", -1));
    }

    // ---- camera: preview frames go in through ShadowCamera's preview callback ----

    /** An NV21 frame of 4x2 pixels, all of luma y, with colour v (and u = -v/2) off neutral: v moves green most. */
    static byte[] frame(double luma, double v) {
        // A 4-by-2 NV21 frame is eight luma bytes followed by one interleaved V,U pair for each
        // 2-by-2 block. Here that is four bytes, with V at even offsets and U at odd ones.
        byte[] data = new byte[12];
        for (int i = 0; i < 12; i++) {
            // Worked through the averageChannelValue conversion shown with v at 0: luma 188 gives
            // (188 - 16) * 1192 >> 10 = 200 red, and luma 40 gives 24 * 1192 >> 10 = 27.
            data[i] = (byte) Math.round(i < 8 ? luma : 128 + (i % 2 == 0 ? v : -v / 2));
        }
        return data;
    }

    /** Feeds 30 s of covered frames at 30 a second, with a brightness pulse of hz and size, and a colour swing of breathHz. */
    static void pulse(HeartRateCameraDetector det, double hz, double size, double breathHz) {
        // Frame 0 through 900 is 901 frames, 30 s at 30 a second. The loop stops early once the
        // detector drops its camera at the end of a run.
        for (int i = 0; i <= 900 && det.camera != null; i++) {
            if (i > 0) {
                // Moving startTime back by i thirtieths of a second makes the detector's elapsed
                // time match the frame count without waiting.
                det.startTime = System.currentTimeMillis() - i * 1000L / 30;
            }
            // With size 10 the luma swings from 178 to 198. Even its low point gives (178 - 16) *
            // 1192 >> 10 = 188 red, so the finger never reads as off.
            double luma = 188 + size * Math.sin(2 * Math.PI * hz * i / 30);
            shadowOf(det.camera).invokePreviewCallback(frame(luma, 6 * Math.sin(2 * Math.PI * breathHz * i / 30)));
        }
    }

    /**
     * The camera page with its views set by hand: its onCreateView stops at the hidden chart colours
     * (Color.parseColor("")), so the page is added without a view.
     */
    static PhoneDetectFragment cameraPage(String type, ActivityController<PhoneDetectActivity>[] out) {
        // Only create runs, and the camera page is then added with commitNow and no view, so every
        // view the detection writes to is set here by hand.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneDetectActivity.class).putExtra("type", type);
        out[0] = Robolectric.buildActivity(PhoneDetectActivity.class, intent).create();
        PhoneDetectActivity a = out[0].get();
        PhoneDetectFragment f = (PhoneDetectFragment) a.pages[1];
        a.getSupportFragmentManager().beginTransaction().add(f, "camera").commitNow();
        f.helpView = new View(a);
        f.detectView = new View(a);
        f.statusText = new TextView(a);
        f.bmpText = new TextView(a);
        f.o2Text = new TextView(a);
        f.dpText = new TextView(a);
        f.spText = new TextView(a);
        f.progressBar = new CircleProgressbar(a);
        f.chart = new LineChart(a);
        f.previewSurface = new SurfaceView(a);
        f.cameraHelper = new HeartRateCameraDetector(f.previewSurface);
        // The camera permission is granted before the start click, so the click opens the camera
        // and begins the preview.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        View start = new View(a);
        start.setId(R.id.start_btn);
        f.onClick(start);
        // The preview is set to 4 by 2 to match the frames built by frame(), so each 12-byte
        // buffer fills exactly one preview.
        f.cameraHelper.camera.getParameters().setPreviewSize(4, 2);
        return f;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cameraFingerOffResetsAndEstimates() {
        ActivityController<PhoneDetectActivity>[] c = new ActivityController[1];
        PhoneDetectFragment f = cameraPage("bmp", c);
        HeartRateCameraDetector det = f.cameraHelper;
        Camera camera = det.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        // Detection runs with the flash in torch mode, lighting the finger.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        for (int i = 0; i < 10; i++) {
            shadowOf(camera).invokePreviewCallback(frame(188, 0));
        }
        shadowOf(camera).invokePreviewCallback(frame(40, 0)); // finger off: red under 170
        assertEquals(f.getString(R.string.detection_interruption), f.statusText.getText().toString());
        // A frame with the finger off clears the start time, the frame count and the samples, so
        // the next run starts from nothing.
        assertEquals(0, det.startTime);
        assertEquals(0, det.frameCount);
        assertTrue(det.pulseSamples.isEmpty());
        pulse(det, 1.5, 10, 0); // 90 a minute
        Intent report = nextReport(c[0].get());
        assertEquals("bmp", report.getStringExtra("type"));
        assertEquals(90, report.getIntExtra("bmp", -1), 2);
        // A finished run releases the camera.
        assertTrue(shadowOf(camera).isReleased());

        // blood pressure and oxygen: the page joins them under hidden type names, so joined by hand;
        // a run with no pulse in range (300 a minute) fails and starts over
        f = cameraPage("bp", c);
        det = f.cameraHelper;
        det.bloodPressureListener = f.detectCallback;
        // 5 Hz lies above the 4 Hz top of the band that heartFrequency searches.
        pulse(det, 5, 10, 0);
        assertEquals(f.getString(R.string.detection_failed), f.statusText.getText().toString());
        // processing is cleared after the failure, which lets the next pulse run be taken up.
        assertFalse(det.processing.get());
        pulse(det, 1.2, 10, 0);
        assertEquals("bp", nextReport(c[0].get()).getStringExtra("type"));
        // The blood pressure result puts systolic above diastolic and writes spValue into spText.
        assertTrue(f.spValue > f.dpValue);
        assertEquals("" + f.spValue, f.spText.getText().toString());

        // oxygen from the two channels' relative spread, pulse from the first
        f = cameraPage("o2", c);
        f.cameraHelper.oxygenListener = f.detectCallback;
        pulse(f.cameraHelper, 1.2, 10, 0);
        assertEquals("o2", nextReport(c[0].get()).getStringExtra("type"));
        // Steady frames with no colour swing give an oxygen value of exactly 95.
        assertEquals(95, f.o2Value);

        // breathing: the brightness swing gives 30 a minute, out of 10..24, so the green one (18) is taken
        f = cameraPage("o2", c);
        f.cameraHelper.breathListener = f.detectCallback;
        pulse(f.cameraHelper, 0.5, 2, 0.3);
        // Breathing comes from the colour channel's swing. Its 0.3 Hz is 18 a minute, within the
        // 0.1 to 1 Hz band that breathFrequency searches.
        assertEquals(18, f.o2Value, 1);
    }
}
