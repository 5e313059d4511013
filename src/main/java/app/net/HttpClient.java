/*
 * Wraps one shared OkHttp client for the app's network calls: GET with query parameters, form POST
 * and multipart upload, each sent asynchronously, plus a blocking file download. Every URL first
 * passes through rebase. The async requests add AppConfig's token and cookie as headers when those
 * are non-empty. Each async callback copies a Set-Cookie response header into AppConfig.cookie
 * before passing the response on, so every later request from any method carries it. Callers reach
 * the client through getInstance, and the many request and post names all forward to getWithParams
 * or postForm.
 */
package app.net;

import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.ByteString;
import okio.Okio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HttpClient {

    /**
     * Callbacks run on OkHttp's background dispatcher thread, not the Android main thread;
     * onResponse receives any status code, so implementers must check it themselves.
     */
    public interface HttpCallback {
        void onResponse(Response response) throws IOException;

        void onFailure(IOException e);
    }

    /**
     * Created on the first getInstance call; reading the field directly before that gives null.
     */
    public static HttpClient instance;
    /**
     * Used by every async method, so the timeouts and hostname check set in the constructor apply
     * to them but not to downloadFile.
     */
    public OkHttpClient client;

    public HttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Connect, read and write each get 30 seconds; a call that stalls longer ends in onFailure
        // with an IOException.
        builder.connectTimeout(30L, unit);
        builder.readTimeout(30L, unit);
        builder.writeTimeout(30L, unit);
        builder.followRedirects(true);
        // Hands every hostname check to the platform's default HttpsURLConnection verifier, so
        // names are matched as a plain HTTPS connection would match them.
        HostnameVerifier verifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
        builder.hostnameVerifier(verifier);
        this.client = builder.build();
    }

    /**
     * Uses a new client built from defaults, not this.client. Returns the saved file's absolute
     * path, or null on an error status or if any step throws.
     */
    public String downloadFile(String url, String destinationDir) {
        // Declared before the try so that catch can delete a partial file and finally can close
        // the response and stream.
        Response response = null;
        FileOutputStream fos = null;
        File savefile = null;
        try {
            OkHttpClient client = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(rebase(url));
            // execute blocks until the response headers arrive, so this method must not be called
            // on the Android main thread.
            response = client.newCall(requestBuilder.build()).execute();
            // An error page (404, 500) is not the file.
            if (!response.isSuccessful()) {
                return null;
            }
            // A failed mkdirs is not checked here; it shows up as the FileOutputStream throwing,
            // which makes the method return null.
            File file = new File(destinationDir);
            if (!file.exists()) {
                //创建目录
                file.mkdirs();
            }
            //获取文件名
            final String name = url.substring(url.lastIndexOf("/"), url.length());
            // The name is everything from the last '/' of the url as passed in, before rebasing,
            // so a url ending in /report.pdf saves as report.pdf under destinationDir.
            savefile = new File(file, name);
            // append is false, so an earlier file with the same name is truncated and overwritten.
            fos = new FileOutputStream(savefile, false);
            BufferedSink sink = Okio.buffer(Okio.sink(fos));
            // writeAll copies the body in segments, so the whole file is never held in memory.
            sink.writeAll(response.body().source());
            sink.flush();
            // Closing the Okio sink also closes fos; the later close in finally then runs on a
            // stream that is already closed.
            sink.close();
            return savefile.getAbsolutePath();
        } catch (Exception e) {
            // A part-written file would be taken for the whole one by the next share.
            if (savefile != null) {
                savefile.delete();
            }
            return null;
        } finally {
            // Closing the response releases its connection, whether or not the copy succeeded.
            if (response != null) {
                response.close();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * A null key or value throws NullPointerException before any request is built, and an empty
     * map sends an empty form body.
     */
    public void postForm(String url, HashMap<String, String> params, final HttpCallback callback) {
        FormBody.Builder formBuilder = new FormBody.Builder();

        if (!params.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();

                if (key == null) {
                    throw new NullPointerException("name");
                }

                if (value == null) {
                    throw new NullPointerException("value");
                }

                formBuilder.add(key, value);
            }
        }

        FormBody formBody = formBuilder.build();
        Request.Builder request = new Request.Builder();
        // Headers are read from AppConfig when the request is built, so a cookie stored by a
        // response that arrives later reaches only requests built after it.
        if (!TextUtils.isEmpty(AppConfig.authToken)) {
            request.header("token", AppConfig.authToken);
        }

        if (!TextUtils.isEmpty(AppConfig.cookie)) {
            request.header("Cookie", AppConfig.cookie);
        }

        request.post(formBody);
        request.url(rebase(url));
        Request req = request.build();
        // onResponse gets every response that arrives, and onFailure only the IOException path. A
        // Set-Cookie header replaces the stored cookie for all later requests from any method.
        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // header() returns only the last Set-Cookie value, and that value replaces the
                // whole stored cookie rather than merging with it.
                String sessionId = response.header("Set-Cookie");
                if (!TextUtils.isEmpty(sessionId)) {
                    AppConfig.cookie = sessionId;
                }
                callback.onResponse(response);
            }


            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * Every call after the first returns the same object, so all callers share one client and its
     * connection pool.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * The one setting: when the system property "api.base" is set (as http://127.0.0.1:PORT), each
     * request goes to that scheme, host and port instead of the URL's own; unset, the URL is kept.
     */
    public static String rebase(String url) {
        // The property is read on every call, so setting it at run time redirects every request
        // built afterwards. HttpUrl.get throws IllegalArgumentException for a malformed base or
        // url.
        String base = System.getProperty("api.base");
        if (TextUtils.isEmpty(base)) {
            return url;
        }
        HttpUrl target = HttpUrl.get(base);
        return HttpUrl.get(url).newBuilder().scheme(target.scheme()).host(target.host())
                .port(target.port()).build().toString();
    }

    /** The other names callers use: request/requestWithParams/requestData are GETs, post/submitData the form POST. */
    public void request(String url, final HttpCallback callback) {
        get(url, callback);
    }

    public void request(String url, HashMap<String, String> params, final HttpCallback callback) {
        getWithParams(url, params, callback);
    }

    public void requestWithParams(String url, HashMap<String, String> params, final HttpCallback callback) {
        getWithParams(url, params, callback);
    }

    public void requestData(String url, HashMap<String, String> params, final HttpCallback callback) {
        getWithParams(url, params, callback);
    }

    public void post(String url, HashMap<String, String> params, final HttpCallback callback) {
        postForm(url, params, callback);
    }

    public void submitData(String url, HashMap<String, String> params, final HttpCallback callback) {
        postForm(url, params, callback);
    }

    /**
     * An empty map makes getWithParams send the url unchanged, with no '?' added.
     */
    public void get(String url, final HttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        getWithParams(url, params, callback);
    }

    public void getWithParams(String url, HashMap<String, String> params, final HttpCallback callback) {
        // Pairs are written as given, in the HashMap's iteration order; for example, {a=1, b=2} on
        // /list gives /list?a=1&b=2, or the same pairs in the other order.
        if (!params.isEmpty()) {
            StringBuffer urlBuffer = new StringBuffer(url);
            urlBuffer.append('?');
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuffer.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
            // This removes the '&' after the last pair; it runs only when at least one pair was
            // appended, so the '?' itself is never removed.
            urlBuffer.deleteCharAt(urlBuffer.length() - 1);
            url = urlBuffer.toString();
        }
        Request.Builder request = new Request.Builder();
        request.url(rebase(url));
        request.get();
        if (!TextUtils.isEmpty(AppConfig.authToken)) {
            request.header("token", AppConfig.authToken);
        }
        if (!TextUtils.isEmpty(AppConfig.cookie)) {
            request.header("Cookie", AppConfig.cookie);
        }
        Request req = request.build();
        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String sessionId = response.header("Set-Cookie");
                if (!TextUtils.isEmpty(sessionId)) {
                    AppConfig.cookie = sessionId;
                }
                callback.onResponse(response);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * Sends files and text fields as a single multipart/form-data POST. paramNames is indexed in
     * step with files, so it needs an entry at every position that holds a usable file. If no part
     * is added at all, IllegalStateException is thrown and nothing is sent.
     */
    public void uploadFiles(String url, List<String> paramNames, List<File> files, Map<String, String> params,
                                    final HttpCallback callback) {

        // The random UUID is the part boundary, which makes a clash with the contents of any part
        // unlikely.
        String uuid = UUID.randomUUID().toString();

        MultipartBody.Builder content = new MultipartBody.Builder(uuid);
        int partCount = 0;

        MediaType type = MultipartBody.FORM;
        if (type == null) {
            throw new NullPointerException("type");
        } else if (!"multipart".equals(type.type())) {
            throw new IllegalArgumentException("multipart != " + type);
        } else {
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                if (file != null) {

                    // A file is skipped if null, missing, or of length 0.
                    if (file.exists() && file.length() != 0L) {
                        String paramName = paramNames.get(i);
                        String name = file.getName();
                        // Every file part carries the type multipart/form-data rather than a type
                        // matching its file, and the part's file name is the File's own name.
                        MediaType fileType = MediaType.parse("multipart/form-data");
                        RequestBody fileBody = RequestBody.create(file, fileType);
                        // A null name throws after earlier parts have been added, so the whole
                        // upload is abandoned and nothing is sent.
                        if (paramName == null) {
                            throw new NullPointerException("name");
                        }
                        content.addFormDataPart(paramName, name, fileBody);
                        partCount++;
                    }

                }


            }

            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String name = entry.getKey();
                String value = entry.getValue();

                if (name == null) {
                    throw new NullPointerException("name");
                }

                if (value == null) {
                    throw new NullPointerException("value");
                }
                // Text values are sent as UTF-8 bytes in parts that have no Content-Type.
                byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
                content.addFormDataPart(name, null, RequestBody.create(bytes, null));
                partCount++;
            }

            // Files and text fields share this count; for example, two files with one of them
            // empty and no params give 1 part, so the request is still sent.
            if (partCount == 0) {
                throw new IllegalStateException("Multipart body must have at least one part.");
            } else {
                MultipartBody multipartBody = content.setType(type).build();
                Request.Builder builder = new Request.Builder();
                if (!TextUtils.isEmpty(AppConfig.authToken)) {
                    builder.header("token", AppConfig.authToken);
                }

                if (!TextUtils.isEmpty(AppConfig.cookie)) {
                    builder.header("Cookie", AppConfig.cookie);
                }

                builder.url(rebase(url));
                builder.post(multipartBody);
                Request request = builder.build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String sessionId = response.header("Set-Cookie");
                        if (!TextUtils.isEmpty(sessionId)) {
                            AppConfig.cookie = sessionId;
                        }

                        callback.onResponse(response);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onFailure(e);
                    }
                });
            }
        }
    }
}
