/*
 * Holds the LiveData behind the main screens and starts the news paging request. loadNews builds
 * the page URL and hands it to NewsPagingCallback, which writes total and pageCount back into this
 * object and posts the rows to news. The other LiveData fields are filled by separate callback
 * classes that receive this view model. Paging depends on call order: pageCount is known only
 * after a reload's reply has arrived.
 */
package app.content.api;

import com.google.gson.Gson;
import com.health.fit.tools.bean.ArrayCommonResult;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.DaySignBean;
import com.health.fit.tools.bean.DaySignResult;
import com.health.fit.tools.bean.GoodsRecord;
import com.health.fit.tools.bean.GoodsResult;
import com.health.fit.tools.bean.LuckyConfigBean;
import com.health.fit.tools.bean.NewsInfo;
import com.health.fit.tools.bean.TodaySignBean;
import com.health.fit.tools.bean.WinnRecord;

import app.net.HttpClient;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class MainViewModel extends ViewModel {
    /**
     * Page last requested, counted from 1.
     */
    public int pageNo = 1;
    /**
     * Number of pages from the last reply. It stays 0 until a reply arrives, so any earlier
     * forward request reports the end.
     */
    public int pageCount = 0;
    /**
     * Item total reported by the server, set by NewsPagingCallback.
     */
    public int total;
    public MutableLiveData<List<NewsInfo>> news = new MutableLiveData();
    public MutableLiveData<Boolean> endReached = new MutableLiveData();
    public MutableLiveData<LuckyConfigBean> luckyConfigData = new MutableLiveData();
    public MutableLiveData<List<WinnRecord>> winningRecordsData = new MutableLiveData();
    public MutableLiveData<ComonResult<LuckyConfigBean.LotteryItem>> drawResultData = new MutableLiveData();
    public MutableLiveData<GoodsResult> goodsData = new MutableLiveData();
    public MutableLiveData<ComonResult> exchangeResultData = new MutableLiveData();
    public MutableLiveData<ArrayCommonResult<GoodsRecord>> exchangeRecordsData = new MutableLiveData();
    public MutableLiveData<ArrayCommonResult<DaySignBean>> daySigns = new MutableLiveData();
    public MutableLiveData<ComonResult<TodaySignBean>> todaySign = new MutableLiveData();
    public MutableLiveData<DaySignResult> daySignResult = new MutableLiveData();

    /**
     * With reload true it restarts from page 1. With false it asks for the next page, or posts
     * endReached true and leaves pageNo as it was when no page is left. Example: with pageCount 3
     * and pageNo 3, loadNews(false) raises pageNo to 4, finds 4 > 3, puts it back to 3 and stops.
     */
    public void loadNews(boolean reload) {
        if (reload) {
            this.endReached.postValue(false);
            this.pageNo = 1;
            // Reset so that a stale count cannot allow paging before the new reply sets it.
            pageCount = 0;
        }
        else {
            this.pageNo += 1;
            if (this.pageNo > pageCount) {
                this.pageNo -= 1;
                this.endReached.postValue(true);
                return;
            }
        }
        // The page size 10 here must match the 10 passed to NewsPagingCallback, which divides
        // total by that number to get pageCount.
        String url = "https://api.trainer.example/api/v1/findPopularTrend"+"?page="+this.pageNo+"&pagesize="+10;
        HttpClient.getInstance().get(url, new NewsPagingCallback(this,10));
    }

    /**
     * Sends the given text as form field "param" to the addAmount endpoint; the reply is parsed
     * but posted nowhere.
     */
    public void addAmount(String param) {
        HashMap<String, String> params = new HashMap<>();
        params.put("param", param);
        HttpClient.getInstance().postForm("https://api.trainer.example/api/v1/addAmount", params, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(IOException e) {

            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.code() == 200){
                    String s = response.body().string();
                    Gson gson = new Gson();
                    ComonResult result = gson.fromJson(s, ComonResult.class);
                    result.getCode();
                }
            }
        });
    }
    // whole hours between the default time zone and UTC, right now
    public final String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        long millis = System.currentTimeMillis();
        int offsetMillis = tz.getOffset(millis);
        // Integer division truncates toward zero, so +5:30 (19800000 ms) gives "5" and -3:30 gives
        // "-3"; getOffset at the current instant includes daylight saving.
        return String.valueOf(offsetMillis / (1000 * 60 * 60));
    }

}
