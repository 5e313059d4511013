package app.content.api;

import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.NewsInfo;

import app.common.HttpClient;

import java.io.IOException;

/**
 * Publishes the data of a single news detail response to newsDetailLiveData on HTTP 200. The
 * generic type token keeps NewsInfo when parsing.
 */
public class NewsDetailCallback implements HttpClient.HttpCallback {
    public final TrendViewModel viewModel;

    public NewsDetailCallback(TrendViewModel viewModel) {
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
            ComonResult<NewsInfo> result = gson.a(str, new d.c.d.d0.a_2<ComonResult<NewsInfo>>(){}.b);
            viewModel.newsDetailLiveData.a(result.getData());
        }
    }
}
