package app.content.api;

import com.health.fit.tools.bean.ComonResult;

import app.common.HttpClient;

import java.io.IOException;

/**
 * Publishes the parsed common result of a trend action to resultLiveData on HTTP 200. Failures and
 * other statuses are dropped.
 */
public class TrendActionCallback implements HttpClient.HttpCallback {
    public final TrendViewModel viewModel;

    public TrendActionCallback(TrendViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onResponse(f.i0 response) {
        if (response.e_4 == 200) {
            String str = response.h.h();
            d.c.d.j gson = new d.c.d.j();
            ComonResult result = gson.a(str, ComonResult.class);
            viewModel.resultLiveData.a(result);
        }
    }
}
