/*
 * Parses the winning record list as ArrayCommonResult<WinnRecord>. On HTTP 200 with code 1 it
 * posts just the list to MainViewModel.winningRecordsData. The code and message are dropped, so
 * after a failure observers keep the previous list.
 */
package app.content.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.fit.tools.bean.ArrayCommonResult;
import com.health.fit.tools.bean.WinnRecord;

import app.net.HttpClient;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Type;

public class WinnRecordCallback implements HttpClient.HttpCallback {
    public final MainViewModel viewModel;

    public WinnRecordCallback(MainViewModel viewModel) {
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
            Type type = new TypeToken<ArrayCommonResult<WinnRecord>>(){}.getType();
            ArrayCommonResult<WinnRecord> result = gson.fromJson(s, type);
            if (result.getCode() == 1)
            {
                // postValue is allowed from the OkHttp thread; if several posts arrive before the
                // main thread runs, only the last list is delivered.
                viewModel.winningRecordsData.postValue(result.getData());
            }
        }
    }
}
