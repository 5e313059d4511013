/*
 * Accepts a reply and, for HTTP 200, reads the body to its end and drops it; reading with string()
 * also closes the body.
 */
package app.content.api;

import app.net.HttpClient;
import okhttp3.Response;

import java.io.IOException;

public class NoOpCallback implements HttpClient.HttpCallback {
    public NoOpCallback(UserViewModel viewModel) {

    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.code() == 200){
            response.body().string();
        }
    }
}
