package app.content.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.fit.tools.bean.ArrayCommonResult;
import com.health.fit.tools.bean.GoodsRecord;

import app.fitness.tools.core.util.HttpClient;
import f.i0;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Publishes the goods record list result to the main view model.
 */
public class GoodsRecordCallback implements HttpClient.HttpCallback {
    public final MainViewModel viewModel;

    public GoodsRecordCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onResponse(i0 response) {
        // The whole parsed result is published regardless of its code, so observers must check the
        // code themselves.
        if (response.e_4 == 200){
            String s = response.h.h();
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayCommonResult<GoodsRecord>>(){}.getType();
            ArrayCommonResult<GoodsRecord> result = gson.fromJson(s, type);
            viewModel.goodsRecords.a(result);
        }
    }
}
