// Stand-in for Firebase Messaging's RemoteMessage (obfuscated name kept): e() = getData.
package d.c.c.l;

import java.util.Map;

public class b_2 {
    public final Map<String, String> data;

    public b_2(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> e() {
        return data;
    }
}
