package app.content.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.TodaySignBean;

import app.fitness.tools.core.util.HttpClient;
import f.i0;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Publishes today's sign state to the main view model.
 */
public class TodaySignCallback implements HttpClient.HttpCallback {
    public final MainViewModel viewModel;

    public TodaySignCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onResponse(i0 response) {
        // The full result, including any failure code, is published; nothing is filtered here.
        if (response.e_4 == 200){
            String s = response.h.h();
            Gson gson = new Gson();

            Type type = new TypeToken<ComonResult<TodaySignBean>>(){}.getType();
            ComonResult<TodaySignBean> result = gson.fromJson(s, type);
            viewModel.todaySign.a(result);
        }


    }
}
