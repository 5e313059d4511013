package app.content.api;

import app.fitness.tools.core.util.HttpClient;
import f.i0;

import java.io.IOException;

/**
 * Reads the response body on 200 and discards it; nothing is published.
 */
public class NoOpCallback implements HttpClient.HttpCallback {
    public NoOpCallback(UserViewModel viewModel) {

    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onResponse(i0 response) {
        if (response.e_4 == 200){
            response.h.h();
        }
    }
}
