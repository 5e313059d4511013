// Stand-in for MPAndroidChart's axis settings, under the field names the callers set. The chart
// stand-in reads only the range: E/F = minimum/maximum given, H/G = minimum/maximum, I = range.
package d.b.a.a.d;

public class AxisBase extends ComponentBase {
    public boolean E, F;
    public float H, G, I;
    // Label count, line and label switches, colours: kept, not drawn
    public int p = 6;
    public boolean s = true, t = true, v = true;
    public int f, h, j;
}
