/*
 * Adjusts the step service as the device's screen and clock change. Screen-off sets
 * StepService.sensorInterval to 60 s, and unlocking saves and sets 30 s. Dialog-closing, shutdown
 * and date changes save, while time changes or the per-minute time tick reset and then save.
 * Screen-on changes nothing.
 */
package app.step.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.health.fit.tools.step.service.StepService;

public class ScreenStateReceiver extends BroadcastReceiver {

    public final StepService service;

    public ScreenStateReceiver(StepService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            return;
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            StepService.sensorInterval = 60 * 1000;
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            StepService.save(service);
            StepService.sensorInterval = 30 * 1000;
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                || Intent.ACTION_SHUTDOWN.equals(intent.getAction())
                || Intent.ACTION_DATE_CHANGED.equals(action)) {
            StepService.save(service);
        } else if (Intent.ACTION_TIME_CHANGED.equals(action)
                || Intent.ACTION_TIME_TICK.equals(action)) {
            // reset runs before save, so the save writes the state that reset leaves.
            StepService.reset(service);
            StepService.save(service);
        }
    }
}
