// Stand-in for Google Mobile Ads' UnifiedNativeAd (obfuscated name kept). None is ever loaded here;
// a_2 is the listener that would be given a loaded one.
package d.c.b.c.a.u;

public abstract class h_2 {
    public abstract String getHeadline();

    public interface a_2 {
        void a(h_2 nativeAd);
    }
}
