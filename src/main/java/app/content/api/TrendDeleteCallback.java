package app.content.api;

import com.health.fit.tools.bean.ComonResult;

import app.common.HttpClient;

import java.io.IOException;

/**
 * Publishes the common result of a delete request to resultLiveData on HTTP 200. Failures and
 * other statuses are silently ignored.
 */
public class TrendDeleteCallback implements HttpClient.HttpCallback {
    public final TrendViewModel viewModel;

    public TrendDeleteCallback(TrendViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onResponse(f.i0 response) {
        if (response.e_4 == 200) {
            String jsonString = response.h.h();
            d.c.d.j gson = new d.c.d.j();
            ComonResult result = gson.a(jsonString, ComonResult.class);
            viewModel.resultLiveData.a(result);
        }
    }
}
