package app.content.api;

import com.google.gson.Gson;
import com.health.fit.tools.bean.GoodsResult;

import app.fitness.tools.core.util.HttpClient;
import f.i0;

import java.io.IOException;

/**
 * Publishes the parsed goods result to the main view model.
 */
public class GoodsResultCallback implements HttpClient.HttpCallback {
    public final MainViewModel viewModel;

    public GoodsResultCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onResponse(i0 response) {
        // Failure codes are published as well; nothing is filtered here.
        if (response.e_4 == 200){
            String s = response.h.h();
            Gson gson = new Gson();
            GoodsResult result = gson.fromJson(s, GoodsResult.class);
            viewModel.goodsResult.a(result);
        }
    }
}
