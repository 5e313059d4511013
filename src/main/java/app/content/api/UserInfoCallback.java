package app.content.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.UserInfo;

import app.fitness.tools.core.util.HttpClient;
import f.i0;

import java.io.IOException;

/**
 * Publishes the user info data when the server reports code 1.
 */
public class UserInfoCallback implements HttpClient.HttpCallback {
    public final UserViewModel viewModel;

    public UserInfoCallback(UserViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onResponse(i0 response) {
        if (response.e_4 == 200) {
            String s = response.h.h();
            Gson gson = new Gson();
            ComonResult<UserInfo> result = gson.fromJson(s, new TypeToken<ComonResult<UserInfo>>(){}.getType());
            // Any other code leaves userInfo at its previous value.
            if (result.getCode() == 1) {
                viewModel.userInfo.a(result.getData());
            }
        }

    }
}
