/*
 * Reads a 200 response into a raw ComonResult and touches its code only. It keeps no reference to
 * the view model it is built with. An IOException or other status is ignored, leaving every view
 * model unchanged.
 */
package app.content.api;

import okhttp3.Response;
import com.health.fit.tools.bean.ComonResult;

import app.net.HttpClient;

import java.io.IOException;

public class ComonResultNoopCallback implements HttpClient.HttpCallback {
    public ComonResultNoopCallback(PagedViewModel viewModel) {

    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.code() == 200) {
            String str = response.body().string();
            com.google.gson.Gson gson = new com.google.gson.Gson();
            ComonResult result = gson.fromJson(str, ComonResult.class);
            result.getCode();
        }
    }
}
