package app.step.sensor;

import com.health.fit.tools.step.service.StepService;
import com.health.fit.tools.step.service.StepServiceCallback;

public class StepCounter {
    public StepDetector detector;
    public StepListener listener;
    // steps in the current run; counting starts once ten follow each other
    public int stepCount = 0;
    public int totalSteps = 0;
    public long lastStepTime = 0;
    public long currentTime = 0;

    public StepCounter() {
        detector = new StepDetector();
        detector.listener = this;

    }

    /**
     * Does nothing without a listener; otherwise it assumes a StepServiceCallback and pushes
     * totalSteps into the service.
     */
    public void notifyListener() {
        if (listener != null) {
            // hand the total to the step service
            StepService service = ((StepServiceCallback) listener).service;
            service.currentStep = totalSteps;
            service.onStepChanged();
        }
    }

}
