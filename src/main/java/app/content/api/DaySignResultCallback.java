/*
 * Parses a sign-in reply body straight into DaySignResult and posts it to
 * MainViewModel.daySignResult whenever the HTTP status is 200.
 */
package app.content.api;

import com.google.gson.Gson;
import com.health.fit.tools.bean.DaySignResult;

import app.net.HttpClient;
import okhttp3.Response;

import java.io.IOException;

public class DaySignResultCallback implements HttpClient.HttpCallback {
    public final MainViewModel viewModel;

    public DaySignResultCallback(MainViewModel viewModel) {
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
            // No generic type is involved, so the class literal is enough for Gson; the result
            // code is left for the observer to check.
            DaySignResult result = gson.fromJson(s, DaySignResult.class);
            viewModel.daySignResult.postValue(result);
        }
    }
}
