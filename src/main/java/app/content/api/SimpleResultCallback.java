package app.content.api;

import com.google.gson.Gson;
import com.health.fit.tools.bean.ComonResult;

import app.fitness.tools.core.util.HttpClient;
import f.i0;

import java.io.IOException;

/**
 * Publishes any parsed result to simpleResult, successful or not.
 */
public class SimpleResultCallback implements HttpClient.HttpCallback {
    public final UserViewModel viewModel;

    public SimpleResultCallback(UserViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onResponse(i0 response) {
        // Observers must read the code, because failures are published too.
        if (response.e_4 == 200){
            String s = response.h.h();
            Gson gson = new Gson();
            ComonResult result = gson.fromJson(s, ComonResult.class);
            viewModel.simpleResult.a(result);
        }
    }
}
