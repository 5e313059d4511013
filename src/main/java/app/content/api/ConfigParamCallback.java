/*
 * Loads configuration parameters from a reply. For HTTP 200 with result code 1, the parsed list
 * replaces the static AppConfig.configParams, and the raw JSON text is stored in preferences under
 * "params_config". Nothing is posted to a view model.
 */
package app.content.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.fit.tools.bean.ArrayCommonResult;
import com.health.fit.tools.bean.ConfigParam;

import app.net.AppConfig;
import app.net.HttpClient;
import app.net.PreferenceUtils;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Type;

public class ConfigParamCallback implements HttpClient.HttpCallback {
    /**
     * Needed only for the preference write.
     */
    public final Context context;

    public ConfigParamCallback(MainViewModel viewModel, Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.code() == 200){
            String s = response.body().string();
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayCommonResult<ConfigParam>>(){}.getType();
            ArrayCommonResult<ConfigParam> result = gson.fromJson(s, type);
            if (result.getCode() == 1){
                // This is a static field, so from here on every reader in the process sees the new
                // list.
                AppConfig.configParams = result.getData();
                // Stores the unparsed text s, not the list, so a later reader has to parse it
                // again with the same ArrayCommonResult<ConfigParam> type.
                PreferenceUtils.save(context, "params_config", s);
            }
        }
    }
}
