/*
 * Parses a list of daily sign entries from an HTTP 200 reply as ArrayCommonResult<DaySignBean>. It
 * posts the whole result, code included, to MainViewModel.daySigns.
 */
package app.content.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.fit.tools.bean.ArrayCommonResult;
import com.health.fit.tools.bean.DaySignBean;

import app.net.HttpClient;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Type;

public class DaySignListCallback implements HttpClient.HttpCallback {
    public final MainViewModel viewModel;

    public DaySignListCallback(MainViewModel viewModel) {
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
            Type type = new TypeToken<ArrayCommonResult<DaySignBean>>(){}.getType();
            // Unlike the callbacks that check for code 1, this posts the result whatever its code,
            // so observers of daySigns must check the code themselves.
            ArrayCommonResult<DaySignBean> result = gson.fromJson(s, type);
            viewModel.daySigns.postValue(result);
        }

    }
}
