/*
 * Tests the app's HttpClient against a local HttpServer on a free loopback port, with the
 * "api.base" property set to that server so requests written for other hosts reach it. The
 * server's handler records each request's URI, token header, Cookie header and body in seen, and
 * answers every request with the same small JSON body and a Set-Cookie header; it answers 404 when
 * the path contains "missing". The shared callback puts either the reply body or the IOException
 * into results, and next() waits on results before it takes the matching record from seen.
 */
package app.net;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    HttpServer server;
    /** What the server saw of each request: path, token, Cookie, body. */
    BlockingQueue<String[]> seen = new ArrayBlockingQueue<>(10);
    /**
     * Holds a reply body (String) or an IOException per finished call, in arrival order; add
     * throws once ten are waiting unread.
     */
    BlockingQueue<Object> results = new ArrayBlockingQueue<>(10);

    /**
     * Runs on the client's threads, not the test's; the blocking queues let the test thread wait
     * for it with a timeout.
     */
    HttpClient.HttpCallback callback = new HttpClient.HttpCallback() {
        @Override
        public void onResponse(Response response) throws IOException {
            results.add(response.body().string());
        }

        @Override
        public void onFailure(IOException e) {
            results.add(e);
        }
    };

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port, read back later through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // getFirst gives null for a header the request did not carry, which is what the
            // assertNull checks rely on.
            seen.add(new String[]{ex.getRequestURI().toString(), ex.getRequestHeaders().getFirst("token"),
                    ex.getRequestHeaders().getFirst("Cookie"), new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)});
            ex.getResponseHeaders().add("Set-Cookie", "sid=42");
            byte[] body = "{\"code\":1}".getBytes(StandardCharsets.UTF_8);
            // Fixed-length reply: the length passed here must match the bytes written next.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().contains("missing") ? 404 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        System.setProperty("api.base", "http://127.0.0.1:" + server.getAddress().getPort());
        // These are static and outlive a test, so a token or cookie from one test would otherwise
        // show up in the next.
        AppConfig.authToken = "";
        AppConfig.cookie = "";
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("api.base");
    }

    /**
     * The handler records a request before it sends the reply, so once a result has arrived its
     * record is already in seen; a failure result also passes the null check.
     */
    String[] next() throws InterruptedException {
        assertNotNull(results.poll(10, TimeUnit.SECONDS));
        return seen.poll(1, TimeUnit.SECONDS);
    }

    @Test
    public void settingRedirectsAndHeadersGoOnlyWhenSet() throws Exception {
        // clearProperty returns the old value, kept to restore the setting after checking that
        // with no base the URL is left unchanged.
        String base = System.clearProperty("api.base");
        assertEquals("https://api.example/api/v1/x", HttpClient.rebase("https://api.example/api/v1/x"));
        System.setProperty("api.base", base);
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "1");
        HttpClient.getInstance().getWithParams("https://api.example/api/v1/findPopularTrend", params, callback);
        String[] first = next();
        // The host is replaced but the path and query string reach the server as written.
        assertEquals("/api/v1/findPopularTrend?page=1", first[0]);
        // No token or cookie is sent yet, because setUp blanked both.
        assertNull(first[1]);
        assertNull(first[2]);
        // the reply's Set-Cookie is kept and sent back, with the token once there is one
        assertEquals("sid=42", AppConfig.cookie);
        AppConfig.authToken = "t1";
        // A second host name is also moved onto the local server.
        HttpClient.getInstance().postForm("https://server.example/api/v1/attend", params, callback);
        String[] second = next();
        assertEquals("/api/v1/attend", second[0]);
        assertEquals("t1", second[1]);
        assertEquals("sid=42", second[2]);
        // The same map now arrives as a form-encoded body.
        assertEquals("page=1", second[3]);
    }

    @Test
    public void multipartCarriesFilesAndFields() throws Exception {
        // The temp file's name is random, so the check below builds the expected filename from
        // file.getName().
        File file = File.createTempFile("pic", ".png");
        Files.write(file.toPath(), "PNGDATA".getBytes(StandardCharsets.UTF_8));
        HashMap<String, String> fields = new HashMap<>();
        fields.put("title", "Run");
        // Part names and files are paired by position: "files" names the one file.
        HttpClient.getInstance().uploadFiles("https://api.example/api/v1/addTrend", Collections.singletonList("files"),
                Arrays.asList(file), fields, callback);
        String body = next()[3];
        assertTrue(body.contains("name=\"files\"; filename=\"" + file.getName() + "\""));
        assertTrue(body.contains("PNGDATA"));
        assertTrue(body.contains("name=\"title\"") && body.contains("Run"));
    }

    @Test
    public void failedRequestReachesOnFailure() throws Exception {
        // a download answered 404 saves nothing and gives no path
        File dir = Files.createTempDirectory("share").toFile();
        // downloadFile answers synchronously: a 200 gives a non-null path.
        assertNotNull(HttpClient.getInstance().downloadFile("https://api.example/media/run.png", dir.getPath()));
        assertNull(HttpClient.getInstance().downloadFile("https://api.example/media/missing.png", dir.getPath()));
        assertFalse(new File(dir, "missing.png").exists());
        // With the server stopped, the connection fails and the callback's onFailure runs.
        server.stop(0);
        HttpClient.getInstance().get("https://api.example/api/v1/findMyAmount", callback);
        // Polls results directly rather than calling next(), since a failed request leaves nothing
        // in seen.
        assertTrue(results.poll(10, TimeUnit.SECONDS) instanceof IOException);
    }
}
