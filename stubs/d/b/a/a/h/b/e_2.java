// Stand-in for MPAndroidChart's line data set interface (obfuscated name kept).
package d.b.a.a.h.b;

public interface e_2 {
}
