// Stand-in for MPAndroidChart's chart component (description, legend, axes): a = shown. The chart
// stand-in draws no description or legend.
package d.b.a.a.d;

public class ComponentBase {
    public boolean a = true;
}
