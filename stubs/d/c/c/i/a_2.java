// Stand-in for Firebase's InstanceIdResult (obfuscated name kept): a() = getToken.
package d.c.c.i;

public class a_2 {
    public final String token;

    public a_2(String token) {
        this.token = token;
    }

    public String a() {
        return token;
    }
}
