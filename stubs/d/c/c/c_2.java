// Stand-in for Firebase's FirebaseApp (obfuscated name kept): a(Context) = initializeApp, which
// keeps the application context for the other Firebase stand-ins.
package d.c.c;

import android.content.Context;

public class c_2 {
    public static c_2 instance;

    public final Context context;

    public c_2(Context context) {
        this.context = context;
    }

    public static c_2 a(Context context) {
        instance = new c_2(context.getApplicationContext());
        return instance;
    }
}
