/*
 * Posts the raw ComonResult of a 200 response to the TrendViewModel's resultLiveData. Failures and
 * other statuses post nothing.
 */
package app.content.api;

import okhttp3.Response;
import com.health.fit.tools.bean.ComonResult;

import app.net.HttpClient;

import java.io.IOException;

public class TrendActionCallback implements HttpClient.HttpCallback {
    public final TrendViewModel viewModel;

    public TrendActionCallback(TrendViewModel viewModel) {
        this.viewModel = viewModel;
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
            // Posted regardless of result code; observers of resultLiveData read the code to tell
            // success from failure.
            viewModel.resultLiveData.postValue(result);
        }
    }
}
