/*
 * Parses the result with the raw ComonResult class. postValue can be called from any thread and
 * delivers the value to observers on the main thread.
 */
package app.content.api;

import okhttp3.Response;
import com.health.fit.tools.bean.ComonResult;

import app.net.HttpClient;

import java.io.IOException;

/**
 * Forwards the parsed common result to exchangeResultData on HTTP 200. Failures and other statuses are
 * ignored.
 */
public class ComonResultForwardCallback implements HttpClient.HttpCallback {
    /**
     * This view model receives every parsed result through its exchangeResultData.
     */
    public final MainViewModel target;

    public ComonResultForwardCallback(MainViewModel vm) {
        this.target = vm;
    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.code() == 200) {
            String jsonString = response.body().string();
            com.google.gson.Gson gson = new com.google.gson.Gson();
            ComonResult result = gson.fromJson(jsonString, ComonResult.class);
            // The result is posted whatever its code, so observers have to check success
            // themselves.
            target.exchangeResultData.postValue(result);
        }
    }
}
