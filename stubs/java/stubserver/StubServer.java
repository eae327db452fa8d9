/*
 * A stand-in for the app's web API server (the real one can't be had here): a small HTTP server on
 * 127.0.0.1 serving the routes ApiSolrito names, the OAuth sign-in the app's web sign-in uses, the
 * sign-out page and placeholder images. Catalog data comes from stubserver/data.json; sign-in codes,
 * tokens and user rates live in memory, per server. StubServer.start() returns the base URL of a new
 * server on a free port; StubServer.stop() ends them all.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Routes (all JSON with snake_case keys; lists are bare arrays):
 * <pre>
 * GET  /api/genres | /api/publishers | /api/studios | /api/calendar?censored
 * GET  /api/{animes|mangas|ranobes}?page&amp;limit&amp;order&amp;kind&amp;status&amp;season&amp;duration&amp;rating&amp;genre
 *          &amp;studio&amp;publisher&amp;franchise&amp;censored&amp;mylist&amp;ids&amp;exclude_ids&amp;search
 * GET  /api/{animes|mangas|ranobes}/{id}[/roles|/related|/similar|/topics?page&amp;limit]
 * GET  /api/animes/{id}/screenshots
 * GET  /api/characters/{id}
 * GET  /api/comments?topic_id&amp;page&amp;limit (30 by default)
 * POST /api/comments/reports/{spoiler|offtopic|summary|abuse}   (signed in)
 * GET  /api/users/whoami   (signed in) | /api/users/sign_out | /api/users/{id}/{anime|manga}_rates?page&amp;limit
 * POST /api/user_rates | PATCH, DELETE /api/user_rates/{id}   (signed in, own rates)
 * GET  /oauth/authorize?client_id&amp;redirect_uri&amp;response_type=code[&amp;state]   302 to redirect_uri?code=
 * POST /oauth/token   grant_type authorization_code (code, redirect_uri) or refresh_token (refresh_token)
 * GET  any path ending in .jpg/.jpeg/.png/.gif/.webp: a placeholder PNG
 * </pre>
 * "Signed in" is an Authorization: Bearer header holding a live access token; without one those
 * routes answer 401.
 */
public final class StubServer {

    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    static final long TOKEN_SECONDS = 86400;
    private static final int MAX_TITLE_LIMIT = 50;

    private static final List<StubServer> RUNNING = new ArrayList<>();

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Catalog catalog = Catalog.load();
    private final HttpServer server;
    private final ExecutorService executor;

    // In-memory state; guarded by this.
    private final Map<String, Integer> codes = new HashMap<>();
    private final Map<String, String> codeRedirects = new HashMap<>();
    private final Map<String, Integer> accessTokens = new HashMap<>();
    private final Map<String, Long> accessExpiry = new HashMap<>();
    private final Map<String, Integer> refreshTokens = new HashMap<>();
    private final Map<Integer, JsonObject> rates = new LinkedHashMap<>();
    private int nextRateId = 1;

