/*
 * Reads an HTTP 200 reply and parses it as a raw ComonResult. It posts the result to no view model
 * and keeps no state, so the caller learns nothing about the outcome.
 */
package app.content.api;

import com.google.gson.Gson;
import com.health.fit.tools.bean.ComonResult;

import app.net.HttpClient;
import okhttp3.Response;

import java.io.IOException;

public class IgnoreResultCallback implements HttpClient.HttpCallback {
    public IgnoreResultCallback(SportPlanViewModel viewModel) {

    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.code() == 200){
            String s = response.body().string();
            Gson gson = new Gson();
            ComonResult result = gson.fromJson(s, ComonResult.class);
            result.getCode();
        }
    }
}
