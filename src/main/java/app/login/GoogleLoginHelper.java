package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.health.fit.tool.R;

import app.net.HttpClient;

import java.util.HashMap;

public class GoogleLoginHelper {

    public static final int REQUEST_SIGN_IN = 9001;

    public static GoogleLoginHelper instance;
    public Context context;
    public GoogleSignInClient client;
    // the activity the sign-in was started from
    public Activity activity;
    // the signed-in Google account
    public GoogleSignInAccount account;

    public LoginListener listener;

    public GoogleLoginHelper(Context context) {
        this.context = context;

        // Sign-in options based on the defaults, bound to the server client id
        String serverClientId = context.getString(R.string.server_client_id);
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId)
                .requestEmail()
                .build();
        client = GoogleSignIn.getClient(context, options);

    }

    /**
     * Opens Google sign-in; the activity hands its result to onSignInResult.
     */
    public void signIn(Activity activity) {
        this.activity = activity;
        activity.startActivityForResult(client.getSignInIntent(), REQUEST_SIGN_IN);
    }

    /**
     * Sends the account's id token to the server's login, which keeps its name and photo for the
     * Mine tab once it succeeds; a cancelled or failed sign-in sends nothing.
     */
    public void onSignInResult(Intent data) {
        try {
            account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("idToken", account.getIdToken());
            HttpClient.getInstance().postForm("https://api.example/api/v1/login", params, new LoginResponseHandler(this));
        } catch (ApiException e) {
        }
    }

    public interface LoginListener {

    }
}
