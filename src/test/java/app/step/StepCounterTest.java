/*
 * Feeds made-up accelerometer samples through Robolectric's shadow SensorManager and checks the
 * steps counted by the detector, by the step service and on the home card. walk() sends each value
 * of a step pattern to every registered listener and moves the shadow clock on by gapMs after each
 * sample, so the detector's timing rules see the gaps between peaks. startService() creates a
 * StepService and registers its binder, so activities that bind to the service receive that
 * instance. The tests cover the home card with a changed target and a service restart, the
 * detector's threshold, run and gap rules, and the minute tick that saves the count and clears it
 * on a new day.
 */
package app.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.health.fit.tool.R;
import com.health.fit.tools.step.service.StepService;
import com.health.fit.tools.ui.activites.HomeActivity;
import com.health.fit.tools.ui.activites.mine.StepTargetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.step.sensor.StepCounter;
import com.health.fit.tools.Host;

/** Steps from the accelerometer, the home step card, the day rule. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.step.sensor") // its clock is then the test's
public class StepCounterTest {
    // one step: valley, rise, peak, fall
    static final float[] STEP = {8, 11, 14, 10};
    Context context = RuntimeEnvironment.getApplication();
    SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    /**
     * Added to the shadow SensorManager before each test, since every test gets a fresh
     * application.
     */
    Sensor accelerometer = SensorBuilder.newBuilder().setType(Sensor.TYPE_ACCELEROMETER).build();

    @Before
    public void addSensor() {
        shadowOf(sensors).addSensor(accelerometer);
    }

    /** Feeds steps to every registered listener, one sample every gapMs. */
    void walk(int steps, long gapMs, float[] step) {
        // Each step sends four samples: walk(200, 100, STEP) sends 800 samples spread over 80 s of
        // clock time.
        for (int i = 0; i < steps; i++) {
            for (float m : step) {
                // All of the movement is on z, so the vector's length equals m.
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(accelerometer).setValues(new float[]{0, 0, m}).build());
                // The clock moves after every sample, so peaks of successive steps are four gaps
                // apart: 400 ms at gapMs 100, 160 ms at gapMs 40.
                ShadowSystemClock.advanceBy(Duration.ofMillis(gapMs));
            }
        }
        // Lets work the listeners posted to the main looper run, such as updates to the card's
        // text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    ServiceController<StepService> startService() {
        // Only created, not bound; binding goes through the registration below.
        ServiceController<StepService> service = Robolectric.buildService(StepService.class).create();
        // Whoever binds to StepService now receives this instance's binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, StepService.class), service.get().onBind(new Intent()));
        return service;
    }

    static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void walkingCountsOnTheHomeCardWithTheTargetAndAcrossARestart() throws Exception {
        // Host.server registers a StepService binder of its own, so startService comes after it
        // and the home card binds to the service this test holds.
        Host.server();
        ServiceController<StepService> service = startService();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // 200 steps with peaks 400 ms apart pass the run of ten, so all 200 count.
        walk(200, 100, STEP);
        assertEquals("200", text(home, R.id.step_count_tv));
        assertEquals("0.1", text(home, R.id.km_tv));
        assertEquals("7.5", text(home, R.id.calories_tv));

        // a new target set on its screen shows on the card
        home.findViewById(R.id.set_btn).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        Robolectric.buildActivity(StepTargetActivity.class, next).setup().get().findViewById(R.id.step_rl).performClick();
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.number_picker)).setValue(4);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        // The same run goes on, so these ten count at once: 200 + 10 = 210.
        walk(10, 100, STEP);
        assertEquals("210", text(home, R.id.step_count_tv));
        assertTrue(text(home, R.id.step_target_tv).endsWith("5000"));

        // the day's count survives a restart of the service
        service.destroy();
        // A new service finds today's saved count and starts from 210.
        assertEquals(210, startService().get().currentStep);
    }

    @Test
    public void detectorCountsSwingsOverTheThresholdAfterARunOfTen() {
        StepCounter counter = new StepCounter();
        // Only the detector is registered here; no service or screen is involved.
        sensors.registerListener(counter.detector, accelerometer, SensorManager.SENSOR_DELAY_UI);
        // One step pattern gives one swing, counted in stepCount.
        walk(1, 100, STEP);
        // swings of 1, under the threshold of 2, are no steps
        walk(12, 100, new float[]{8, 8.5f, 9, 8.2f});
        assertEquals(1, counter.stepCount);
        // after that pause of over 3 s a new run starts: nine steps count nothing, the tenth all ten
        walk(9, 100, STEP);
        assertEquals(0, counter.totalSteps);
        walk(1, 100, STEP);
        // The tenth step of a run adds the whole run: 0 before it, 10 after it.
        assertEquals(10, counter.totalSteps);
        // peaks 160 ms apart, under the 250 ms gap: only every other one is a step
        walk(10, 40, STEP);
        assertEquals(15, counter.totalSteps);
    }

    @Test
    public void aMinuteTickSavesTheDayAndZeroesOnlyOnANewDay() {
        StepService service = startService().get();
        // Set directly, without sensor input, so the tick alone decides what is saved.
        service.currentStep = 42;
        // The service handles the minute tick on the main looper, which the idle call below runs.
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(42, service.currentStep);
        // The tick writes the current count under the service's date.
        assertEquals(42, service.database.queryStep(service.date));
        // the count belongs to an earlier day
        service.date = "2000-01-01";
        // The same tick now sees a stored date that is not today and sets the count to zero.
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, service.currentStep);
    }
}
