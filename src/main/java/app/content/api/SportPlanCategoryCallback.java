/*
 * Parses the sport plan category list as ArrayCommonResult<SportPlanCategory>. On HTTP 200 with
 * code 1 it posts the list to SportPlanViewModel.categories; anything else leaves the previous
 * list in place.
 */
package app.content.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.fit.tools.bean.ArrayCommonResult;
import com.health.fit.tools.bean.SportPlanCategory;

import app.net.HttpClient;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Type;

public class SportPlanCategoryCallback implements HttpClient.HttpCallback {
    public final SportPlanViewModel viewModel;

    public SportPlanCategoryCallback(SportPlanViewModel viewModel) {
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
            Type type = new TypeToken<ArrayCommonResult<SportPlanCategory>>(){}.getType();
            ArrayCommonResult<SportPlanCategory> result = gson.fromJson(s, type);
            if (result.getCode() == 1)
            {
                // postValue is allowed from the OkHttp thread; if posts pile up before the main
                // thread runs, only the latest list is delivered.
                viewModel.categories.postValue(result.getData());
            }
        }
    }
}
