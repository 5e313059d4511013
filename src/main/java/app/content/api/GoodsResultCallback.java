/*
 * Parses a goods reply into GoodsResult and posts it to MainViewModel.goodsData for every HTTP 200
 * reply.
 */
package app.content.api;

import com.google.gson.Gson;
import com.health.fit.tools.bean.GoodsResult;

import app.net.HttpClient;
import okhttp3.Response;

import java.io.IOException;

public class GoodsResultCallback implements HttpClient.HttpCallback {
    public final MainViewModel viewModel;

    public GoodsResultCallback(MainViewModel viewModel) {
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
            // The result code is not inspected, so observers receive failures as well as
            // successes.
            GoodsResult result = gson.fromJson(s, GoodsResult.class);
            viewModel.goodsData.postValue(result);
        }
    }
}
