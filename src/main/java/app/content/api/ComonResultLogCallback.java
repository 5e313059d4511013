package app.content.api;

import com.health.fit.tools.bean.ComonResult;

import app.common.HttpClient;

import java.io.IOException;

/**
 * Parses the response on HTTP 200 without publishing it; the view model passed in is not stored.
 */
public class ComonResultLogCallback implements HttpClient.HttpCallback {
    public ComonResultLogCallback(PagedViewModel viewModel) {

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
            result.getCode();
        }
    }
}
