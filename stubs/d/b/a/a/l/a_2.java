// Stand-in for MPAndroidChart's entry comparator (obfuscated name kept): orders entries by x.
package d.b.a.a.l;

import d.b.a.a.e.h_2;

import java.util.Comparator;

public class a_2 implements Comparator<h_2> {
    @Override
    public int compare(h_2 first, h_2 second) {
        return Float.compare(first.x, second.x);
    }
}
