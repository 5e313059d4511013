/*
 * Turns camera preview frames into pulse, blood-pressure, oxygen and breathing readings.
 * startCamera turns on the torch and attaches previewCallback, and surfaceCallback attaches it
 * again when the surface changes. Each frame then goes through a busy-flag guard, per-channel
 * averaging, a covered-lens check, a timer started on the first covered frame, and either a
 * progress report or the final estimates. The sample lists, the two running sums, frameCount,
 * startTime and the processing flag are shared between frames. reset clears them, and stopCamera
 * releases the camera and then calls reset.
 */
package app.heartrate.camera;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.health.fit.tool.R;

import common.util.ToastUtils;
import app.fragment.PhoneDetectFragment;
import app.fragment.PhoneDetectFragment.MeasureCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Measures from camera preview frames while a finger covers the lens. Each kept frame adds one
 * sample per list, and after measureSeconds of covered time each non-null listener gets a result.
 * Every listener must be a MeasureCallback, because its start, signal-lost and error calls cast it.
 */
public class HeartRateCameraDetector {
    /**
     * Null until startCamera runs and set back to null by stopCamera; surfaceChanged only rebinds
     * the preview while this is non-null.
     */
    public Camera camera;
    public int age;
    public ArrayList<Double> channel1Samples;
    public ArrayList<Double> pulseSamples;
    public ArrayList<Double> channel2Samples;
    /**
     * Incremented only on frames that arrive before the time is up, so when results are computed
     * the sample lists hold one more entry than this count.
     */
    public int frameCount;
    public int gender;
    public int height;
    /**
     * Each of the four listeners may be null and is then skipped. A non-null one must be a
     * MeasureCallback, because the start, signal-lost and error paths cast it unconditionally.
     */
    public ResultListener bloodPressureListener;
    /**
     * Seconds of continuously covered lens needed before results are computed; it is also the
     * denominator of the progress percentage.
     */
    public int measureSeconds;
    public SurfaceHolder surfaceHolder;
    /**
     * Running sums of the per-frame channel averages, divided by frameCount to get the means used
     * by the oxygen estimate.
     */
    public double sumChannel2;
    public double sumChannel1;
    /**
     * Zero is the sentinel for no covered frame yet; the first frame that passes the covered check
     * stamps it and fires onStart.
     */
    public long startTime;
    /**
     * True while a frame is being handled, and left true after results are delivered, so later
     * frames return early until reset or stopCamera clears it.
     */
    public final AtomicBoolean processing;
    public ResultListener heartRateListener;
    public int weight;
    public ResultListener oxygenListener;
    public ResultListener breathListener;

    public SurfaceHolder.Callback surfaceCallback;
    public Camera.PreviewCallback previewCallback;

    public HeartRateCameraDetector(SurfaceView surfaceView) {
        this.camera = null;
        this.startTime = 0L;
        this.sumChannel1 = 0.0;
        this.sumChannel2 = 0.0;
        this.processing = new AtomicBoolean(false);
        this.pulseSamples = new ArrayList<>();
        this.channel1Samples = new ArrayList<>();
        this.channel2Samples = new ArrayList<>();
        this.frameCount = 0;
        // Body data defaults read only by the blood-pressure estimate; gender 1 selects the larger
        // offset there.
        this.gender = 1;
        this.age = 30;
        this.weight = 70;
        this.height = 170;
        this.measureSeconds = 30;
        this.surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                // Rebinds display, frame callback and preview whenever the surface changes, which
                // covers a surface that was not ready when startCamera attached it; any exception
                // is ignored.
                if (HeartRateCameraDetector.this.camera != null) {
                    try {
                        HeartRateCameraDetector.this.camera.setPreviewDisplay(HeartRateCameraDetector.this.surfaceHolder);
                        HeartRateCameraDetector.this.camera.setPreviewCallback(HeartRateCameraDetector.this.previewCallback);
                        HeartRateCameraDetector.this.camera.startPreview();
                    } catch (Throwable ex) {
                    }
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                Log.e("test", "surfaceDestroyed");
            }
        };
        this.previewCallback = new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // A missing frame or preview size throws instead of being skipped.
                if (data == null) {
                    throw new NullPointerException();
                }
                Camera.Size previewSize = camera.getParameters().getPreviewSize();
                if (previewSize == null) {
                    throw new NullPointerException();
                }
                // Drops the frame if another one is still being handled or results have already
                // been produced.
                if (!HeartRateCameraDetector.this.processing.compareAndSet(false, true)) {
                    return;
                }
                int width = previewSize.width;
                int height = previewSize.height;

