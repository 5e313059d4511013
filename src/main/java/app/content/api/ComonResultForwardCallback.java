package app.content.api;

import com.health.fit.tools.bean.ComonResult;

import app.common.HttpClient;

import java.io.IOException;

/**
 * Forwards the parsed common result to amountResult on HTTP 200. Failures and other statuses are
 * ignored.
 */
public class ComonResultForwardCallback implements HttpClient.HttpCallback {
    public final MainViewModel target;

    public ComonResultForwardCallback(MainViewModel vm) {
        this.target = vm;
    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onResponse(f.i0 response) {
        if (response.e_4 == 200) {
            String jsonString = response.h.h();
            d.c.d.j gson = new d.c.d.j();
            ComonResult result = gson.a(jsonString, ComonResult.class);
            target.amountResult.a(result);
        }
    }
}
