package app.content.api;

import com.health.fit.tools.bean.ComonResult;

import app.common.HttpClient;

import java.io.IOException;

/**
 * Parses the response on HTTP 200 and publishes nothing; the view model argument is not kept.
 */
public class ComonResultNoopCallback implements HttpClient.HttpCallback {
    public ComonResultNoopCallback(PagedViewModel viewModel) {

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
