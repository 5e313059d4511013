/*
 * Loads one news item for TrendViewModel. On HTTP 200 the body is parsed through a TypeToken, so
 * data is typed as NewsInfo, and that data goes to newsDetailLiveData.
 */
package app.content.api;

import okhttp3.Response;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.NewsInfo;

import app.net.HttpClient;

import java.io.IOException;

public class NewsDetailCallback implements HttpClient.HttpCallback {
    public final TrendViewModel viewModel;

    public NewsDetailCallback(TrendViewModel viewModel) {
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
            ComonResult<NewsInfo> result = gson.fromJson(str, new com.google.gson.reflect.TypeToken<ComonResult<NewsInfo>>(){}.getType());
            // The data is posted without checking the result code. If the JSON has no data field,
            // Gson leaves it null and null is posted.
            viewModel.newsDetailLiveData.postValue(result.getData());
        }
    }
}
