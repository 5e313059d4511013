/*
 * On HTTP 200 it parses the body as a ComonResult and calls getCode, discarding the value. The
 * constructor ignores its view model. Failures and non-200 statuses are dropped, so nothing
 * observable changes.
 */
package app.content.api;

import okhttp3.Response;
import com.health.fit.tools.bean.ComonResult;

import app.net.HttpClient;

import java.io.IOException;

public class ComonResultLogCallback implements HttpClient.HttpCallback {
    public ComonResultLogCallback(PagedViewModel viewModel) {

    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.code() == 200) {
            String jsonString = response.body().string();
            com.google.gson.Gson gson = new com.google.gson.Gson();
            ComonResult result = gson.fromJson(jsonString, ComonResult.class);
            result.getCode();
        }
    }
}