                // Each average is computed on a fresh clone of the frame bytes, so the three calls
                // never share one array.
                double rgbaValue = ToastUtils.averageChannelValue(data.clone(), height, width, 3);
                double redValue = ToastUtils.averageChannelValue(data.clone(), height, width, 1);
                double greenValue = ToastUtils.averageChannelValue(data.clone(), height, width, 2);

                // Samples are recorded before the covered check, but a failing frame's reset
                // clears them again right away.
                HeartRateCameraDetector.this.sumChannel1 += redValue;
                HeartRateCameraDetector.this.sumChannel2 += greenValue;
                HeartRateCameraDetector.this.pulseSamples.add(rgbaValue);
                HeartRateCameraDetector.this.channel1Samples.add(redValue);
                HeartRateCameraDetector.this.channel2Samples.add(greenValue);

                // A redValue below 170 means the lens is not covered. Every listener gets
                // onSignalLost and reset restarts the whole measurement, so the next covered frame
                // begins a new timer and fires onStart again.
                if (redValue < 170) {
                    if (bloodPressureListener != null) {
                        ((MeasureCallback) bloodPressureListener).onSignalLost();
                    }
                    if (heartRateListener != null) {
                        ((MeasureCallback) heartRateListener).onSignalLost();
                    }
                    if (oxygenListener != null) {
                        ((MeasureCallback) oxygenListener).onSignalLost();
                    }
                    if (breathListener != null) {
                        ((MeasureCallback) breathListener).onSignalLost();
                    }
                    reset();
                    return;
                }

                // Only the first covered frame after a reset enters here, because startTime stays
                // non-zero until the next reset.
                if (HeartRateCameraDetector.this.startTime == 0L) {
                    HeartRateCameraDetector.this.startTime = System.currentTimeMillis();
                    // 通知开始监听
                    if (bloodPressureListener != null) {
                        ((MeasureCallback) bloodPressureListener).onStart();
                    }
                    if (heartRateListener != null) {
                        ((MeasureCallback) heartRateListener).onStart();
                    }
                    if (oxygenListener != null) {
                        ((MeasureCallback) oxygenListener).onStart();
                    }
                    if (breathListener != null) {
                        ((MeasureCallback) breathListener).onStart();
                    }
                }

