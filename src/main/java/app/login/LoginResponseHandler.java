/*
 * Handles the server's reply to the Google id-token login posted by GoogleLoginHelper. Only an
 * HTTP 200 whose JSON body has code 1 counts as success: the token, a login flag and the account's
 * name and photo URL are stored in preferences, and the token is set in AppConfig. Success and
 * failure each log an analytics event when the helper has a listener. Network failures and non-200
 * replies change nothing.
 */
package app.login;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.ui.activites.BaseActivityLoginCallback;

import app.net.AppConfig;
import app.net.HttpClient;
import app.net.PreferenceUtils;

import com.google.gson.Gson;

import okhttp3.Response;

import java.io.IOException;

public class LoginResponseHandler implements HttpClient.HttpCallback {

    public final GoogleLoginHelper loginManager;

    public LoginResponseHandler(GoogleLoginHelper loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onFailure(IOException e) {
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.code() == 200) {
            // 请求成功，解析登录结果
            String result = response.body().string();
            // Parsed as the raw ComonResult class, so only its code and token are used here.
            ComonResult<?> comonResult = new Gson().fromJson(result, ComonResult.class);
            if (comonResult.getCode() == 1) {
                String token = comonResult.getToken();
                // Token is written to preferences and to AppConfig.authToken together so later
                // requests and restarts agree.
                PreferenceUtils.put(loginManager.context, "token", token);
                PreferenceUtils.put(loginManager.context, "login", true);
                // the account's name and photo for the Mine tab
                PreferenceUtils.put(loginManager.context, "userName", loginManager.account.getDisplayName());
                // A missing photo is stored as an empty string, so this preference always holds a
                // String.
                PreferenceUtils.put(loginManager.context, "photoUrl", loginManager.account.getPhotoUrl() == null ? "" : loginManager.account.getPhotoUrl().toString());
                AppConfig.authToken = token;

                GoogleLoginHelper.LoginListener listener = loginManager.listener;
                // The listener must be a BaseActivityLoginCallback, because the cast takes the
                // analytics context from its owner's activity; with no listener nothing is logged.
                if (listener != null) {
                    FirebaseAnalytics.getInstance(((BaseActivityLoginCallback) listener).owner.activity)
                            .logEvent("login_success", null);
                }
            } else {
                GoogleLoginHelper.LoginListener listener = loginManager.listener;
                if (listener != null) {
                    FirebaseAnalytics.getInstance(((BaseActivityLoginCallback) listener).owner.activity)
                            .logEvent("login_failed", null);
                }
            }
        }
    }
}
