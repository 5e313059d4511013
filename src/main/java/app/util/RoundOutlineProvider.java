package app.util;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline with rounded corners of the given radius over the whole view.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {
    public float radius;

    public RoundOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Bounds are read on every call, so a resized view gets a matching outline; radius is in
        // pixels.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
