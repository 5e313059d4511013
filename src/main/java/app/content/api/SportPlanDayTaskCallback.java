/*
 * Reads a paged reply of day tasks, parsed as ComonResult<PageCommonResult<SportPlanDayTask>>. On
 * HTTP 200 with code 1 it posts only that page's rows to SportPlanViewModel.dayTasks.
 */
package app.content.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.PageCommonResult;
import com.health.fit.tools.bean.SportPlanDayTask;

import app.net.HttpClient;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Type;

public class SportPlanDayTaskCallback implements HttpClient.HttpCallback {
    public final SportPlanViewModel viewModel;

    public SportPlanDayTaskCallback(SportPlanViewModel viewModel) {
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

            Type type = new TypeToken<ComonResult<PageCommonResult<SportPlanDayTask>>>(){}.getType();
            ComonResult<PageCommonResult<SportPlanDayTask>> result = gson.fromJson(s, type);
            if (result.getCode() == 1){
                // The page total is dropped here, unlike in NewsPagingCallback and PagingCallback,
                // so no page count is kept; each reply's rows replace the previous list.
                viewModel.dayTasks.postValue(result.getData().getRows());
            }
        }

    }
}
