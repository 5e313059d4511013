package app.content.api;

import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.NewsInfo;
import com.health.fit.tools.bean.PageCommonResult;

import app.common.HttpClient;

import java.io.IOException;

/**
 * Stores the paging totals of a page response in a PagedViewModel and publishes its rows to
 * newsList. Only code 1 counts as success.
 */
public class CommentPageCallback implements HttpClient.HttpCallback {
    public final PagedViewModel viewModel;
    public final int pageSize;

    public CommentPageCallback(PagedViewModel news, int pageSize) {
        viewModel = news;
        this.pageSize = pageSize;
    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onResponse(f.i0 response) {
        if (response.e_4 == 200) {
            String str = response.h.h();
            d.c.d.j gson = new d.c.d.j();
            ComonResult<PageCommonResult<NewsInfo>> result = gson.a(str, new d.c.d.d0.a_2<ComonResult<PageCommonResult<NewsInfo>>>(){}.b);
            if (result.getCode() == 1) {
                viewModel.totalCount = result.getData().getTotal();
                // Page count rounds up; with 25 items and 10 per page this gives 3, and with 20
                // items it gives 2.
                if (viewModel.totalCount % pageSize != 0) {
                    viewModel.pageCount = viewModel.totalCount / pageSize + 1;
                } else {
                    viewModel.pageCount = viewModel.totalCount / pageSize;
                }
                viewModel.newsList.a(result.getData().getRows());
            }
        }
    }
}
