/*
 * Reads one page of news from an HTTP 200 reply, parsed as
 * ComonResult<PageCommonResult<NewsInfo>>. On code 1 it writes the server's total and the derived
 * page count into MainViewModel, then posts that page's rows to news.
 */
package app.content.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.NewsInfo;
import com.health.fit.tools.bean.PageCommonResult;

import app.net.HttpClient;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Type;

public class NewsPagingCallback implements HttpClient.HttpCallback {
    public final MainViewModel viewModel;
    /**
     * Items per page, used to derive pageCount; it must equal the pagesize sent in the request
     * URL.
     */
    public final int pageSize;

    public NewsPagingCallback(MainViewModel viewModel, int pageSize) {
        this.viewModel = viewModel;
        this.pageSize = pageSize;
    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.code() == 200){
            String s = response.body().string();
            Gson gson = new Gson();
            Type type = new TypeToken<ComonResult<PageCommonResult<NewsInfo>>>(){}.getType();
            ComonResult<PageCommonResult<NewsInfo>> result = gson.fromJson(s, type);
            if (result.getCode() == 1)
            {
                // The total feeds the page count below. For example, total 23 with pageSize 10
                // gives 23 % 10 = 3, so 2 + 1 = 3 pages; total 20 gives exactly 2, and total 0
                // gives 0, so the next loadNews(false) reports the end.
                viewModel.total = result.getData().getTotal();
                // round up so a partly filled last page still counts
                viewModel.pageCount = viewModel.total % pageSize != 0 ? (viewModel.total / pageSize) + 1 : viewModel.total / pageSize;
                viewModel.news.postValue(result.getData().getRows());
            }
        }

    }
}
