// Stand-in for MPAndroidChart's LineDataSet (obfuscated name kept): the entries and the settings
// the callers make. The chart stand-in draws the line in the first colour of a (else B), E px wide.
package d.b.a.a.e;

import d.b.a.a.h.b.e_2;

import java.util.ArrayList;
import java.util.List;

public class j implements e_2 {
    public final List<h_2> entries;
    public final String label;
    public List<Integer> a = new ArrayList<>();
    public List<Integer> d_4 = new ArrayList<>();
    public int B;
    public Object C;
    public boolean F = true, O = true;
    public a_2 G = a_2.LINEAR;
    public float E = 1f;

    public j(List<h_2> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public enum a_2 {
        LINEAR
    }
}
