/*
 * Runs as a bound service that counts steps from accelerometer events and keeps the day's total in
 * the local database. onCreate loads today's stored count, starts the counter from it, and
 * registers the sensor listener and a receiver for screen, time and date broadcasts.
 * StepServiceCallback links counter events back to the service. onStepChanged pushes currentStep
 * to the bound screen, reset starts a fresh day, and save writes the date and count. onDestroy
 * unregisters both listeners before saving.
 */
package com.health.fit.tools.step.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

import app.step.receiver.ScreenStateReceiver;
import app.step.sensor.StepCounter;
import app.storage.SportDatabase;

import d.c.b.d.w.AppUtils;

/**
 * Counts steps from the accelerometer and keeps today's count in the "step" table.
 */
public class StepService extends Service {
    // sampling interval in ms, relaxed while the screen is off
    public static int sensorInterval = 30 * 1000;

    /**
     * Steps counted for date; loaded from the database in onCreate and set to zero by reset.
     */
    public int currentStep;
    // the day currentStep belongs to
    public String date;
    public StepCounter stepCounter;
    public SensorManager sensorManager;
    public ScreenStateReceiver screenReceiver;
    public SportDatabase database;
    public StepBinder binder = new StepBinder();
    // the bound screen that shows the count
    public StepCountCallback stepCountCallback;

    @Override
    public void onCreate() {
        super.onCreate();
        database = new SportDatabase(this);
        date = AppUtils.formatNow("yyyy-MM-dd");
        currentStep = database.queryStep(date);
        stepCounter = new StepCounter();
        // The counter starts from the stored count for today, so the count stays continuous when
        // the service is created again.
        stepCounter.totalSteps = currentStep;
        stepCounter.listener = new StepServiceCallback(this);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The detector must be unregistered in onDestroy with this same object.
        sensorManager.registerListener(stepCounter.detector,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SHUTDOWN);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        screenReceiver = new ScreenStateReceiver(this);
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(stepCounter.detector);
        unregisterReceiver(screenReceiver);
        // Runs after the listener is removed, so no later sensor event can change the count that
        // gets saved.
        save(this);
        super.onDestroy();
    }

    // hands the count to the bound screen
    public void onStepChanged() {
        if (stepCountCallback != null) {
            stepCountCallback.onStepCountChanged(currentStep);
        }
    }

    public static void save(StepService service) {
        // Writes currentStep under date. It must run before reset moves date to a new day if the
        // old day's total is to be kept.
        service.database.saveStep(service.date, service.currentStep);
    }

    // starts a new count when the day has changed
    public static void reset(StepService service) {
        String today = AppUtils.formatNow("yyyy-MM-dd");
        // If date still holds the previous day's string, date becomes today and the count drops to
        // zero. If the day is the same, nothing changes.
        if (!today.equals(service.date)) {
            service.date = today;
            service.currentStep = 0;
            // Keeps the counter's total equal to currentStep after the reset.
            service.stepCounter.totalSteps = 0;
            service.onStepChanged();
        }
    }

    /**
     * Returned by onBind. A bound client calls getService to reach this instance, for example to
     * set stepCountCallback.
     */
    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    public interface StepCountCallback {
        void onStepCountChanged(int steps);
    }
}