    private StubServer() throws IOException {
        for (JsonElement e : catalog.data.getAsJsonArray("user_rates")) {
            JsonObject seed = e.getAsJsonObject(), rate = newRate(seed.get("id").getAsInt(),
                    seed.get("user_id").getAsInt(), seed.get("target_type").getAsString(), seed.get("target_id").getAsInt());
            for (String k : new String[]{"status", "score", "episodes", "chapters", "volumes"})
                if (seed.has(k)) rate.add(k, seed.get(k));
            rates.put(seed.get("id").getAsInt(), rate);
            nextRateId = Math.max(nextRateId, seed.get("id").getAsInt() + 1);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-api");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        // Started from a daemon thread, the server's dispatcher thread is a daemon too, so a
        // running server never keeps the JVM alive.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts a new server with fresh state on a free 127.0.0.1 port; returns its base URL. */
    public static synchronized String start() {
        try {
            StubServer s = new StubServer();
            RUNNING.add(s);
            return s.baseUrl();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops every server that start() started. */
    public static synchronized void stop() {
        for (StubServer s : RUNNING) {
            s.server.stop(0);
            s.executor.shutdownNow();
        }
        RUNNING.clear();
    }

    private String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts a server, prints its base URL and serves until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- plumbing

    /** An answer that ends the handling of a request. */
    private static final class Reply extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final String body;

        Reply(int code, String body) {
            super(null, null, false, false);
            this.code = code;
            this.body = body;
        }
    }

    private static Reply error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return new Reply(code, o.toString());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String lower = path.toLowerCase(Locale.ROOT);
            if ("GET".equals(ex.getRequestMethod()) && lower.matches(".*\\.(jpg|jpeg|png|gif|webp)")) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                send(ex, 200, placeholder(path));
                return;
            }
            Object body = route(ex, path.split("/"));
            if (body instanceof byte[]) {
                send(ex, 200, (byte[]) body);
            } else if (body == null) {
                ex.sendResponseHeaders(204, -1);
            } else {
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                send(ex, 200, gson.toJson((JsonElement) body).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Reply r) {
            if (!ex.getResponseHeaders().containsKey("Content-Type"))
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(ex, r.code, r.body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(ex, 500, error(500, String.valueOf(e)).body.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        return form(ex.getRequestURI().getRawQuery());
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) q.put(decode(pair), "");
            else q.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static JsonObject jsonBody(HttpExchange ex) throws IOException {
        String text = readBody(ex);
        try {
            JsonElement e = JsonParser.parseString(text.isEmpty() ? "{}" : text);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw error(400, "the body must be a JSON object");
    }

    private static int intOf(String s, int fallback) {
        if (s == null) return fallback;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw error(400, "not a number: " + s);
        }
    }

    private static void method(HttpExchange ex, String expected) {
        if (!expected.equals(ex.getRequestMethod())) throw error(405, ex.getRequestMethod() + " is not allowed here");
    }

    private static JsonArray page(List<? extends JsonElement> items, int page, int limit) {
        JsonArray out = new JsonArray();
        if (page < 1 || limit < 1) throw error(400, "page and limit start at 1");
        long from = (long) (page - 1) * limit;
        for (long i = from; i < Math.min(items.size(), from + limit); i++) out.add(items.get((int) i));
        return out;
    }

    private static String baseOf(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
    }

    private static String htmlPage(String title, String html) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + html + "</body></html>";
    }

    private static byte[] html(HttpExchange ex, String body) {
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        return body.getBytes(StandardCharsets.UTF_8);
    }

    /** A small PNG in a colour taken from the path, so different images look different. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage img = new BufferedImage(48, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- routing

    /** Returns a JsonElement to send, byte[] for a page already typed, or null for 204. */
    private Object route(HttpExchange ex, String[] p) throws IOException {
        // p[0] is the empty string before the leading "/"
        if (p.length >= 3 && "oauth".equals(p[1])) {
            if ("authorize".equals(p[2]) && p.length == 3) return authorize(ex);
            if ("token".equals(p[2]) && p.length == 3) return token(ex);
        }
        if (p.length < 3 || !"api".equals(p[1])) throw error(404, "not found");
        String what = p[2];
        switch (what) {
            case "genres":
            case "publishers":
            case "studios":
                if (p.length != 3) break;
                method(ex, "GET");
                return catalog.catalog("genres".equals(what) ? catalog.genres : "studios".equals(what)
                        ? catalog.studios : catalog.publishers, "genres".equals(what) ? null : what);
            case "calendar":
                if (p.length != 3) break;
                method(ex, "GET");
                return catalog.calendar("true".equals(query(ex).get("censored")));
            case "animes":
            case "mangas":
            case "ranobes":
                return titles(ex, what, p);
            case "characters":
                if (p.length != 4) break;
                method(ex, "GET");
                JsonObject c = catalog.character(intOf(p[3], 0));
                if (c == null) throw error(404, "no such character");
                return c;
            case "comments":
                return comments(ex, p);
            case "users":
                return users(ex, p);
            case "user_rates":
                return userRates(ex, p);
            default:
        }
        throw error(404, "not found");
    }

    private Object titles(HttpExchange ex, String type, String[] p) {
        method(ex, "GET");
        Map<String, String> q = query(ex);
        Integer user = userOrNull(ex);
        if (p.length == 3) {
            int limit = Math.min(intOf(q.get("limit"), 20), MAX_TITLE_LIMIT);
            List<JsonObject> found = catalog.search(type, q, user == null ? null : myStatuses(user, type));
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject t : found) views.add(catalog.searchResult(type, t));
            return page(views, intOf(q.get("page"), 1), limit);
        }
        JsonObject t = catalog.title(type, intOf(p[3], 0));
        if (t == null || p.length > 5) throw error(404, "not found");
        int id = t.get("id").getAsInt();
        if (p.length == 4) {
            return catalog.title(type, t, user == null ? null : rateView(rateFor(user, type, id), false),
                    "animes".equals(type) ? catalog.nextEpisodeAt(id) : null);
        }
        switch (p[4]) {
            case "roles":
                return catalog.roles(t);
            case "related":
                return catalog.related(t);
            case "similar":
                JsonArray out = new JsonArray();
                for (JsonObject s : catalog.similar(type, t)) out.add(catalog.searchResult(type, s));
                return out;
            case "screenshots":
                if (!"animes".equals(type)) break;
                return catalog.screenshots(t, Integer.MAX_VALUE);
            case "topics":
                List<JsonObject> topics = new ArrayList<>();
                for (JsonElement e : catalog.topics(type, t, baseOf(ex))) topics.add(e.getAsJsonObject());
                return page(topics, intOf(q.get("page"), 1), intOf(q.get("limit"), 30));
            default:
        }
        throw error(404, "not found");
    }

    private Object comments(HttpExchange ex, String[] p) throws IOException {
        if (p.length == 3) {
            method(ex, "GET");
            Map<String, String> q = query(ex);
            if (q.get("topic_id") == null) throw error(400, "topic_id is required");
            Integer user = userOrNull(ex);
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject c : catalog.comments(intOf(q.get("topic_id"), 0)))
                views.add(catalog.review(c, baseOf(ex), user != null && user == c.get("user_id").getAsInt()));
            return page(views, intOf(q.get("page"), 1), Math.min(intOf(q.get("limit"), 30), 30));
        }
        if (p.length == 5 && "reports".equals(p[3])) {
            method(ex, "POST");
            String kind = p[4];
            if (!"spoiler".equals(kind) && !"offtopic".equals(kind) && !"summary".equals(kind) && !"abuse".equals(kind))
                throw error(404, "not found");
            requireUser(ex);
            JsonObject body = jsonBody(ex);
            int commentId = body.has("comment_id") && !body.get("comment_id").isJsonNull() ? body.get("comment_id").getAsInt() : 0;
            if (catalog.comment(commentId) == null) throw error(404, "no such comment");
            JsonObject ok = new JsonObject();
            ok.addProperty("status", "ok");
            return ok;
        }
        throw error(404, "not found");
    }

    private Object users(HttpExchange ex, String[] p) {
        if (p.length == 4 && "whoami".equals(p[3])) {
            method(ex, "GET");
            return catalog.user(requireUser(ex), baseOf(ex));
        }
        if (p.length == 4 && "sign_out".equals(p[3])) {
            method(ex, "GET");
            return html(ex, htmlPage("Signed out", "<p>You are signed out.</p>"));
        }
        if (p.length == 5 && ("anime_rates".equals(p[4]) || "manga_rates".equals(p[4]))) {
            method(ex, "GET");
            int userId = intOf(p[3], 0);
            if (!catalog.users.containsKey(userId)) throw error(404, "no such user");
            String targetType = "anime_rates".equals(p[4]) ? "Anime" : "Manga";
            List<JsonObject> list = new ArrayList<>();
            synchronized (this) {
                for (JsonObject r : rates.values()) {
                    if (r.get("user_id").getAsInt() == userId && targetType.equals(r.get("target_type").getAsString()))
                        list.add(rateView(r, true));
                }
            }
            Map<String, String> q = query(ex);
            return page(list, intOf(q.get("page"), 1), intOf(q.get("limit"), 100));
        }
        throw error(404, "not found");
    }

    // ---------------------------------------------------------------- user rates

    private static final List<String> RATE_STATUSES =
            Arrays.asList("planned", "watching", "rewatching", "completed", "on_hold", "dropped");
    private static final String[] RATE_NUMBERS = {"score", "episodes", "chapters", "volumes", "rewatches"};

    private JsonObject newRate(int id, int userId, String targetType, int targetId) {
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("user_id", userId);
        r.addProperty("target_id", targetId);
        r.addProperty("target_type", targetType);
        r.addProperty("status", "planned");
        for (String k : RATE_NUMBERS) r.addProperty(k, 0);
        r.add("text", JsonNull.INSTANCE);
        r.add("text_html", JsonNull.INSTANCE);
        r.addProperty("created_at", Catalog.now());
        r.addProperty("updated_at", Catalog.now());
        return r;
    }

    /** A copy of a rate; withTitle embeds its title as anime or manga (a ranobe's kind is "novel"). */
    private JsonObject rateView(JsonObject rate, boolean withTitle) {
        if (rate == null) return null;
        JsonObject r = rate.deepCopy();
        if (withTitle) {
            int target = rate.get("target_id").getAsInt();
            boolean anime = "Anime".equals(rate.get("target_type").getAsString());
            String type = anime ? "animes" : catalog.mangaType(target);
            JsonObject view = catalog.searchResult(type, catalog.title(type, target));
            r.add("anime", anime ? view : JsonNull.INSTANCE);
            r.add("manga", anime ? JsonNull.INSTANCE : view);
        }
        return r;
    }

    private synchronized JsonObject rateFor(int user, String type, int titleId) {
        String targetType = "animes".equals(type) ? "Anime" : "Manga";
        for (JsonObject r : rates.values()) {
            if (r.get("user_id").getAsInt() == user && r.get("target_id").getAsInt() == titleId
                    && targetType.equals(r.get("target_type").getAsString())) return r;
        }
        return null;
    }

    private synchronized Map<Integer, String> myStatuses(int user, String type) {
        Map<Integer, String> out = new HashMap<>();
        String targetType = "animes".equals(type) ? "Anime" : "Manga";
        for (JsonObject r : rates.values()) {
            if (r.get("user_id").getAsInt() == user && targetType.equals(r.get("target_type").getAsString()))
                out.put(r.get("target_id").getAsInt(), r.get("status").getAsString());
        }
        return out;
    }

    /** Copies the fields a UserRateBody carries (numbers arrive as strings) into a rate. */
    private static void apply(JsonObject body, JsonObject rate) {
        String status = field(body, "status");
        if (status != null) {
            if (!RATE_STATUSES.contains(status)) throw error(422, "unknown status: " + status);
            rate.addProperty("status", status);
        }
        for (String k : RATE_NUMBERS) {
            String v = field(body, k);
            if (v == null) continue;
            try {
                rate.addProperty(k, Integer.parseInt(v.trim()));
            } catch (NumberFormatException e) {
                throw error(422, k + " is not a number: " + v);
            }
        }
        String text = field(body, "text");
        if (text != null) {
            rate.addProperty("text", text);
            rate.addProperty("text_html", Catalog.Html.escape(text));
        }
        rate.addProperty("updated_at", Catalog.now());
    }

    private static String field(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private Object userRates(HttpExchange ex, String[] p) throws IOException {
        int user = requireUser(ex);
        if (p.length == 3) {
            method(ex, "POST");
            JsonObject body = jsonBody(ex);
            String targetType = field(body, "target_type");
            String targetId = field(body, "target_id");
            String userId = field(body, "user_id");
            if (userId != null && intOf(userId, 0) != user) throw error(403, "rates can only be made for yourself");
            if (targetId == null) throw error(422, "target_id is missing");
            int target = intOf(targetId, 0);
            String type = "Anime".equals(targetType) ? (catalog.title("animes", target) != null ? "animes" : null)
                    : "Manga".equals(targetType) ? catalog.mangaType(target) : null;
            if (type == null) throw error(422, "no " + targetType + " with id " + targetId);
            synchronized (this) {
                JsonObject rate = rateFor(user, type, target);
                boolean created = rate == null;
                if (created) {
                    rate = newRate(nextRateId++, user, targetType, target);
                }
                apply(body, rate);
                rates.put(rate.get("id").getAsInt(), rate);
                if (created) {
                    ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                    throw new Reply(201, gson.toJson(rate));
                }
                return rate.deepCopy();
            }
        }
        if (p.length == 4) {
            int id = intOf(p[3], 0);
            synchronized (this) {
                JsonObject rate = rates.get(id);
                if (rate == null || rate.get("user_id").getAsInt() != user) throw error(404, "no such rate");
                if ("DELETE".equals(ex.getRequestMethod())) {
                    rates.remove(id);
                    return null;
                }
                if (!"PATCH".equals(ex.getRequestMethod()) && !"PUT".equals(ex.getRequestMethod()))
                    throw error(405, ex.getRequestMethod() + " is not allowed here");
                apply(jsonBody(ex), rate);
                return rate.deepCopy();
            }
        }
        throw error(404, "not found");
    }

    // ---------------------------------------------------------------- OAuth

    private String newToken() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** The user of a live Bearer token, or null. */
    private synchronized Integer userOrNull(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null) return null;
        String[] parts = header.trim().split("\\s+");
        if (parts.length != 2 || !"bearer".equalsIgnoreCase(parts[0])) return null;
        Integer user = accessTokens.get(parts[1]);
        if (user == null) return null;
        if (accessExpiry.get(parts[1]) < System.currentTimeMillis()) {
            accessTokens.remove(parts[1]);
            accessExpiry.remove(parts[1]);
            return null;
        }
        return user;
    }

    private int requireUser(HttpExchange ex) {
        Integer user = userOrNull(ex);
        if (user == null) throw error(401, "sign in first: no valid access token");
        return user;
    }

    /** The sign-in stand-in: no login, the sign-in user is granted a fresh code at once. */
    private Object authorize(HttpExchange ex) {
        method(ex, "GET");
        Map<String, String> q = query(ex);
        String redirect = q.get("redirect_uri");
        // Under OAuth 2.0, once client_id and redirect_uri check out, a wrong response_type is
        // sent back to redirect_uri as error=unsupported_response_type. This stub answers every
        // one of these failures with a 400 page instead and never redirects.
        if (!CLIENT_ID.equals(q.get("client_id")) || redirect == null || redirect.isEmpty()
                || !"code".equals(q.get("response_type"))) {
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            throw new Reply(400, htmlPage("Sign-in error",
                    "<p>Expected client_id=" + CLIENT_ID + ", a redirect_uri and response_type=code.</p>"));
        }
        String code = newToken();
        synchronized (this) {
            codes.put(code, catalog.signInUser);
            codeRedirects.put(code, redirect);
        }
        String target = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + encode(code)
                + (q.get("state") != null ? "&state=" + encode(q.get("state")) : "");
        ex.getResponseHeaders().set("Location", target);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        String link = target.replace("&", "&amp;").replace("\"", "&quot;");
        throw new Reply(302, htmlPage("Signing in", "<p>Signed in as "
                + catalog.users.get(catalog.signInUser).get("nickname").getAsString()
                + ". <a href=\"" + link + "\">Continue</a></p>"));
    }

    private static JsonObject oauthError(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return o;
    }

    /** Exchanges a code or a refresh token for new tokens; the Authorization header is ignored. */
    private Object token(HttpExchange ex) throws IOException {
        method(ex, "POST");
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> f = new HashMap<>();
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            f.putAll(form(readBody(ex)));
        } else {
            for (Map.Entry<String, JsonElement> e : jsonBody(ex).entrySet())
                if (!e.getValue().isJsonNull()) f.put(e.getKey(), e.getValue().getAsString());
        }
        if (!CLIENT_ID.equals(f.get("client_id")) || !CLIENT_SECRET.equals(f.get("client_secret")))
            throw new Reply(401, oauthError("invalid_client", "unknown client_id or client_secret").toString());
        Integer user;
        synchronized (this) {
            if ("authorization_code".equals(f.get("grant_type"))) {
                String code = String.valueOf(f.get("code"));
                String redirect = codeRedirects.get(code);
                user = codes.remove(code);
                codeRedirects.remove(code);
                // A token request that leaves out redirect_uri is let through here, although every
                // code in this stub was issued for a redirect_uri; OAuth 2.0 requires redirect_uri
                // in the token request whenever the authorize request carried one.
                if (user != null && f.get("redirect_uri") != null && !f.get("redirect_uri").equals(redirect)) user = null;
                if (user == null)
                    throw new Reply(401, oauthError("invalid_grant", "unknown or used code, or another redirect_uri").toString());
            } else if ("refresh_token".equals(f.get("grant_type"))) {
                user = refreshTokens.remove(String.valueOf(f.get("refresh_token")));
                if (user == null) throw new Reply(401, oauthError("invalid_grant", "unknown refresh_token").toString());
            } else {
                throw new Reply(400, oauthError("unsupported_grant_type", "use authorization_code or refresh_token").toString());
            }
            String access = newToken(), refresh = newToken();
            accessTokens.put(access, user);
            accessExpiry.put(access, System.currentTimeMillis() + TOKEN_SECONDS * 1000);
            refreshTokens.put(refresh, user);
            JsonObject info = new JsonObject();
            info.addProperty("access_token", access);
            info.addProperty("token_type", "Bearer");
            info.addProperty("expires_in", TOKEN_SECONDS);
            info.addProperty("refresh_token", refresh);
            info.addProperty("scope", "user_rates comments topics");
            info.addProperty("created_at", System.currentTimeMillis() / 1000);
            return info;
        }
    }
}
