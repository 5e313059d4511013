/*
 * Parses a draw reply as ComonResult<LuckyConfigBean.LotteryItem>. It posts the whole result to
 * MainViewModel.drawResultData for every HTTP 200 reply.
 */
package app.content.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.LuckyConfigBean;

import app.net.HttpClient;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Type;

public class LotteryItemCallback implements HttpClient.HttpCallback {
    public final MainViewModel viewModel;

    public LotteryItemCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.code() == 200){
            String s = response.body().string();
            Gson gson = new Gson();
            // LotteryItem is nested in LuckyConfigBean; the type token keeps that nested type so
            // Gson builds it for the data field.
            Type type = new TypeToken<ComonResult<LuckyConfigBean.LotteryItem>>(){}.getType();
            ComonResult<LuckyConfigBean.LotteryItem> data = gson.fromJson(s, type);
            // The result is posted whatever its code, so observers read the code to tell a
            // successful draw from a failed one.
            viewModel.drawResultData.postValue(data);
        }
    }
}
