package app.net;

import android.text.TextUtils;

import e.m.b.d_2;

import f.b0;
import f.c0;
import f.d0;
import f.f0;
import f.g0;
import f.g_2;
import f.h0;
import f.i0;
import f.n0.c_2;
import f.v;
import f.z;

import g.f_2;
import g.h_2;
import g.p;
import g.y;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

    public interface HttpCallback {
        void onSuccess(i0 response);

        void onFailure(IOException e);
    }

    public static HttpClient instance;
    public d0 client;

    /**
     * All three builder fields get the same 30-second value.
     */
    public HttpClient() {
        d0.a_2 builder = new d0.a_2();
        TimeUnit unit = TimeUnit.SECONDS;
        // TimeUnit.SECONDS is a constant and never null, so only the else branches ever run.
        if (unit == null) {
            d_2.a("unit");
            throw null;
        } else {
            builder.r = c_2.a("timeout", 30L, unit);
            unit = TimeUnit.SECONDS;
            if (unit == null) {
                d_2.a("unit");
                throw null;
            } else {
                builder.s = c_2.a("timeout", 30L, unit);
                unit = TimeUnit.SECONDS;
                if (unit == null) {
                    d_2.a("unit");
                    throw null;
                } else {
                    builder.t_2 = c_2.a("timeout", 30L, unit);
                    builder.h = true;
                    // Every hostname check goes to the platform default HttpsURLConnection
                    // verifier.
                    HostnameVerifier verifier = new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    };
                    if (!d_2.a(verifier, builder.p)) {
                        builder.v = null;
                    }


                    builder.p = verifier;
                    this.client = new d0(builder);
                }
            }
        }
    }

    /**
     * Uses a new client built from defaults, not this.client. Returns the saved file's absolute
     * path, or null if any step throws.
     */
    public String downloadFile(String url, String destinationDir) {
        try {
            d0 client = new d0(new d0.a_2());
            f0.a_2 requestBuilder = new f0.a_2();
            requestBuilder.b(url);
            i0 response = client.a(requestBuilder.a()).n();
            File file = new File(destinationDir);
            // The mkdirs result is unchecked; if the directory can't be made, opening the stream
            // throws and the method returns null.
            if (!file.exists()) {
                //创建目录
                file.mkdirs();
            }
            //获取文件名
            final String name = url.substring(url.lastIndexOf("/"), url.length());
            File savefile = new File(file, name);
            // A file of the same name is overwritten, not appended to.
            FileOutputStream fos = new FileOutputStream(savefile, false);
            f_2 sink = d.c.b.d.w.y.a(new p(fos, new y()));
            sink.a(response.h.g());
            sink.flush();
            sink.close();
            String path = savefile.getAbsolutePath();
            return path;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * params must be non-null; a null key or value throws before any request is built.
     */
    public void postForm(String url, HashMap<String, String> params, final HttpCallback callback) {
        ArrayList<String> nameList = new ArrayList<>();
        ArrayList<String> valueList = new ArrayList<>();

        if (!params.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();

                if (key == null) {
                    d_2.a("name");
                    throw null;
                }

                if (value == null) {
                    d_2.a("value");
                    throw null;
                }

                nameList.add(z.b_2.a(z.k, key, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
                valueList.add(z.b_2.a(z.k, value, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
            }
        }

        v formBody = new v(nameList, valueList);
        f0.a_2 request = new f0.a_2();
        // The token and Cookie headers are sent only when stored values exist.
        if (!TextUtils.isEmpty(AppConfig.authToken)) {
            request.a("token", AppConfig.authToken);
        }

        if (!TextUtils.isEmpty(AppConfig.cookie)) {
            request.a("Cookie", AppConfig.cookie);
        }

        request.a("POST", formBody);
        request.b(url);
        f0 req = request.a();
        // onSuccess gets every response that arrives, and onFailure only the IOException path. A
        // Set-Cookie header replaces the stored cookie for all later requests from any method.
        client.a(req).a(new g_2() {
            @Override
            public void a(f.f_2 call, i0 response) {
                String sessionId = response.b("Set-Cookie");
                if (!TextUtils.isEmpty(sessionId)) {
                    AppConfig.cookie = sessionId;
                }
                callback.onSuccess(response);
            }


            @Override
            public void a(f.f_2 call, IOException e) {
                callback.onFailure(e);
            }
        });
    }

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void get(String url, final HttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        getWithParams(url, params, callback);
    }

    /**
     * Keys and values are appended without encoding, so they must already be URL-safe, and url
     * must not already hold a query. Example: {a=1, b=2} gives url?a=1&b=2, in HashMap order, not
     * insertion order.
     */
    public void getWithParams(String url, HashMap<String, String> params, final HttpCallback callback) {
        if (!params.isEmpty()) {
            StringBuffer urlBuffer = new StringBuffer(url);
            urlBuffer.append('?');
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuffer.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
            // Drops the trailing '&' left by the loop.
            urlBuffer.deleteCharAt(urlBuffer.length() - 1);
            url = urlBuffer.toString();
        }
        f0.a_2 request = new f0.a_2();
        request.b(url);
        request.a("GET", (h0) null);
        if (!TextUtils.isEmpty(AppConfig.authToken)) {
            request.a("token", AppConfig.authToken);
        }
        if (!TextUtils.isEmpty(AppConfig.cookie)) {
            request.a("Cookie", AppConfig.cookie);
        }
        f0 req = request.a();
        client.a(req).a(new g_2() {
            @Override
            public void a(f.f_2 call, i0 response) {
                f.y headers = response.g;
                String sessionId = response.b("Set-Cookie");
                if (!TextUtils.isEmpty(sessionId)) {
                    AppConfig.cookie = sessionId;
                }
                callback.onSuccess(response);
            }

            @Override
            public void a(f.f_2 call, IOException e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * paramNames is matched to files by index, so it needs at least files.size() entries.
     */
    public void uploadFiles(String url, List<String> paramNames, List<File> files, Map<String, String> params,
                                    final HttpCallback callback) {

        // A new random UUID on every call, so no two request bodies share it.
        String uuid = UUID.randomUUID().toString();

        h_2 content = h_2.f.b(uuid);
        b0 mixedType = c0.g;
        ArrayList partList = new ArrayList();

        b0 type = c0.h;
        if (type == null) {
            d_2.a("type");
            throw null;
        } else if (!d_2.a((Object) type.b, (Object) "multipart")) {
            throw new IllegalArgumentException(("multipart != " + type).toString());
        } else {
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                if (file != null) {

                    // A file is skipped if null, or if it exists with a length of 0.
                    if (!file.exists() || file.length() != 0L) {
                        String paramName = paramNames.get(i);
                        String name = file.getName();
                        b0.a_2 mediaTypeCompanion = b0.f_3;
                        b0 fileType = b0.a_2.b("multipart/form-data");
                        g0 fileBody = new g0(file, fileType);
                        if (paramName == null) {
                            d_2.a("name");
                            throw null;
                        }
                        partList.add(c0.b_2.a(paramName, name, fileBody));
                    }

                }


            }

            // params must be non-null; a null key or value throws.
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String name = entry.getKey();
                String value = entry.getValue();

                if (name == null) {
                    d_2.a("name");
                    throw null;
                }

                if (value == null) {
                    d_2.a("value");
                    throw null;
                }
                h0.a_2 bodyCompanion = h0.a;
                byte[] bytes = value.getBytes(e.p.a_2.a);
                d_2.a(bytes, "(this as java.lang.String).getBytes(charset)");
                partList.add(c0.b_2.a(name, null, bodyCompanion.a(bytes, null, 0, bytes.length)));
            }

            // No usable file and an empty params map give an IllegalStateException, and nothing is
            // sent.
            if (partList.isEmpty()) {
                throw new IllegalStateException("Multipart body must have at least one part.".toString());
            } else {
                c0 multipartBody = new c0(content, type, c_2.b(partList));
                f0.a_2 builder = new f0.a_2();
                if (!TextUtils.isEmpty(AppConfig.authToken)) {
                    builder.a("token", AppConfig.authToken);
                }

                if (!TextUtils.isEmpty(AppConfig.cookie)) {
                    builder.a("Cookie", AppConfig.cookie);
                }

                builder.b(url);
                builder.a("POST", multipartBody);
                f0 request = builder.a();
                client.a(request).a(new g_2() {
                    @Override
                    public void a(f.f_2 call, i0 response) {
                        String sessionId = response.b("Set-Cookie");
                        if (!TextUtils.isEmpty(sessionId)) {
                            AppConfig.cookie = sessionId;
                        }

                        callback.onSuccess(response);
                    }

                    @Override
                    public void a(f.f_2 call, IOException e) {
                        callback.onFailure(e);
                    }
                });
            }
        }
    }
}
