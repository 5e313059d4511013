/*
 * Reads one page of comments, parsed as ComonResult<PageCommonResult<CommentInfo>>. On code 1 it
 * stores the total and the derived page count in TrendViewModel, then posts the rows to
 * commentsLiveData. Any status other than exactly 200 returns at once without reading the body.
 */
package app.content.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.fit.tools.bean.CommentInfo;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.PageCommonResult;

import app.net.HttpClient;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Type;

public class PagingCallback implements HttpClient.HttpCallback {
    public final TrendViewModel viewModel;
    /**
     * Must equal the page size the request asked for, or pageCount will not match the pages the
     * server serves.
     */
    public final int pageSize;

    public PagingCallback(TrendViewModel viewModel, int pageSize) {
        this.viewModel = viewModel;
        this.pageSize = pageSize;
    }

    @Override
    public void onFailure(IOException e) {
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.code() != 200){return;}
        String s = response.body().string();
        Gson gson = new Gson();
        Type type = new TypeToken<ComonResult<PageCommonResult<CommentInfo>>>() {}.getType();
        ComonResult<PageCommonResult<CommentInfo>> ret = gson.fromJson(s, type);
        if (ret.getCode() == 1) {
            // Example: totalCount 41 with pageSize 20 gives 41 % 20 = 1, so 2 + 1 = 3 pages;
            // totalCount 40 gives exactly 2.
            viewModel.totalCount = ret.getData().getTotal();
            // round up so a partly filled last page still counts
            viewModel.pageCount = viewModel.totalCount % pageSize != 0 ? (viewModel.totalCount / pageSize) + 1 : viewModel.totalCount / pageSize;
            viewModel.commentsLiveData.postValue(ret.getData().getRows());
        }
    }
}
