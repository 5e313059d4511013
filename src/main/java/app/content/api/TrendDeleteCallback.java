/*
 * On HTTP 200 it parses the body into a raw ComonResult and hands it to resultLiveData on the
 * given TrendViewModel. Errors and non-200 codes are ignored.
 */
package app.content.api;

import okhttp3.Response;
import com.health.fit.tools.bean.ComonResult;

import app.net.HttpClient;

import java.io.IOException;

public class TrendDeleteCallback implements HttpClient.HttpCallback {
    public final TrendViewModel viewModel;

    public TrendDeleteCallback(TrendViewModel viewModel) {
        this.viewModel = viewModel;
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
            // The value shares resultLiveData with the other trend actions, and it is posted
            // whatever its code.
            viewModel.resultLiveData.postValue(result);
        }
    }
}