                long nowTime = System.currentTimeMillis();
                // Elapsed covered time in seconds; for example, 30500 ms gives 30.5, which meets
                // the default limit of 30.
                final double allUseTime = (nowTime - HeartRateCameraDetector.this.startTime) / 1000.0;
                if (allUseTime >= HeartRateCameraDetector.this.measureSeconds) {
                    //更新反馈结果
                    if (HeartRateCameraDetector.this.bloodPressureListener != null) {
                        double readvalueOne1;
                        double readvalueOne2;
                        int dbpOne;
                        int sbpOne;
                        final Double[] doubles = (pulseSamples.toArray(new Double[pulseSamples.size()]));
                        final int size = doubles.length;
                        final Double[] doubles1 = (pulseSamples.toArray(new Double[pulseSamples.size()]));
                        // The sampling rate passed in is samples per elapsed second, e.g. 900
                        // samples over 30 s gives 30; the returned frequency is scaled by 60 and
                        // rounded up.
                        readvalueOne1 = (int) Math.ceil(60 * ToastUtils.heartFrequency(doubles, size, (size / allUseTime)));
                        readvalueOne2 = (int) Math.ceil(60 * ToastUtils.heartFrequency(doubles1, size, (size/ allUseTime)));
                        if (!(readvalueOne1 > 45.0D) && !(readvalueOne1 < 200.0D)) {
                            if (!(readvalueOne2 > 45.0D) && !(readvalueOne2 < 200.0D)) {
                                readvalueOne1 = 0;
                            } else {
                                readvalueOne1 = readvalueOne2;
                            }
                        } else if (readvalueOne2 > 45.0D || readvalueOne2 < 200.0D) {
                            readvalueOne1 = (readvalueOne1 + readvalueOne2) / 2;
                        }

                        // Only a combined heart value from 45 to 200 inclusive goes on to the
                        // estimate; anything else reports onError and restarts the measurement.
                        if (!(readvalueOne1 < 45.0D) && !(readvalueOne1 > 200.0D)) {
                            // 由心率、体重、身高、年龄和性别估算
                            int heartValue = (int) readvalueOne1;
                            // Worked with the defaults and a heart value of 70: bodySurface is
                            // about 1.81, base about 68.7, r about 1.727 and pressure about 39.8.
                            // With offset 92.5 this gives sbpOne 132 and dbpOne 79.
                            double bodySurface = Math.pow(HeartRateCameraDetector.this.height, 0.725D) * (Math.pow(HeartRateCameraDetector.this.weight, 0.425D) * 0.007184D);
                            double base = bodySurface * 40.4D + ((364.5D - 1.23D * heartValue - 35) * 0.25D + -6.6D - 0.62D * heartValue) - 0.51D * (HeartRateCameraDetector.this.age);
                            final double r = 0.013D * (HeartRateCameraDetector.this.weight) - 0.007D * (HeartRateCameraDetector.this.age) - 0.004D * heartValue + 1.307;
                            final double pressure = base / r;
                            // The offset is 92.5 when gender is 1 and 8.325 otherwise; sbp adds
                            // pressure to it and dbp subtracts a third of pressure from it.
                            final double offset = (HeartRateCameraDetector.this.gender == 1 ? 5.0D : 0.45D) * 18.5D;
                            sbpOne = (int) (1.0D * pressure + offset);
                            dbpOne = (int) (offset - pressure / 3.0D);
                            MeasureCallback callback = (MeasureCallback) HeartRateCameraDetector.this.bloodPressureListener;
                            // On success the result goes straight into the listener's fragment
                            // fields and views, and a report is opened; no reset follows, so
                            // processing stays true and later frames are ignored.
                            PhoneDetectFragment fragment = callback.fragment;
                            fragment.dpValue = dbpOne;
                            fragment.spValue = sbpOne;
                            fragment.statusText.setText(R.string.detection_success);
                            PhoneDetectFragment.openReport(callback.fragment);
                            callback.fragment.dpText.setText(dbpOne + "");
                            callback.fragment.spText.setText(sbpOne + "");
                        } else {
                            ((MeasureCallback) HeartRateCameraDetector.this.bloodPressureListener).onError();
                            HeartRateCameraDetector.this.reset();
                        }
                    }

                    if (HeartRateCameraDetector.this.heartRateListener != null) {
                        //测心率
                        final Double[] doubles = (pulseSamples.toArray(new Double[pulseSamples.size()]));
                        final int size = doubles.length;
                        final Double[] doubles1 = (pulseSamples.toArray(new Double[pulseSamples.size()]));
                        double readvalueTwo1 = (int) Math.ceil(60 * ToastUtils.heartFrequency(doubles, size, size / allUseTime));
                        double readvalueTwo2 = (int) Math.ceil(60 * ToastUtils.heartFrequency(doubles1, size, size / allUseTime));
                        if (!(readvalueTwo1 > 45.0D) && !(readvalueTwo1 < 200.0D)) {
                            if (!(readvalueTwo2 > 45.0D) && !(readvalueTwo2 < 200.0D)) {
                                readvalueTwo1 = 0;
                            } else {
                                readvalueTwo1 = readvalueTwo2;
                            }
                        } else if (readvalueTwo2 > 45.0D || readvalueTwo2 < 200.0D) {
                            readvalueTwo1 = (readvalueTwo1 + readvalueTwo2) / 2;
                        }

                        // Accepts 45 to 200 inclusive and passes the value truncated to an int to
                        // onResult; otherwise onError and a full reset.
                        if (!(readvalueTwo1 < 45.0D) && !(readvalueTwo1 > 200.0D)) {
                            HeartRateCameraDetector.this.heartRateListener.onResult((int) readvalueTwo1);
                        } else {
                            ((MeasureCallback) HeartRateCameraDetector.this.heartRateListener).onError();
                            HeartRateCameraDetector.this.reset();
                        }
                    }

                    if (HeartRateCameraDetector.this.oxygenListener != null) {
                        //两通道波动比值
                        final double fs = frameCount / allUseTime;
                        final Double[] channel1Values = (channel1Samples.toArray(new Double[channel1Samples.size()]));
                        final Double[] channel2Values = (channel2Samples.toArray(new Double[channel2Samples.size()]));
                        final int readPulseN = (int) Math.ceil(60 * ToastUtils.heartFrequency(channel1Values, channel1Values.length, fs));
                        // Channel means come from the running sums rather than from the arrays,
                        // both divided by frameCount.
                        final double channel1Mean = sumChannel1 / frameCount;
                        final double channel2Mean = sumChannel2 / frameCount;
                        double channel1Spread = 0.0D;
                        double channel2Spread = 0.0D;
                        int i = 0;
                        // Sums squared deviations over the first frameCount - 1 samples; the
                        // square root of the sum over frameCount - 1 is then divided by the mean,
                        // giving a spread relative to each channel's level.
                        while (i < frameCount - 1) {
                            channel2Spread += (channel2Values[i] - channel2Mean) * (channel2Values[i] - channel2Mean);
                            channel1Spread += (channel1Values[i] - channel1Mean) * (channel1Values[i] - channel1Mean);
                            i++;
                        }
                        channel1Spread = Math.sqrt(channel1Spread / (frameCount - 1));
                        channel2Spread = Math.sqrt(channel2Spread / (frameCount - 1));
                        channel1Spread = channel1Spread / channel1Mean;
                        channel2Spread = channel2Spread / channel2Mean;
                        // For example, relative spreads of 0.02 and 0.04 give 100 - 0.5 * 5 =
                        // 97.5, reported as 97.
                        double readvalueThree = 100 - (channel1Spread / channel2Spread) * 5;

                        // Reports only when the truncated value is from 80 to 99 and the pulse
                        // read from the channel1Samples values is from 45 to 200; otherwise
                        // onError and reset.
                        if ((int) readvalueThree >= 80 && (int) readvalueThree <= 99 && !(readPulseN < 45.0D) && !(readPulseN > 200.0D)){
                            HeartRateCameraDetector.this.oxygenListener.onResult((int) readvalueThree);
                        } else {
                            ((MeasureCallback) HeartRateCameraDetector.this.oxygenListener).onError();
                            HeartRateCameraDetector.this.reset();
                        }
                    }


                    if (HeartRateCameraDetector.this.breathListener != null) {
                        //测呼吸

                        final Double[] pulseValues = pulseSamples.toArray(new Double[pulseSamples.size()]);
                        final Double[] channel2Values = channel2Samples.toArray(new Double[channel2Samples.size()]);
                        int size = pulseValues.length;
                        // Both estimates use the pulseSamples count and rate, even for the
                        // channel2Samples values.
                        double averageBreathValue1 = (int)Math.ceil(60.0F * ToastUtils.breathFrequency(pulseValues, size, size / allUseTime));
                        double averageBreathValue2 = (int)Math.ceil(60.0F * ToastUtils.breathFrequency(channel2Values, size, size / allUseTime));
                        // a first estimate outside 10..24 falls back to the second, two inside are averaged
                        if (!(averageBreathValue1 > 10.0D && averageBreathValue1 < 24.0D)) {
                            if (!(averageBreathValue2 > 10.0D && averageBreathValue2 < 24.0D)) {
                                averageBreathValue1 = 0;
                            } else {
                                averageBreathValue1 = averageBreathValue2;
                            }
                        } else if (averageBreathValue2 > 10.0D && averageBreathValue2 < 24.0D) {
                            averageBreathValue1 = (averageBreathValue1 + averageBreathValue2) / 2;
                        }

                        // A value left at 0 by the selection above falls below 10 and ends in
                        // onError and reset.
                        if (!(averageBreathValue1 < 10.0D) && !(averageBreathValue1 > 24.0D)) {
                            HeartRateCameraDetector.this.breathListener.onResult((int) averageBreathValue1);
                        } else {
                            ((MeasureCallback) HeartRateCameraDetector.this.breathListener).onError();
                            HeartRateCameraDetector.this.reset();
                        }
                    }
                } else {
                    // Progress is the elapsed share of measureSeconds as a truncated percentage,
                    // e.g. 15 s of 30 gives 50; it stays below 100 because this branch runs only
                    // before the limit.
                    if (redValue != 0.0D) {
                        // 更新测量进度
                        int progressValue = (int) (allUseTime / (measureSeconds * 1f) * 100);
                        //通知屏幕进度值反馈
                        if (bloodPressureListener != null) {
                            bloodPressureListener.onProgress(progressValue);
                        }
                        if (heartRateListener != null) {
                            heartRateListener.onProgress(progressValue);
                        }
                        if (oxygenListener != null) {
                            oxygenListener.onProgress(progressValue);
                        }
                        if (breathListener != null) {
                            breathListener.onProgress(progressValue);
                        }
                    }
                    // Releasing the flag only here lets the next frame in; the result branch above
                    // never clears it.
                    frameCount++;
                    processing.set(false);
                }
            }
        };
        // Registers surfaceCallback when the detector is constructed, so preview rebinding works
        // as soon as startCamera has opened a camera.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(surfaceCallback);
    }


    // 监听器
    public interface ResultListener {
        /**
         * Receives the elapsed share of measureSeconds as an integer from 0 to 99.
         */
        void onProgress(int progress);

        void onInterrupted();

        /**
         * Receives the final integer reading: beats per minute, oxygen percentage or breaths per
         * minute, depending on which listener slot holds it.
         */
        void onResult(int value);

        void onDetectStart();

        void onFailed();
    }

    // 打开相机和闪光灯，接上预览画面和帧回调后开始预览
    public void startCamera() {
        // Opens the default camera and switches the torch on before attaching the surface and
        // frame callback; a failure to set the preview display is ignored and the preview still
        // starts.
        camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
        }
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();
    }

    // 停止预览、关闭闪光灯并释放相机，下次从头测量
    public void stopCamera() {
        if (camera != null) {
            // The frame callback is removed before the preview stops, so no further frames reach
            // onPreviewFrame; the torch is turned off before the camera is released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            camera.release();
            camera = null;
        }
        reset();
    }


    // 置零
    public final void reset() {
        // Clears every piece of per-measurement state, including the processing flag, so the next
        // covered frame starts a new timer, new sums and new sample lists.
        this.startTime = 0L;
        this.processing.set(false);
        this.channel1Samples.clear();
        this.pulseSamples.clear();
        this.channel2Samples.clear();
        this.sumChannel2 = 0.0;
        this.sumChannel1 = 0.0;
        this.frameCount = 0;
    }
}
