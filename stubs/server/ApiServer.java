/*
 * Stand-in for the app's API server, which can't be had: the backend behind /api/v1/... (posts,
 * comments, training plans, coins, sign-in, mall, lucky draw, profile, config params, login) and
 * its media files and tos/policy pages. It runs on 127.0.0.1, keeps its data in memory, seeded from
 * stubs/server/seed.json, and answers by the last path segment whatever the host.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ApiServer {

    /** A file part of a multipart request. */
    public record Part(String name, String fileName, byte[] data) {}

    public final HttpServer http;
    public final ExecutorService executor;
    /** All the data, as read from the seed and changed by requests since. */
    public JsonObject db;
    /** Uploaded files by the name they are served under (/media/NAME). */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** Lucky draw turns; seeded so a run draws the same prizes each time. */
    public final Random random = new Random(42);
    public final Gson gson = new Gson();
    public int nextId;

    public ApiServer(HttpServer http, ExecutorService executor) {
        this.http = http;
        this.executor = executor;
    }

    /** Starts a server seeded from stubs/server/seed.json under the working directory. */
    public static ApiServer start() throws IOException {
        return start(new File("stubs/server/seed.json"));
    }

    public static ApiServer start(File seed) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        ApiServer server = new ApiServer(http, executor);
        String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        server.load(JsonParser.parseString(text.replace("{base}", server.baseUrl())).getAsJsonObject());
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Takes the seed: sign-in days are given as days before today, ids go on after the highest. */
    public void load(JsonObject seed) {
        db = seed;
        JsonArray signs = new JsonArray();
        for (JsonElement ago : me().getAsJsonArray("signedDaysAgo")) {
            signs.add(LocalDate.now().minusDays(ago.getAsInt()).toString());
        }
        me().add("signs", signs);
        for (JsonElement t : list("trends")) nextId = Math.max(nextId, t.getAsJsonObject().get("id").getAsInt());
        nextId += 1000;
    }

    // ---- HTTP ----

    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.contains("/media/")) {
                byte[] bytes = media(name);
                send(ex, bytes == null ? 404 : 200, URLConnection.guessContentTypeFromName(name), bytes == null ? new byte[0] : bytes);
                return;
            }
            if (name.endsWith(".html")) {
                JsonElement page = db.getAsJsonObject("pages").get(name);
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8",
                        (page == null ? "Not found" : page.getAsString()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = new HashMap<>();
            List<Part> files = new ArrayList<>();
            readParams(ex, p, files);
            JsonObject reply;
            synchronized (this) {
                reply = call(name, p, files, ex.getRequestHeaders().getFirst("token"));
            }
            send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
                    gson.toJson(reply == null ? fail("unknown endpoint " + name) : reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query, urlencoded form and multipart fields all go into p; multipart files into files. */
    public static void readParams(HttpExchange ex, Map<String, String> p, List<Part> files) throws IOException {
        parseQuery(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) return;
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && m.find()) {
            parseMultipart(body, m.group(1), p, files);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), p);
        }
    }

    public static void parseQuery(String query, Map<String, String> p) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public static void parseMultipart(byte[] body, String boundary, Map<String, String> p, List<Part> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            // "--" after the boundary closes the body
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            int head = indexOf(body, headEnd, start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, head + 4, next - 2);
            String name = attr(headers, "name"), fileName = attr(headers, "filename");
            if (fileName == null) {
                p.put(name, new String(data, StandardCharsets.UTF_8));
            } else {
                files.add(new Part(name, fileName, data));
            }
            pos = next;
        }
    }

    public static String attr(String headers, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    public static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** An uploaded file, or a small generated picture. */
    public byte[] media(String name) throws IOException {
        synchronized (this) {
            if (uploads.containsKey(name)) return uploads.get(name);
        }
        if (name.matches(".+\\.(png|jpg|jpeg|gif)")) return png(name.hashCode() & 0xffffff);
        if (name.endsWith(".mp4")) {
            // an mp4 file-type box: enough for a player to tell what it is
            return new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        }
        return null;
    }

    /** An 8x8 PNG of one colour. */
    public static byte[] png(int rgb) throws IOException {
        byte[] raw = new byte[8 * 25];
        for (int i = 0; i < raw.length; i++) {
            int col = i % 25;
            raw[i] = col == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((col - 1) % 3)));
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            z.write(raw);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    public static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    // ---- endpoints ----

    /** Answers one API call; null for an unknown name. A call that reads the user's own data or changes data needs a login token. */
    public JsonObject call(String name, Map<String, String> p, List<Part> files, String token) throws IOException {
        boolean loggedIn = token != null && me().getAsJsonArray("tokens").contains(new JsonPrimitive(token));
        if (!loggedIn && name.matches("addTrendComment|addTrend|updateMyTrend|deleteMyTrend|updateUserInfo|updateMyAddress"
                + "|attend|addAmount|exchange|unlockProject|luckDraw|taskFinishedCallback|findMyAmount|findMyAmountDetail"
                + "|findMyTrends|findMyAttend|findMyWinningRecords|findUserInfo|findMyAddress|myExchangeRecords")) {
            return fail("please login");
        }
        int myId = me().get("userId").getAsInt();
        switch (name) {
            case "login": {
                if (p.getOrDefault("idToken", "").isEmpty()) return fail("idToken is missing");
                String issued = UUID.randomUUID().toString();
                me().getAsJsonArray("tokens").add(issued);
                JsonObject reply = ok(profile());
                reply.addProperty("token", issued);
                return reply;
            }
            case "findConfigParams":
                return ok(list("config"));
            // posts
            case "findPopularTrend":
                return ok(page(trends(t -> status(t) == 2, Comparator.comparingInt(t -> -(num(t, "likesTimes") + num(t, "viewTimes")))), p));
            case "findTrendByType":
                return ok(page(trends(t -> status(t) == 2, Comparator.comparingInt(t -> -num(t, "id"))), p));
            case "findMyTrends":
                return ok(page(trends(t -> num(t, "userId") == myId, Comparator.comparingInt(t -> -num(t, "id"))), p));
            case "findTrendById": {
                JsonObject t = byId(list("trends"), p.get("id"));
                return t == null ? fail("post not found") : ok(trendView(t));
            }
            case "incrTrendViewTimesbyId":
                return bump(p.get("id"), "viewTimes");
            case "incrTrendLikeTimesbyId":
                return bump(p.get("id"), "likesTimes");
            case "incrTrendShareTimesbyId":
                return bump(p.get("id"), "shareTimes");
            case "getCommentsByTrendId": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : list("comments")) {
                    JsonObject c = e.getAsJsonObject();
                    if (String.valueOf(num(c, "trendId")).equals(p.get("trendId"))) {
                        JsonObject author = byId(list("users"), c.get("userId").getAsString());
                        JsonObject row = new JsonObject();
                        row.add("comment", c.get("comment"));
                        row.add("createTime", c.get("createTime"));
                        row.add("familyName", author.get("name"));
                        row.add("pictureUrl", author.get("pictureUrl"));
                        rows.add(0, row);
                    }
                }
                return ok(page(rows, p));
            }
            case "addTrendComment": {
                JsonObject t = byId(list("trends"), p.get("trendId"));
                if (t == null) return fail("post not found");
                JsonObject c = new JsonObject();
                c.addProperty("trendId", num(t, "id"));
                c.addProperty("userId", myId);
                c.addProperty("comment", p.get("comment"));
                c.addProperty("createTime", now());
                list("comments").add(c);
                t.addProperty("commentTimes", commentCount(num(t, "id")));
                return ok(new JsonPrimitive(num(t, "commentTimes")));
            }
            case "addTrend":
            case "updateMyTrend": {
                JsonObject t;
                if (name.equals("addTrend")) {
                    t = new JsonObject();
                    t.addProperty("id", ++nextId);
                    t.addProperty("userId", myId);
                    t.addProperty("creatTime", now());
                    list("trends").add(t);
                } else {
                    t = byId(list("trends"), p.get("id"));
                    if (t == null || num(t, "userId") != myId) return fail("post not found");
                    t.addProperty("updateTime", now());
                }
                for (String key : new String[]{"title", "text", "countryIso", "language"}) {
                    if (p.containsKey(key)) t.addProperty(key, p.get(key));
                }
                // a new or changed post waits for review
                t.addProperty("status", 0);
                if (!files.isEmpty()) {
                    JsonArray data = new JsonArray();
                    for (Part f : files) {
                        String url = store(f);
                        boolean video = f.fileName().matches("(?i).+\\.(mp4|mov|3gp|webm)");
                        JsonObject m = new JsonObject();
                        m.addProperty("type", video ? 2 : 1);
                        m.addProperty("url", url);
                        m.addProperty("thumbUrl", video ? url.replaceAll("\\.\\w+$", ".png") : url);
                        data.add(m);
                    }
                    t.add("trendData", data);
                }
                return ok(new JsonPrimitive(num(t, "id")));
            }
            case "deleteMyTrend": {
                JsonObject t = byId(list("trends"), p.get("id"));
                if (t == null || num(t, "userId") != myId) return fail("post not found");
                list("trends").remove(t);
                list("comments").asList().removeIf(c -> num(c.getAsJsonObject(), "trendId") == num(t, "id"));
                return ok(null);
            }
            // training
            case "findAllPlantTypes":
                return ok(list("categories"));
            case "findPlantList": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : list("plans")) {
                    JsonObject plan = e.getAsJsonObject();
                    if (String.valueOf(num(plan, "plantType")).equals(p.get("type"))) {
                        JsonObject row = plan.deepCopy();
                        row.remove("dayTasks");
                        row.addProperty("isLocked", locked(plan));
                        row.addProperty("plantTaskCount", plan.getAsJsonArray("dayTasks").size());
                        rows.add(row);
                    }
                }
                return ok(page(rows, new HashMap<>()));
            }
            case "findPlantTasks": {
                JsonObject plan = byId(list("plans"), p.get("plantId"));
                if (plan == null) return fail("plan not found");
                if (locked(plan)) return fail("Please unlock this plan first");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : plan.getAsJsonArray("dayTasks")) {
                    JsonObject day = e.getAsJsonObject().deepCopy();
                    day.addProperty("plantId", num(plan, "id"));
                    for (JsonElement item : day.getAsJsonArray("plantTaskItems")) {
                        item.getAsJsonObject().addProperty("plantTaskId", num(day, "id"));
                    }
                    rows.add(day);
                }
                return ok(page(rows, new HashMap<>()));
            }
            case "unlockProject": {
                JsonObject plan = byId(list("plans"), p.get("plantId"));
                if (plan == null) return fail("plan not found");
                if (!locked(plan)) return fail("This plan is already unlocked");
                if (!spend(num(plan, "price"), "Unlock plan: " + plan.get("plantTitle").getAsString())) return fail("Not enough coins");
                me().getAsJsonArray("unlocked").add(num(plan, "id"));
                plan.addProperty("participantsCount", num(plan, "participantsCount") + 1);
                return ok(new JsonPrimitive(coins()));
            }
            case "taskFinishedCallback": {
                for (JsonElement e : list("plans")) {
                    JsonObject plan = e.getAsJsonObject();
                    JsonObject day = byId(plan.getAsJsonArray("dayTasks"), p.get("taskId"));
                    if (day == null) continue;
                    if (locked(plan)) return fail("Please unlock this plan first");
                    JsonArray finished = me().getAsJsonArray("finished");
                    // the plan's coins are earned once per day task
                    if (finished.contains(day.get("id"))) return ok(new JsonPrimitive(0));
                    finished.add(day.get("id"));
                    addCoins(num(plan, "plantCoins"), "Training: " + plan.get("plantTitle").getAsString() + " " + day.get("taskTitle").getAsString());
                    return ok(new JsonPrimitive(num(plan, "plantCoins")));
                }
                return fail("task not found");
            }
            // coins
            case "findMyAmount":
                return ok(new JsonPrimitive(coins()));
            case "findMyAmountDetail":
                return ok(me().get("history"));
            case "addAmount": {
                String task = p.getOrDefault("param", "");
                String value = configValue(task);
                if (value == null || !value.matches("\\d+")) return fail("unknown task " + task);
                String done = task + "_" + LocalDate.now();
                if (me().getAsJsonArray("tasksDone").contains(new JsonPrimitive(done))) return fail("Task already rewarded today");
                me().getAsJsonArray("tasksDone").add(done);
                addCoins(Integer.parseInt(value), "Task: " + task);
                return ok(new JsonPrimitive(coins()));
            }
            case "findAttendConfig": {
                JsonArray data = new JsonArray();
                for (JsonElement v : list("attendConfig")) {
                    JsonObject day = new JsonObject();
                    day.add("value", v);
                    data.add(day);
                }
                return ok(data);
            }
            case "findMyAttend":
                return ok(attendState(today(p.get("timeZone"))));
            case "attend": {
                LocalDate today = today(p.get("timeZone"));
                JsonArray signs = me().getAsJsonArray("signs");
                if (signs.contains(new JsonPrimitive(today.toString()))) return fail("You have already signed in today");
                signs.add(today.toString());
                int day = attendState(today).get("currentDayIndex").getAsInt();
                int reward = list("attendConfig").get(day - 1).getAsInt();
                addCoins(reward, "Daily sign-in: day " + day);
                JsonObject reply = ok(new JsonPrimitive(reward));
                reply.add("myAttend", attendState(today));
                return reply;
            }
            case "findProducts": {
                JsonObject reply = ok(null);
                reply.remove("data");
                reply.addProperty("myAmount", coins());
                reply.add("products", list("products"));
                return reply;
            }
            case "exchange": {
                JsonObject goods = byId(list("products"), p.get("productId"));
                if (goods == null) return fail("product not found");
                if (!spend(num(goods, "coins"), "Exchange: " + goods.get("title").getAsString())) return fail("Not enough coins");
                JsonObject record = new JsonObject();
                record.add("productTitle", goods.get("title"));
                record.add("coins", goods.get("coins"));
                record.add("price", goods.get("price"));
                record.add("img", goods.get("img"));
                record.addProperty("createTime", now());
                me().getAsJsonArray("exchanges").asList().add(0, record);
                return ok(new JsonPrimitive(coins()));
            }
            case "myExchangeRecords":
                return ok(me().get("exchanges"));
            case "generateAward": {
                JsonObject lottery = db.getAsJsonObject("lottery");
                JsonObject reply = ok(null);
                reply.remove("data");
                reply.addProperty("remainingTimes", drawsLeft());
                reply.add("lotteries", lottery.get("items"));
                reply.add("lotteryLogs", lottery.get("logs"));
                reply.add("lotteryRule", lottery.get("rule"));
                return reply;
            }
            case "luckDraw": {
                JsonObject lottery = db.getAsJsonObject("lottery");
                JsonObject rule = lottery.getAsJsonObject("rule");
                JsonObject reply;
                if (!String.valueOf(num(rule, "id")).equals(p.get("id"))) {
                    reply = fail("lottery not found");
                } else if (drawsLeft() <= 0) {
                    reply = fail("No draws left today");
                } else if (!spend(num(rule, "luckDrawDeductAmout"), "Lucky draw")) {
                    reply = fail("Not enough coins");
                } else {
                    String today = LocalDate.now().toString();
                    int drawn = today.equals(me().get("drawDate").getAsString()) ? num(me(), "drawCount") : 0;
                    me().addProperty("drawDate", today);
                    me().addProperty("drawCount", drawn + 1);
                    JsonArray items = lottery.getAsJsonArray("items");
                    JsonObject item = items.get(random.nextInt(items.size())).getAsJsonObject();
                    if (item.get("isPrize").getAsBoolean()) {
                        addCoins(num(item, "amount"), "Lucky draw prize: " + item.get("title").getAsString());
                        JsonObject win = new JsonObject();
                        win.add("title", item.get("title"));
                        win.addProperty("createTime", now());
                        win.add("userName", profile().get("name"));
                        lottery.getAsJsonArray("logs").asList().add(0, win);
                        me().getAsJsonArray("wins").asList().add(0, win);
                    }
                    reply = ok(item);
                }
                reply.addProperty("remainingTimes", drawsLeft());
                return reply;
            }
            case "findMyWinningRecords":
                return ok(me().get("wins"));
            // profile
            case "findUserInfo":
                return ok(profile());
            case "findMyAddress":
                return ok(me().get("address"));
            case "updateUserInfo": {
                JsonObject user = profile();
                user.addProperty("name", p.get("name"));
                for (String key : new String[]{"sex", "height", "weight", "age"}) user.addProperty(key, Integer.parseInt(p.get(key)));
                for (Part f : files) {
                    if (f.name().equals("icon")) user.addProperty("pictureUrl", store(f));
                }
                return ok(user);
            }
            case "updateMyAddress": {
                JsonObject address = me().getAsJsonObject("address");
                address.addProperty("recipient", p.getOrDefault("recipient", ""));
                address.addProperty("address", p.getOrDefault("address", ""));
                address.addProperty("phone", p.getOrDefault("phone", ""));
                address.addProperty("zipcode", p.getOrDefault("zipCode", ""));
                return ok(address);
            }
            default:
                return null;
        }
    }

    // ---- helpers ----

    public static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("msg", "success");
        reply.add("data", data);
        return reply;
    }

    public static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", msg);
        return reply;
    }

    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    public static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    public static int status(JsonObject trend) {
        return num(trend, "status");
    }

    public JsonArray list(String key) {
        return db.getAsJsonArray(key);
    }

    public JsonObject me() {
        return db.getAsJsonObject("me");
    }

    public JsonObject profile() {
        return byId(list("users"), me().get("userId").getAsString());
    }

    public int coins() {
        return num(me(), "coins");
    }

    /** The item whose id equals the given text, or null. */
    public static JsonObject byId(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (id != null && e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** One page of rows: page from 1, pagesize 10 unless given. */
    public static JsonObject page(List<JsonObject> rows, Map<String, String> p) {
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pagesize", String.valueOf(Math.max(rows.size(), 1)))));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) out.add(rows.get(i));
        JsonObject result = new JsonObject();
        result.addProperty("total", rows.size());
        result.add("rows", out);
        return result;
    }

    public List<JsonObject> trends(Predicate<JsonObject> which, Comparator<JsonObject> order) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : list("trends")) {
            if (which.test(e.getAsJsonObject())) rows.add(e.getAsJsonObject());
        }
        rows.sort(order);
        rows.replaceAll(this::trendView);
        return rows;
    }

    /** A post as the app reads it: the author's current name and picture, counts filled in. */
    public JsonObject trendView(JsonObject t) {
        JsonObject view = t.deepCopy();
        JsonObject author = byId(list("users"), t.get("userId").getAsString());
        view.add("familyName", author.get("name"));
        view.add("pictureUrl", author.get("pictureUrl"));
        view.addProperty("commentTimes", commentCount(num(t, "id")));
        if (!view.has("trendData")) view.add("trendData", new JsonArray());
        return view;
    }

    public int commentCount(int trendId) {
        int n = 0;
        for (JsonElement c : list("comments")) {
            if (num(c.getAsJsonObject(), "trendId") == trendId) n++;
        }
        return n;
    }

    public JsonObject bump(String id, String counter) {
        JsonObject t = byId(list("trends"), id);
        if (t == null) return fail("post not found");
        t.addProperty(counter, num(t, counter) + 1);
        return ok(new JsonPrimitive(num(t, counter)));
    }

    /** Keeps an uploaded file and gives its URL on this server. */
    public String store(Part f) {
        String name = "u" + (++nextId) + "_" + f.fileName().replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, f.data());
        return baseUrl() + "/media/" + name;
    }

    public boolean locked(JsonObject plan) {
        return num(plan, "price") > 0 && !me().getAsJsonArray("unlocked").contains(plan.get("id"));
    }

    public String configValue(String key) {
        for (JsonElement e : list("config")) {
            if (e.getAsJsonObject().get("key").getAsString().equals(key)) return e.getAsJsonObject().get("value").getAsString();
        }
        return null;
    }

    public void addCoins(int amount, String reason) {
        if (amount == 0) return;
        me().addProperty("coins", coins() + amount);
        JsonObject entry = new JsonObject();
        entry.addProperty("name", reason);
        entry.addProperty("amount", amount);
        entry.addProperty("time", now());
        me().getAsJsonArray("history").asList().add(0, entry);
    }

    /** Takes the coins if the balance covers them. */
    public boolean spend(int amount, String reason) {
        if (coins() < amount) return false;
        addCoins(-amount, reason);
        return true;
    }

    public int drawsLeft() {
        JsonObject rule = db.getAsJsonObject("lottery").getAsJsonObject("rule");
        boolean today = LocalDate.now().toString().equals(me().get("drawDate").getAsString());
        return num(rule, "dailyTimes") - (today ? num(me(), "drawCount") : 0);
    }

    /** Today in the client's zone, given as whole hours from UTC; the server's zone when absent. */
    public static LocalDate today(String timeZone) {
        if (timeZone == null || !timeZone.matches("[+-]?\\d{1,2}")) return LocalDate.now(ZoneId.systemDefault());
        return LocalDate.now(ZoneOffset.ofHours(Integer.parseInt(timeZone)));
    }

    /** The 7-day sign-in cycle: a streak fills it day by day, a missed day starts it over. */
    public JsonObject attendState(LocalDate today) {
        JsonArray signs = me().getAsJsonArray("signs");
        boolean signedToday = signs.contains(new JsonPrimitive(today.toString()));
        int streak = 0;
        for (LocalDate d = signedToday ? today : today.minusDays(1); signs.contains(new JsonPrimitive(d.toString())); d = d.minusDays(1)) {
            streak++;
        }
        int done = signedToday ? (streak - 1) % 7 + 1 : streak % 7;
        JsonArray records = new JsonArray();
        for (int i = 1; i <= 7; i++) {
            JsonObject day = new JsonObject();
            day.addProperty(String.valueOf(i), i <= done);
            records.add(day);
        }
        JsonObject state = new JsonObject();
        state.addProperty("restart", false);
        state.addProperty("currentDayIndex", signedToday ? done : done + 1);
        state.add("records", records);
        state.addProperty("totalAmount", coins());
        state.addProperty("successiveTimes", streak);
        state.addProperty("totalTimes", signs.size());
        return state;
    }
}
