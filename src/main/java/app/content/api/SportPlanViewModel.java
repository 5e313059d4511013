/*
 * Holds the sport plan LiveData. loadSportPlans fetches plans itself and posts them to tasks.
 * categories, dayTasks and operationResult are filled by SportPlanCategoryCallback,
 * SportPlanDayTaskCallback and OperationResultCallback when those are handed this view model.
 */
package app.content.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.PageCommonResult;
import com.health.fit.tools.bean.SportPlanCategory;
import com.health.fit.tools.bean.SportPlanDayTask;
import com.health.fit.tools.bean.SportPlanTask;

import app.net.HttpClient;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class SportPlanViewModel extends ViewModel {
    public MutableLiveData<List<SportPlanCategory>> categories = new MutableLiveData<>();
    public MutableLiveData<List<SportPlanTask>> tasks = new MutableLiveData<>();
    public MutableLiveData<List<SportPlanDayTask>> dayTasks = new MutableLiveData<>();
    public MutableLiveData<ComonResult> operationResult = new MutableLiveData<>();

    /**
     * type is sent as text, and countryIso is added only when it is neither null nor empty. For
     * example, loadSportPlans(2, "") sends only type=2.
     */
    public void loadSportPlans(int type, String countryIso) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        if (!TextUtils.isEmpty(countryIso)) {
            params.put("countryIso", countryIso);
        }
        // Uses post rather than the postForm used by MainViewModel.addAmount; how the map is
        // encoded is up to HttpClient.
        HttpClient.getInstance().post("https://api.trainer.example/api/v1/findPlantList", params, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.code() == 200){
                    String s = response.body().string();
                    Gson gson = new Gson();
                    Type type = new TypeToken<ComonResult<PageCommonResult<SportPlanTask>>>(){}.getType();
                    ComonResult<PageCommonResult<SportPlanTask>> result = gson.fromJson(s, type);
                    if (result.getCode() == 1)
                    {
                        // Only the rows of the returned page are kept; a non-200 status or a code
                        // other than 1 leaves tasks as it was.
                        tasks.postValue(result.getData().getRows());
                    }
                }
            }
        });
    }
}
