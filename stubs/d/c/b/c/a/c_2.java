// Stand-in for Google Mobile Ads' AdListener (obfuscated name kept): every callback does nothing
// unless overridden. a() closed, a(int) failed to load (error code), d() loaded, e() opened, n() clicked.
package d.c.b.c.a;

public abstract class c_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void d() {
    }

    public void e() {
    }

    public void n() {
    }
}
