/*
 * Turns one page of news items into paging state on a PagedViewModel. On HTTP 200 with result code
 * 1 it stores the total, derives the page count from the pageSize given at construction, and posts
 * the rows to newsList. Any other outcome leaves the model as it was.
 */
package app.content.api;

import okhttp3.Response;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.NewsInfo;
import com.health.fit.tools.bean.PageCommonResult;

import app.net.HttpClient;

import java.io.IOException;

public class CommentPageCallback implements HttpClient.HttpCallback {
    public final PagedViewModel viewModel;
    public final int pageSize;

    public CommentPageCallback(PagedViewModel viewModel, int pageSize) {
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
                // The page count is total divided by pageSize, rounded up: total 25 with size 10
                // gives 2 + 1 = 3, total 20 gives 2, and total 0 gives 0. A pageSize of 0 throws
                // ArithmeticException here.
                if (viewModel.totalCount % pageSize != 0) {
                    viewModel.pageCount = viewModel.totalCount / pageSize + 1;
                } else {
                    viewModel.pageCount = viewModel.totalCount / pageSize;
                }
                viewModel.newsList.postValue(result.getData().getRows());
            }
        }
    }
}
