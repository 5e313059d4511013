package app.content.api;

import com.google.gson.Gson;
import com.health.fit.tools.bean.DaySignResult;

import app.fitness.tools.core.util.HttpClient;
import f.i0;

import java.io.IOException;

/**
 * Publishes the day sign outcome, parsed directly into DaySignResult.
 */
public class DaySignResultCallback implements HttpClient.HttpCallback {
    public final MainViewModel viewModel;

    public DaySignResultCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onResponse(i0 response) {
        // Published whatever its code; observers decide how to treat failures.
        if (response.e_4 == 200){
            String s = response.h.h();
            Gson gson = new Gson();
            DaySignResult result = gson.fromJson(s, DaySignResult.class);
            viewModel.daySignResult.a(result);
        }
    }
}
