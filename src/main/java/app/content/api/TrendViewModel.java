/*
 * Holds state for trend lists, a trend's comments and single-item actions, and starts their HTTP
 * requests through the shared HttpClient. refreshNews, refreshMyTrends and loadComments all use
 * the same pageIndex and pageCount. Each first call resets both, and later calls advance pageIndex
 * only while it stays within the pageCount that the page callbacks write back. Trend pages arrive
 * in newsLiveData, and requestById and the action callbacks post raw results to resultLiveData.
 */
package app.content.api;

import okhttp3.Response;
import app.net.HttpClient;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.health.fit.tools.bean.CommentInfo;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.NewsInfo;

import java.io.IOException;
import java.util.List;

public class TrendViewModel extends ViewModel {
    public int pageIndex = 1;
    public int totalCount;
    public int pageCount = 0;
    /**
     * Shared by requestById and the like, delete and action callbacks, so the value alone does not
     * tell which request produced it.
     */
    public MutableLiveData<ComonResult> resultLiveData = new MutableLiveData<>();
    public MutableLiveData<List<NewsInfo>> newsLiveData = new MutableLiveData<>();
    public MutableLiveData<NewsInfo> newsDetailLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public MutableLiveData<List<CommentInfo>> commentsLiveData = new MutableLiveData<>();

    public void refreshNews(boolean first) {
        if (first) {
            // A first load posts false to loadingLiveData and restarts paging at page 1 with
            // pageCount 0.
            loadingLiveData.postValue(false);
            pageIndex = 1;
            pageCount = 0;
        } else {
            pageIndex += 1;
            // pageCount stays 0 until a response arrives, so asking for more before that sets the
            // flag and loads nothing; the page index goes back so no page is skipped.
            if (pageIndex > pageCount) {
                pageIndex -= 1;
                loadingLiveData.postValue(true);
                return;
            }
        }
        // Worked example: with 25 trends and pageSize 10 the callback sets pageCount 3, so later
        // calls fetch pages 2 and 3, and the next one reverts to 3 and posts true.
        int pageSize = 10;
        String url = "https://api.demo.example/api/v1/findTrendByType?page=" + pageIndex + "&pagesize=" + pageSize;
        HttpClient.getInstance().get(url, new TrendPageCallback(this, pageSize));
    }

    public void refreshMyTrends(boolean first) {
        if (first) {
            loadingLiveData.postValue(false);
            pageIndex = 1;
            pageCount = 0;
        } else {
            pageIndex += 1;
            if (pageIndex > pageCount) {
                pageIndex -= 1;
                loadingLiveData.postValue(true);
                return;
            }
        }
        int pageSize = 10;
        String url = "https://api.demo.example/api/v1/findMyTrends?page=" + pageIndex + "&pagesize=" + pageSize;
        HttpClient.getInstance().get(url, new MyTrendPageCallback(this, pageSize));
    }

    public void loadComments(int trendId, boolean first) {
        if (first) {
            loadingLiveData.postValue(false);
            pageIndex = 1;
            pageCount = 0;
        } else {
            this.pageIndex += 1;
            if (pageIndex > pageCount) {
                this.pageIndex -= 1;
                loadingLiveData.postValue(true);
                return;
            }
        }
        int pageSize = 10;
        // The page number comes from the same pageIndex the trend lists use, so a first call here
        // also resets their paging.
        String url = "https://api.demo.example/api/v1/getCommentsByTrendId?trendId=" + trendId + "&page=" + this.pageIndex + "&pagesize=" + pageSize;
        HttpClient.getInstance().get(url, new PagingCallback(this, pageSize));
    }

    // the detail screen's name for loadComments
    public void loadDetail(int trendId, boolean first) {
        loadComments(trendId, first);
    }

    // the manager screen's name for refreshMyTrends
    public void loadList(boolean first) {
        refreshMyTrends(first);
    }

    public void requestById(String url, int trendId) {
        // The id is appended as the first query parameter, so url is expected to carry no query
        // string of its own.
        String finalUrl = url + "?id=" + trendId;
        HttpClient.getInstance().get(finalUrl, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(IOException e) {

            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Failures and non-200 statuses post nothing; a 200 result is posted whatever its
                // code.
                if (response.code() == 200) {
                    String str = response.body().string();
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    ComonResult result = gson.fromJson(str, ComonResult.class);
                    resultLiveData.postValue(result);
                }
            }
        });
    }
}
