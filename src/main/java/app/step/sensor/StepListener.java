/*
 * Declares no methods; StepCounter casts its listener to StepServiceCallback instead.
 */
package app.step.sensor;

public interface StepListener {
}
