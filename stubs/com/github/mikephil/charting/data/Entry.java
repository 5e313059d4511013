// Stand-in for MPAndroidChart's Entry: one point.
package com.github.mikephil.charting.data;

/**
 * Has no getY or setY, unlike MPAndroidChart's Entry.
 */
public class Entry {
    public float x, y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }
}
