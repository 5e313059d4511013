package com.health.fit.tools.step.service;

import app.step.sensor.StepListener;

/**
 * Ties the step counter to the service that keeps the count.
 */
public class StepServiceCallback implements StepListener {
    public final StepService service;

    /**
     * Made in StepService.onCreate and set as the counter's listener.
     */
    public StepServiceCallback(StepService service) {
        this.service = service;
    }
}
