/*
 * Connects the home screen to the step counting service: once bound, it installs a callback that
 * copies each new step count into the fragment and, when present, into its adapter, refreshing the
 * first row. The callback is invoked at once with the service's current count, so the screen is
 * filled without waiting for the next step.
 */
package app.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.health.fit.tools.step.service.StepService;
import com.health.fit.tools.ui.fragments.HomeFragment;

public class StepServiceConnection implements ServiceConnection{

    public final HomeFragment fragment;

    public StepServiceConnection(HomeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

        StepService stepService = ((StepService.StepBinder) service).getService();
        StepService.StepCountCallback callback = new StepService.StepCountCallback() {
            @Override
            public void onStepCountChanged(int steps) {
                fragment.stepCount = steps;
                // The adapter may not exist yet; the count is still kept in stepCount.
                if(fragment.adapter !=null){
                    fragment.adapter.stepCount = steps;
                    // refresh the first item, which shows the step count
                    fragment.adapter.notifyItemRangeChanged(0, 1, null);
                }
            }
        };
        stepService.stepCountCallback = callback;
        // Calling the callback right away pushes the count the service already holds.
        stepService.stepCountCallback.onStepCountChanged(stepService.currentStep);
    }

    /**
     * Nothing is cleared here, so the callback assigned on connection stays set on the service
     * object.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
