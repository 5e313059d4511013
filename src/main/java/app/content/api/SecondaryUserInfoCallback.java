/*
 * Parses a user profile reply as ComonResult<UserInfo>. On HTTP 200 with code 1 it posts the data
 * to UserViewModel.secondaryUserInfo. That LiveData is separate from the one UserInfoCallback
 * fills, so the two profiles never overwrite each other.
 */
package app.content.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.UserInfo;

import app.net.HttpClient;
import okhttp3.Response;

import java.io.IOException;

public class SecondaryUserInfoCallback implements HttpClient.HttpCallback {
    public final UserViewModel viewModel;

    public SecondaryUserInfoCallback(UserViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.code() == 200){
            String s = response.body().string();
            Gson gson = new Gson();
            // The type token keeps UserInfo as the data type, so Gson builds a UserInfo instead of
            // a generic map.
            ComonResult<UserInfo> result = gson.fromJson(s, new TypeToken<ComonResult<UserInfo>>(){}.getType());
            if (result.getCode() == 1)
            {
                viewModel.secondaryUserInfo.postValue(result.getData());
            }
        }

    }
}
