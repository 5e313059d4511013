// Stand-in for MPAndroidChart's ChartData (obfuscated name kept): the data sets; a(boolean) = set
// whether values are drawn (kept, not drawn), b() = number of data sets.
package d.b.a.a.e;

import java.util.List;

public class f_2<T> {
    public final List<T> sets;
    public boolean drawValues = true;

    public f_2(List<T> sets) {
        this.sets = sets;
    }

    public void a(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public int b() {
        return sets.size();
    }
}
