/*
 * Handles a coin count reply. For an HTTP 200 reply it reads the body and parses it as
 * ComonResult<Integer> with Gson. When the result code is 1, it posts the number to
 * UserViewModel.coinCount. Any other status or code leaves that LiveData unchanged.
 */
package app.content.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.fit.tools.bean.ComonResult;

import app.net.HttpClient;
import okhttp3.Response;

import java.io.IOException;

public class CoinCountCallback implements HttpClient.HttpCallback {
    public final UserViewModel viewModel;

    public CoinCountCallback(UserViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.code() == 200) {
            String s = response.body().string();
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the Integer type argument, which the plain
            // ComonResult.class literal would lose to erasure.
            ComonResult<Integer> result = gson.fromJson(s, new TypeToken<ComonResult<Integer>>() {
            }.getType());
            if (result.getCode() == 1){
                viewModel.coinCount.postValue(result.getData());
            }
        }
    }
}
