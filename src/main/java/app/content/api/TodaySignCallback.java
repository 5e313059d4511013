/*
 * Parses today's sign status as ComonResult<TodaySignBean> from an HTTP 200 reply. It posts the
 * whole result, code included, to MainViewModel.todaySign.
 */
package app.content.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.TodaySignBean;

import app.net.HttpClient;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Type;

public class TodaySignCallback implements HttpClient.HttpCallback {
    public final MainViewModel viewModel;

    public TodaySignCallback(MainViewModel viewModel) {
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

            Type type = new TypeToken<ComonResult<TodaySignBean>>(){}.getType();
            ComonResult<TodaySignBean> result = gson.fromJson(s, type);
            // The code is not checked here, so observers must read it before using the data.
            viewModel.todaySign.postValue(result);
        }


    }
}
