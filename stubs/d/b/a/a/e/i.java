// Stand-in for MPAndroidChart's LineData (obfuscated name kept).
package d.b.a.a.e;

import d.b.a.a.h.b.e_2;

import java.util.ArrayList;
import java.util.Arrays;

public class i extends f_2<e_2> {
    public i(e_2... sets) {
        super(new ArrayList<>(Arrays.asList(sets)));
    }
}
