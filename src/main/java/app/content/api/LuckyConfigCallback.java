/*
 * Handles the lucky-draw configuration reply. On HTTP 200 the body is parsed into LuckyConfigBean.
 * With code 1 the bean is posted to MainViewModel.luckyConfigData and its raw JSON is stored under
 * "lucky_config"; with any other code the server message is shown as a short toast.
 */
package app.content.api;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.health.fit.tools.bean.LuckyConfigBean;

import app.net.HttpClient;
import app.net.PreferenceUtils;
import okhttp3.Response;

import java.io.IOException;

public class LuckyConfigCallback implements HttpClient.HttpCallback {
    public final MainViewModel viewModel;
    /**
     * Used both for the preference write and for the toast.
     */
    public final Context context;

    public LuckyConfigCallback(MainViewModel viewModel, Context context) {
        this.viewModel = viewModel;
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
            LuckyConfigBean config = gson.fromJson(s, LuckyConfigBean.class);
            if (config.getCode() == 1) {
                viewModel.luckyConfigData.postValue(config);
                // The text is saved only after a code of 1, so a failed reply never overwrites
                // config text stored earlier.
                PreferenceUtils.save(context, "lucky_config", s);
            }
            else{
                // Showing a toast needs the main thread, so it is posted there from OkHttp's thread.
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> Toast.makeText(context, config.getMsg(), Toast.LENGTH_SHORT).show());
            }
        }

    }
}
