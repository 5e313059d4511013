package app.content.api;

import app.common.HttpClient;

import b.n.q;
import b.n.z;

import com.health.fit.tools.bean.CommentInfo;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.NewsInfo;

import java.io.IOException;
import java.util.List;

public class TrendViewModel extends z {
    public int pageIndex = 1;
    public int totalCount;
    public int pageCount = 0;
    public q<ComonResult> resultLiveData = new q<>();
    public q<List<NewsInfo>> newsLiveData = new q<>();
    public q<NewsInfo> newsDetailLiveData = new q<>();
    public q<Boolean> loadingLiveData = new q<>();
    public q<List<CommentInfo>> commentsLiveData = new q<>();

    /**
     * Loads a page of trends: first resets to page 1, otherwise moves to the next page. Once past
     * the last known page it only sets the loading flag to true.
     */
    public void refreshNews(boolean first) {
        if (first) {
            loadingLiveData.a(false);
            pageIndex = 1;
            pageCount = 0;
        } else {
            pageIndex += 1;
            // pageCount stays 0 until a response arrives, so asking for more before that sets the
            // flag and loads nothing.
            if (pageIndex > pageCount) {
                loadingLiveData.a(true);
                return;
            }
        }
        int pageSize = 10;
        String url = "https://api.demo.example/api/v1/findTrendByType?page=" + pageIndex + "&pagesize=" + pageSize;
        HttpClient.getInstance().get(url, new TrendPageCallback(this, pageSize));
    }

    public void refreshMyTrends(boolean first) {
        if (first) {
            loadingLiveData.a(false);
            pageIndex = 1;
            pageCount = 0;
        } else {
            pageIndex += 1;
            if (pageIndex > pageCount) {
                loadingLiveData.a(true);
                return;
            }
        }
        int pageSize = 10;
        String url = "https://api.demo.example/api/v1/findMyTrends?page=" + pageIndex + "&pagesize=" + pageSize;
        HttpClient.getInstance().get(url, new MyTrendPageCallback(this, pageSize));
    }

    /**
     * Same paging as refreshNews, but for the comments of one trend. The result is handled by
     * PagingCallback.
     */
    public void loadComments(int trendId, boolean first) {
        if (first) {
            loadingLiveData.a(false);
            pageIndex = 1;
            pageCount = 0;
        } else {
            this.pageIndex += 1;
            if (pageIndex > pageCount) {
                loadingLiveData.a(true);
                return;
            }
        }
        int pageSize = 10;
        String url = "https://api.demo.example/api/v1/getCommentsByTrendId?trendId=" + trendId + "&page=" + this.pageIndex + "&pagesize=" + pageSize;
        HttpClient.getInstance().get(url, new PagingCallback(this, pageSize));
    }

    /**
     * Requests url with the trend id appended as the query, and publishes the parsed result only
     * on HTTP 200. Failures are dropped.
     */
    public void requestById(String url, int trendId) {
        String finalUrl = url + "?id=" + trendId;
        HttpClient.getInstance().get(finalUrl, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(IOException e) {

            }

            @Override
            public void onResponse(f.i0 response) {
                if (response.e_4 == 200) {
                    String str = response.h.h();
                    d.c.d.j gson = new d.c.d.j();
                    ComonResult result = gson.a(str, ComonResult.class);
                    resultLiveData.a(result);
                }
            }
        });
    }
}
