/*
 * Applies one page of the user's own trends to a TrendViewModel. On HTTP 200 with code 1 it
 * records totalCount, sets pageCount, and posts the rows to newsLiveData. Other outcomes change
 * nothing.
 */
package app.content.api;

import okhttp3.Response;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.NewsInfo;
import com.health.fit.tools.bean.PageCommonResult;

import app.net.HttpClient;

import java.io.IOException;

public class MyTrendPageCallback implements HttpClient.HttpCallback {
    public final TrendViewModel viewModel;
    public final int pageSize;

    public MyTrendPageCallback(TrendViewModel viewModel, int pageSize) {
        this.viewModel = viewModel;
        this.pageSize = pageSize;
    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.code() == 200) {
            String str = response.body().string();
            com.google.gson.Gson gson = new com.google.gson.Gson();
            ComonResult<PageCommonResult<NewsInfo>> result = gson.fromJson(str, new com.google.gson.reflect.TypeToken<ComonResult<PageCommonResult<NewsInfo>>>(){}.getType());
            if (result.getCode() == 1) {
                viewModel.totalCount = result.getData().getTotal();
                // pageCount is totalCount divided by pageSize, rounded up: 31 items at size 10
                // give 3 + 1 = 4, and 30 give 3. An empty result of 0 gives 0, and pageSize 0
                // throws ArithmeticException.
                if (viewModel.totalCount % pageSize != 0) {
                    viewModel.pageCount = viewModel.totalCount / pageSize + 1;
                } else {
                    viewModel.pageCount = viewModel.totalCount / pageSize;
                }
                viewModel.newsLiveData.postValue(result.getData().getRows());
            }
        }
    }
}
