package app.content.api;

import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.NewsInfo;
import com.health.fit.tools.bean.PageCommonResult;

import app.common.HttpClient;

import java.io.IOException;

/**
 * Sets the paging totals for refreshNews and publishes that page's rows to newsLiveData. This
 * applies only on HTTP 200 with result code 1.
 */
public class TrendPageCallback implements HttpClient.HttpCallback {
    public final TrendViewModel viewModel;
    public final int pageSize;

    public TrendPageCallback(TrendViewModel viewModel, int pageSize) {
        this.viewModel = viewModel;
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
                // Page count is the ceiling of total over page size; for example 31 items in pages
                // of 10 make 4 pages.
                if (viewModel.totalCount % pageSize != 0) {
                    viewModel.pageCount = viewModel.totalCount / pageSize + 1;
                } else {
                    viewModel.pageCount = viewModel.totalCount / pageSize;
                }
                viewModel.newsLiveData.a(result.getData().getRows());
            }
        }
    }
}
