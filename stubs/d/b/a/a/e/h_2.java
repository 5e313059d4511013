// Stand-in for MPAndroidChart's Entry (obfuscated name kept): one point; b() = getX, a(float) = setX.
package d.b.a.a.e;

public class h_2 {
    public float x, y;

    public h_2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float b() {
        return x;
    }

    public void a(float x) {
        this.x = x;
    }
}
