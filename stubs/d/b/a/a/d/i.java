// Stand-in for MPAndroidChart's YAxis (obfuscated name kept).
package d.b.a.a.d;

public class i extends AxisBase {
}
