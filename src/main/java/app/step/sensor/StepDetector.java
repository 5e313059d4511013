/*
 * Detects steps from accelerometer events by tracking the magnitude of the acceleration vector and
 * finding peak-to-valley swings in it. Each event updates the rising or falling state. A
 * qualifying peak is counted into the StepCounter held in listener when its swing reaches the
 * current threshold and it comes at least intervals ms after the last accepted peak. Swing sizes
 * also feed a four-entry history whose average sets the next threshold. listener must be set
 * before events arrive, as StepCounter's constructor does.
 */
package app.step.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class StepDetector implements SensorEventListener {

    public StepCounter listener;

    public StepDetector() {

    }

    public float[] accelValues = new float[3];
    public float[] history = new float[4];
    public int historyCount = 0;
    public boolean rising = false;
    public int peakCount = 0;
    public int lastPeakCount = 0;
    public boolean wasRising = false;
    public float peakValue = 0;
    public float valleyValue = 0;
    public long lastPeakTime = 0;
    public long lastTime = 0;
    public long now = 0;
    public float magnitude = 0;
    public float lastMagnitude = 0;
    /**
     * Starting swing threshold, replaced by the history-based value once four swings are stored;
     * intervals is the minimum gap in ms between accepted peaks.
     */
    public float threshold = 2.0f;
    public int intervals = 250;

    @Override
    public void onSensorChanged(SensorEvent event) {

        // calculate magnitude
        for (int i = 0; i < 3; i++) {
            accelValues[i] = event.values[i];
        }
        // The magnitude does not depend on orientation; a phone at rest reads about gravity, near
        // 9.8.
        magnitude = (float) Math.sqrt(accelValues[0] * accelValues[0] + accelValues[1]
                * accelValues[1] + accelValues[2] * accelValues[2]);

        // Zero marks that no earlier sample exists, so the first event only seeds lastMagnitude.
        if (lastMagnitude == 0) {
            // first run
            lastMagnitude = magnitude;
        } else {
            wasRising = rising;
            // peakCount counts consecutive non-falling samples; the first fall saves it into
            // lastPeakCount so the peak check can see how long the rise lasted.
            if (magnitude >= lastMagnitude) {
                rising = true;
                peakCount++;
            } else {
                rising = false;
                lastPeakCount = peakCount;
                peakCount = 0;
            }

            boolean swing = false;

            if (rising == false && wasRising == true) {

                // A peak counts if the rise lasted at least two samples or the peak reached 20, so
                // single-sample bumps below 20 are ignored.
                if (lastPeakCount >= 2 || lastMagnitude >= 20){
                    peakValue = lastMagnitude;
                    swing = true;
                }

            } else if (wasRising == false && rising == true) {
                valleyValue = lastMagnitude;
            }

            if (swing == true) {
                // lastTime keeps the previous peak time because the step check below overwrites
                // lastPeakTime, and the threshold update still needs the old gap.
                lastTime = lastPeakTime;
                now = System.currentTimeMillis();
                if ((now - lastTime >= intervals) && (peakValue - valleyValue >= threshold)) {
                    lastPeakTime = now;
                    // step detected

                    listener.lastStepTime = listener.currentTime;
                    listener.currentTime = System.currentTimeMillis();
                    // A step within 3000 ms of the previous one extends the run. The first nine
                    // steps only raise stepCount, the tenth adds all ten to totalSteps, and later
                    // ones add one each, with every counted step notifying the service. A longer
                    // gap restarts the run at 1, as the very first step always does because
                    // currentTime starts at 0.
                    if (listener.currentTime - listener.lastStepTime <= 3000) {
                        if (listener.stepCount < 9) {
                            listener.stepCount = listener.stepCount + 1;
                        } else {
                            if (listener.stepCount == 9) {
                                listener.stepCount = listener.stepCount + 1;
                                listener.totalSteps = listener.totalSteps + listener.stepCount;
                            } else {
                                listener.totalSteps = listener.totalSteps + 1;
                            }
                            listener.notifyListener();
                        }
                    } else {
                        listener.stepCount = 1;
                    }
                }

                // Swings of at least 1.3 feed the history even when below the current threshold.
                // Once four are stored, their average picks the next threshold before the oldest
                // is shifted out, e.g. swings 5, 6, 4, 5 average 5 and give 2.3. While the history
                // fills, the threshold stays unchanged.
                if (now - lastTime >= intervals && (peakValue - valleyValue >= 1.3f)) {
                    // add this value to the peak-to-valley history, then calculate the new threshold
                    float average = 0;
                    float limit = threshold;
                    lastPeakTime = now;

                    if (historyCount >= 4) {
                        for (int i = 0; i < 4; ++i) {
                            average += history[i];
                        }
                        average = average / 4;

                        if (average >= 8) {
                            limit = 4.3f;
                        } else if (average >= 7 && average < 8) {
                            limit = 3.3f;
                        } else if (average >= 4 && average < 7) {
                            limit = 2.3f;
                        } else if (average >= 3 && average < 4) {
                            limit = 2.0f;
                        } else {
                            limit = 1.3f;
                        }

                        for (int i = 1; i < 4; ++i) {
                            history[i - 1] = history[i];
                        }
                        history[3] = peakValue - valleyValue;

                    } else {
                        history[historyCount] = peakValue - valleyValue;
                        historyCount++;
                    }

                    threshold = limit;
                }
            }
        }
        lastMagnitude = magnitude;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
