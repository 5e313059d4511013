// Stand-in for MPAndroidChart's XAxis (obfuscated name kept): P = where it sits.
package d.b.a.a.d;

public class h_2 extends AxisBase {
    public a_2 P = a_2.TOP;

    public enum a_2 {
        TOP, BOTTOM
    }
}
