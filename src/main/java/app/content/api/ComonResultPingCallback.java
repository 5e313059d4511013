package app.content.api;

import com.health.fit.tools.bean.ComonResult;

import app.common.HttpClient;

import java.io.IOException;

/**
 * Parses the result on HTTP 200 and discards it; nothing is published and the view model argument
 * is unused.
 */
public class ComonResultPingCallback implements HttpClient.HttpCallback {
    public ComonResultPingCallback(PagedViewModel viewModel) {

    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onResponse(f.i0 response) {
        if (response.e_4 == 200) {
            String str = response.h.h();
            d.c.d.j gson = new d.c.d.j();
            ComonResult result = gson.a(str, ComonResult.class);
            result.getCode();
        }
    }
}
