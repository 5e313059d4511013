/*
 * Parses an HTTP 200 reply as a raw ComonResult and posts it to SportPlanViewModel.operationResult
 * only when its code is 1.
 */
package app.content.api;

import com.google.gson.Gson;
import com.health.fit.tools.bean.ComonResult;

import app.net.HttpClient;
import okhttp3.Response;

import java.io.IOException;

public class OperationResultCallback implements HttpClient.HttpCallback {
    public final SportPlanViewModel viewModel;

    public OperationResultCallback(SportPlanViewModel viewModel) {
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
            ComonResult result = gson.fromJson(s, ComonResult.class);
            // Failures are not posted, so observers see only successes and get no signal when an
            // operation is rejected.
            if (result.getCode() == 1){
                viewModel.operationResult.postValue(result);
            }
        }

    }
}
