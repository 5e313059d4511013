package app.login;

import android.accounts.Account;
import android.content.Context;

import b.w.u;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.health.fit.tool.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class GoogleLoginHelper {

    public static GoogleLoginHelper instance;
    public Context context;
    public d.c.b.c.b.a.d.b_2 client;

    public LoginListener listener;

    public GoogleLoginHelper(Context context) {
        this.context = context;
        GoogleSignInOptions defaultSignOpt = GoogleSignInOptions.p;

        // Sign-in options based on the defaults, bound to the server client id
        u.a(defaultSignOpt);
        Set scopes = new HashSet<>(defaultSignOpt.c);
        String existingClientId = defaultSignOpt.h;
        Account account = defaultSignOpt.d;
        String serverClientId = context.getString(R.string.server_client_id);
        u.c(serverClientId);
        // A default client id that differs from the server client id fails here instead of
        // building conflicting options.
        u.a(existingClientId == null || existingClientId.equals(serverClientId),
                "two different server client ids provided");
        scopes.add(GoogleSignInOptions.l);
        // When both scopes are present, n is dropped in favour of o so the pair never goes out
        // together.
        if (scopes.contains(GoogleSignInOptions.o) && scopes.contains(GoogleSignInOptions.n)) {
            scopes.remove(GoogleSignInOptions.n);
        }
        // Scope m is always added here because the set is non-empty after adding l.
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.m);
        }
        ArrayList scopeList = new ArrayList<>(scopes);
        // Rebuilds the default options with the server client id and the flag true in place of the
        // defaults.
        GoogleSignInOptions options = new GoogleSignInOptions(3, scopeList, account, true,
                defaultSignOpt.f, defaultSignOpt.g, serverClientId, defaultSignOpt.i,
                GoogleSignInOptions.a(defaultSignOpt.j));
        u.a(options);
        client = new d.c.b.c.b.a.d.b_2(context, options);

    }

    public interface LoginListener {

    }
}
