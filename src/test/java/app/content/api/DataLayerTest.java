package app.content.api;

import static com.health.fit.tools.Host.login;
import static com.health.fit.tools.Host.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import androidx.lifecycle.LiveData;


import com.health.fit.tools.bean.CommentInfo;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.DaySignResult;
import com.health.fit.tools.bean.LuckyConfigBean;
import com.health.fit.tools.bean.NewsInfo;
import com.health.fit.tools.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.net.AppConfig;
import app.net.HttpClient;
import com.health.fit.tools.Host;

import server.ApiServer;

/** Issue 3: each job through the app's own view models and callbacks, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    ApiServer server;
    HttpClient http = HttpClient.getInstance();

    @Before
    public void start() throws Exception {
        server = Host.server();
        login(true);
    }

    @After
    public void stop() {
        Host.stop();
    }

    /** The next value published after old. */
    static <T> T next(LiveData<T> data, T old) throws InterruptedException {
        until(() -> data.getValue() != null && data.getValue() != old);
        return data.getValue();
    }

    static HashMap<String, String> map(String... kv) {
        HashMap<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    int balance() throws InterruptedException {
        UserViewModel user = new UserViewModel();
        http.requestWithParams("https://server.example/api/v1/findMyAmount", map(), new CoinCountCallback(user));
        return next(user.coinCount, null);
    }

    @Test
    public void homeNewsFeedPages() throws Exception {
        MainViewModel vm = new MainViewModel();
        vm.loadNews(true);
        List<NewsInfo> first = next(vm.news, null);
        assertEquals(10, first.size());
        assertEquals(2, vm.pageCount);
        vm.loadNews(false);
        assertEquals(2, next(vm.news, first).size());
        vm.loadNews(false);
        assertEquals(true, next(vm.endReached, false));
    }

    @Test
    public void trendsFeedAndMyTrendsPage() throws Exception {
        TrendViewModel vm = new TrendViewModel();
        vm.refreshNews(true);
        List<NewsInfo> first = next(vm.newsLiveData, null);
        assertEquals(12, first.get(0).getId());
        vm.refreshNews(false);
        assertEquals(2, next(vm.newsLiveData, first).size());
        TrendViewModel mine = new TrendViewModel();
        mine.loadList(true);
        assertEquals(2, next(mine.newsLiveData, null).size());
    }

    @Test
    public void postDetailCommentsAndNewComment() throws Exception {
        TrendViewModel vm = new TrendViewModel();
        http.get("https://api.sample-app.example/api/v1/findTrendById?id=1", new NewsDetailCallback(vm));
        assertEquals("Morning run by the lake", next(vm.newsDetailLiveData, null).getTitle());
        vm.loadDetail(1, true);
        List<CommentInfo> comments = next(vm.commentsLiveData, null);
        assertEquals(2, comments.size());

        http.post("https://api.sample-app.example/api/v1/addTrendComment", map("trendId", "1", "comment", "Nice"), new TrendActionCallback(vm));
        assertEquals(1, next(vm.resultLiveData, null).getCode());
        vm.loadComments(1, true);
        List<CommentInfo> now = next(vm.commentsLiveData, comments);
        assertEquals(3, now.size());
        assertEquals("Nice", now.get(0).getComment());
        assertEquals("Alex Walker", now.get(0).getFamilyName());
    }

    @Test
    public void countersGoUp() throws Exception {
        TrendViewModel vm = new TrendViewModel();
        vm.requestById("https://mobile-api.example/api/v1/incrTrendLikeTimesbyId", 1);
        ComonResult liked = next(vm.resultLiveData, null);
        vm.requestById("https://mobile-api.example/api/v1/incrTrendShareTimesbyId", 1);
        ComonResult shared = next(vm.resultLiveData, liked);
        vm.requestById("https://api.sample-app.example/api/v1/incrTrendViewTimesbyId", 1);
        ComonResult viewed = next(vm.resultLiveData, shared);
        assertEquals(Arrays.asList(31.0, 5.0, 121.0), Arrays.asList(liked.getData(), shared.getData(), viewed.getData()));
    }

    @Test
    public void coinBalanceAndHistory() throws Exception {
        UserViewModel vm = new UserViewModel();
        http.requestWithParams("https://server.example/api/v1/findMyAmountDetail", map(), new CoinListCallback(vm));
        assertEquals("Daily sign-in", next(vm.coinList, null).get(0).getName());
        assertEquals(120, balance());
    }

    @Test
    public void profileReadAndUpdate() throws Exception {
        UserViewModel vm = new UserViewModel();
        http.requestData("https://backend.example/api/v1/findUserInfo ", map(), new UserInfoCallback(vm));
        assertEquals("Alex Walker", next(vm.userInfo, null).getName());
        http.requestData("https://backend.example/api/v1/findMyAddress ", map(), new SecondaryUserInfoCallback(vm));
        assertEquals("12345", next(vm.secondaryUserInfo, null).getZipcode());

        File icon = File.createTempFile("icon", ".png");
        Files.write(icon.toPath(), new byte[]{1, 2, 3});
        http.uploadFiles("https://backend.example/api/v1/updateUserInfo", Arrays.asList("icon"), Arrays.asList(icon),
                map("name", "Alex W", "sex", "2", "height", "180", "weight", "75", "age", "31"), new SimpleResultCallback(vm));
        assertEquals(1, next(vm.submitResult, null).getCode());
        UserViewModel again = new UserViewModel();
        http.requestData("https://backend.example/api/v1/findUserInfo ", map(), new UserInfoCallback(again));
        UserInfo info = next(again.userInfo, null);
        assertEquals(Arrays.asList("Alex W", 2, 180, 75, 31), Arrays.asList(info.getName(), info.getSex(), info.getHeight(), info.getWeight(), info.getAge()));
        assertTrue(info.getPictureUrl().contains("/media/"));
    }

    @Test
    public void mallExchangeAndRecords() throws Exception {
        MainViewModel vm = new MainViewModel();
        http.request("https://api.backend.example/api/v1/findProducts", new GoodsResultCallback(vm));
        assertEquals(3, next(vm.goodsData, null).getProducts().size());
        http.request("https://api.service.example/api/v1/exchange", map("productId", "1"), new ComonResultForwardCallback(vm));
        ComonResult ok = next(vm.exchangeResultData, null);
        assertEquals(1, ok.getCode());
        assertEquals(20, balance());
        http.request("https://api.service.example/api/v1/exchange", map("productId", "2"), new ComonResultForwardCallback(vm));
        assertEquals("Not enough coins", next(vm.exchangeResultData, ok).getMsg());
        http.request("https://api.backend.example/api/v1/myExchangeRecords", new GoodsRecordCallback(vm));
        assertEquals("Water bottle", next(vm.exchangeRecordsData, null).getData().get(0).getProductTitle());
    }

    @Test
    public void luckyDrawConfigDrawAndWinners() throws Exception {
        MainViewModel vm = new MainViewModel();
        http.request("https://api.backend.example/api/v1/generateAward", new LuckyConfigCallback(vm, RuntimeEnvironment.getApplication()));
        LuckyConfigBean config = next(vm.luckyConfigData, null);
        assertEquals(6, config.getLotteries().size());
        assertEquals(5, config.getRemainingTimes());
        http.requestWithParams("https://api.backend.example/api/v1/luckDraw", map("id", "" + config.getLotteryRule().getId()), new LotteryItemCallback(vm));
        ComonResult<LuckyConfigBean.LotteryItem> draw = next(vm.drawResultData, null);
        assertEquals(1, draw.getCode());
        assertEquals(4, draw.getRemainingTimes());
        assertEquals(120 - 20 + draw.getData().getAmount(), balance());
        http.request("https://api.backend.example/api/v1/findMyWinningRecords ", new WinnRecordCallback(vm));
        assertEquals(draw.getData().isPrize() ? 1 : 0, next(vm.winningRecordsData, null).size());
    }

    @Test
    public void dailySignInConfigStatusAndSignIn() throws Exception {
        MainViewModel vm = new MainViewModel();
        http.request("https://server.example/api/v1/findAttendConfig", new DaySignListCallback(vm));
        assertEquals(15, next(vm.daySigns, null).getData().get(2).getValue());
        http.requestWithParams("https://server.example/api/v1/findMyAttend", map("timeZone", vm.getTimeZone()), new TodaySignCallback(vm));
        assertEquals(3, next(vm.todaySign, null).getData().getCurrentDayIndex());
        http.requestWithParams("https://server.example/api/v1/attend", map("timeZone", vm.getTimeZone()), new DaySignResultCallback(vm));
        DaySignResult signed = next(vm.daySignResult, null);
        assertEquals(15, signed.getData());
        assertEquals(true, signed.getMyAttend().getRecords().get(2).get("3"));
        http.requestWithParams("https://server.example/api/v1/attend", map("timeZone", vm.getTimeZone()), new DaySignResultCallback(vm));
        assertEquals(0, next(vm.daySignResult, signed).getCode());
    }

    @Test
    public void sportPlansUnlockTasksAndFinish() throws Exception {
        SportPlanViewModel vm = new SportPlanViewModel();
        http.request("https://api.example/api/v1/findAllPlantTypes", map(), new SportPlanCategoryCallback(vm));
        assertEquals("Abs", next(vm.categories, null).get(0).getTitle());
        vm.loadSportPlans(1, null);
        assertTrue(next(vm.tasks, null).get(1).isLocked());
        http.request("https://server.example/api/v1/unlockProject", map("plantId", "2"), new OperationResultCallback(vm));
        assertEquals(1, next(vm.operationResult, null).getCode());
        http.requestWithParams("https://service.example/api/v1/findPlantTasks", map("plantId", "2"), new SportPlanDayTaskCallback(vm));
        assertEquals(201, next(vm.dayTasks, null).get(0).getId());
        http.request("https://server.example/api/v1/taskFinishedCallback", map("plantId", "2", "taskId", "201"), new IgnoreResultCallback(vm));
        until(() -> server.db.getAsJsonObject("me").get("coins").getAsInt() == 120 - 50 + 10);
        assertEquals(80, balance());
    }

    @Test
    public void configParamsCached() throws Exception {
        AppConfig.configParams = new java.util.ArrayList<>();
        http.request("https://api.trainer.example/api/v1/findConfigParams", new ConfigParamCallback(new MainViewModel(), RuntimeEnvironment.getApplication()));
        until(() -> AppConfig.configParams.size() > 0);
        assertEquals("5", AppConfig.getTaskCount("vision"));
        assertEquals("10", AppConfig.get("shareapp"));
    }
}
