/*
 * Turns a coin list reply into UserViewModel.coinList. Only an HTTP 200 reply is read, its body is
 * parsed as ArrayCommonResult<Coinbean>, and the list is posted only when the result code is 1.
 */
package app.content.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.fit.tools.bean.ArrayCommonResult;
import com.health.fit.tools.bean.Coinbean;

import app.net.HttpClient;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Type;

public class CoinListCallback implements HttpClient.HttpCallback {
    public final UserViewModel viewModel;

    public CoinListCallback(UserViewModel viewModel) {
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
            // The type token keeps the Coinbean element type, so Gson builds Coinbean objects
            // rather than generic maps.
            Type type = new TypeToken<ArrayCommonResult<Coinbean>>(){}.getType();
            ArrayCommonResult<Coinbean> result = gson.fromJson(s, type);
            if (result.getCode() == 1){
                // postValue may be called from the network thread; if several posts arrive before
                // the main thread runs, observers see only the last one.
                viewModel.coinList.postValue(result.getData());
            }
        }

    }
}
