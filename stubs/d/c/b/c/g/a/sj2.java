// Stand-in for Google Mobile Ads' interstitial delegate (obfuscated name kept): e is the remote ad,
// whose R() says whether it has loaded; it stays null as no ad is served here.
package d.c.b.c.g.a;

import android.os.RemoteException;

public class sj2 {
    public Remote e;

    public interface Remote {
        boolean R() throws RemoteException;
    }
}
