/*
 * Parses an HTTP 200 reply as a raw ComonResult and posts it to UserViewModel.submitResult; any
 * other HTTP status leaves submitResult unchanged.
 */
package app.content.api;

import com.google.gson.Gson;
import com.health.fit.tools.bean.ComonResult;

import app.net.HttpClient;
import okhttp3.Response;

import java.io.IOException;

/**
 * Publishes any parsed result to submitResult, successful or not.
 */
public class SimpleResultCallback implements HttpClient.HttpCallback {
    public final UserViewModel viewModel;

    public SimpleResultCallback(UserViewModel viewModel) {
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
            // Because the type is the raw ComonResult, Gson returns any data field as generic
            // maps, lists, numbers or strings rather than typed beans.
            ComonResult result = gson.fromJson(s, ComonResult.class);
            viewModel.submitResult.postValue(result);
        }
    }
}
