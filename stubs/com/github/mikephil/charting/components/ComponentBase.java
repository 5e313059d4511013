// Stand-in for MPAndroidChart's chart component (description, legend, axes): whether it is shown.
// The chart stand-in draws no description, legend or axes.
package com.github.mikephil.charting.components;

public class ComponentBase {
    public boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // Kept out of the plain drawing
    public void setTextColor(int color) {
    }
}
