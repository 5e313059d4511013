package common.util;

import android.util.DisplayMetrics;

import java.util.ArrayList;

import d.c.b.d.w.AppUtils;

/**
 * Camera frame maths for the heart-rate detector, plus the unit, random-turn and ad helpers of y.
 */
public class ToastUtils {

    /**
     * Mean of one colour channel over an NV21 preview frame h rows by w columns: type 1 red,
     * 2 green, 3 the mean of red, green and blue; each 0-255.
     */
    public static double averageChannelValue(byte[] nv21, int h, int w, int type) {
        // NV21 holds w*h luma bytes followed by interleaved V,U pairs, one pair per 2x2 block, so
        // the array needs at least w*h*3/2 bytes.
        int frameSize = w * h;
        long sum = 0;
        for (int j = 0, yp = 0; j < h; j++) {
            // Each chroma row serves two luma rows, so rows j and j+1 read the same chroma row
            // starting at frameSize + (j/2)*w.
            int uvp = frameSize + (j >> 1) * w, u = 0, v = 0;
            for (int i = 0; i < w; i++, yp++) {
                int lum = Math.max((0xff & nv21[yp]) - 16, 0);
                // One V,U pair (V first in NV21) covers two neighbouring columns, so it is read
                // only on even columns.
                if ((i & 1) == 0) {
                    v = (0xff & nv21[uvp++]) - 128;
                    u = (0xff & nv21[uvp++]) - 128;
                }
                // This is fixed-point YUV to RGB with 10 fraction bits; the clamp at 2^18-1 keeps
                // each channel in 0..255. For example, luma 188 with neutral colour gives
                // (188-16)*1192 >> 10 = 200.
                int y1192 = 1192 * lum;
                int r = Math.min(Math.max(y1192 + 1634 * v, 0), 262143) >> 10;
                int g = Math.min(Math.max(y1192 - 833 * v - 400 * u, 0), 262143) >> 10;
                int b = Math.min(Math.max(y1192 + 2066 * u, 0), 262143) >> 10;
                // Any type other than 1 or 2 takes the three-channel mean, with integer division.
                sum += type == 1 ? r : type == 2 ? g : (r + g + b) / 3;
            }
        }
        // A frame size of zero gives NaN.
        return (double) sum / frameSize;
    }

    /** Strongest frequency in Hz from 0.5 to 4 Hz (30-240 a minute) of n samples taken fs a second. */
    public static double heartFrequency(Double[] samples, int n, double fs) {
        return peakFrequency(samples, n, fs, 0.5, 4.0);
    }

    /** Strongest frequency in Hz from 0.1 to 1 Hz (6-60 a minute) of n samples taken fs a second. */
    public static double breathFrequency(Double[] samples, int n, double fs) {
        return peakFrequency(samples, n, fs, 0.1, 1.0);
    }

    // Fourier bin k of n samples is k * fs / n Hz; the mean is taken off first
    public static double peakFrequency(Double[] samples, int n, double fs, double low, double high) {
        double mean = 0;
        // samples must hold at least n values, none of them null, since each one is unboxed.
        for (int i = 0; i < n; i++) {
            mean += samples[i] / n;
        }
        double best = 0, frequency = 0;
        // Bins are fs/n Hz apart and stop at n/2. For example, with n = 900 and fs = 30, bins are
        // 1/30 Hz apart and the heart range runs from k = 15 to k = 120.
        for (int k = (int) Math.ceil(low * n / fs); k <= n / 2 && k * fs / n <= high; k++) {
            double re = 0, im = 0;
            for (int i = 0; i < n; i++) {
                // This is a direct DFT of one bin, costing n steps for every bin in the range.
                double angle = 2 * Math.PI * k * i / n;
                re += (samples[i] - mean) * Math.cos(angle);
                im -= (samples[i] - mean) * Math.sin(angle);
            }
            double power = re * re + im * im;
            // The comparison is strict, so a tie keeps the lower frequency, and a flat signal
            // returns 0.
            if (power > best) {
                best = power;
                frequency = k * fs / n;
            }
        }
        return frequency;
    }

    public static float applyDimension(int unit, float value, DisplayMetrics metrics) {
        return AppUtils.applyDimension(unit, value, metrics);
    }

    public static ArrayList<Integer> randomAngles(int n) {
        return AppUtils.randomTurns(n);
    }
}
