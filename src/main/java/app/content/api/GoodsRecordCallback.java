/*
 * Parses the exchange record list as ArrayCommonResult<GoodsRecord>. It posts the whole result,
 * code included, to MainViewModel.exchangeRecordsData whenever the HTTP status is 200.
 */
package app.content.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.fit.tools.bean.ArrayCommonResult;
import com.health.fit.tools.bean.GoodsRecord;

import app.net.HttpClient;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Type;

public class GoodsRecordCallback implements HttpClient.HttpCallback {
    public final MainViewModel viewModel;

    public GoodsRecordCallback(MainViewModel viewModel) {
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
            Type type = new TypeToken<ArrayCommonResult<GoodsRecord>>(){}.getType();
            ArrayCommonResult<GoodsRecord> result = gson.fromJson(s, type);
            // The result code is not checked here, so a failed result still reaches observers, who
            // decide from its code whether to show the records.
            viewModel.exchangeRecordsData.postValue(result);
        }
    }
}
