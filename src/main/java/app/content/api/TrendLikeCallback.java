/*
 * Parses a 200 response as a raw ComonResult and posts it to resultLiveData of the TrendViewModel
 * it holds. Failures and other statuses are dropped.
 */
package app.content.api;

import okhttp3.Response;
import com.health.fit.tools.bean.ComonResult;

import app.net.HttpClient;

import java.io.IOException;

public class TrendLikeCallback implements HttpClient.HttpCallback {
    public final TrendViewModel viewModel;

    public TrendLikeCallback(TrendViewModel viewModel) {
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
            // No check of the result code here; whoever observes resultLiveData decides what a
            // code means.
            viewModel.resultLiveData.postValue(result);
        }
    }
}
