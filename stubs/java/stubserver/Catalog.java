package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The read-only catalog of the stand-in server, loaded from stubserver/data.json, and the JSON
 * views the app's model classes read (snake_case keys, as in their @SerializedName).
 *
 * Title lists are keyed by type: "animes", "mangas", "ranobes" (the path segments). Manga and ranobe
 * ids do not overlap, since a user rate names both as target_type "Manga". Images are not stored:
 * each object gets site-relative paths under /system/... built from its id.
 */
final class Catalog {

    static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.ROOT);
    static final ZoneOffset ZONE = ZoneOffset.ofHours(3);

    /** Offsets of the per-title entry topic ids and the per-character comment thread ids. */
    private static final int ANIME_TOPIC = 10000, MANGA_TOPIC = 20000, CHARACTER_TOPIC = 30000;

    final JsonObject data;
    /** The data's "now": statuses and ongoing runs are as of this day. */
    final LocalDate today;
    final int signInUser;
    final Set<Integer> censoredGenres = new HashSet<>();
    final Map<Integer, JsonObject> genres, studios, publishers, people, characters, users;
    final Map<String, Map<Integer, JsonObject>> titles = new LinkedHashMap<>();

    Catalog(JsonObject data) {
        this.data = data;
        today = LocalDate.parse(data.get("today").getAsString());
        signInUser = data.get("sign_in_user").getAsInt();
        for (JsonElement e : data.getAsJsonArray("censored_genres")) censoredGenres.add(e.getAsInt());
        genres = byId("genres");
        studios = byId("studios");
        publishers = byId("publishers");
        people = byId("people");
        characters = byId("characters");
        users = byId("users");
        for (String type : new String[]{"animes", "mangas", "ranobes"}) titles.put(type, byId(type));
    }

    static Catalog load() {
        try (InputStream in = Catalog.class.getResourceAsStream("/stubserver/data.json")) {
            if (in == null) throw new IllegalStateException("stubserver/data.json is not on the class path");
            return new Catalog(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<Integer, JsonObject> byId(String key) {
        Map<Integer, JsonObject> map = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray(key)) map.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        return map;
    }

    /** The raw title, or null when the type has no such id. */
    JsonObject title(String type, int id) {
        Map<Integer, JsonObject> m = titles.get(type);
        return m == null ? null : m.get(id);
    }

    /** The type of a "Manga" rate target: a manga or a ranobe id. */
    String mangaType(int id) {
        return title("mangas", id) != null ? "mangas" : title("ranobes", id) != null ? "ranobes" : null;
    }

    static String now() {
        return ZonedDateTime.now(ZONE).format(TIME);
    }

    // ---------------------------------------------------------------- search

    /**
     * The titles of a type that pass every filter in the query, ordered; paging is the caller's.
     * Comma lists match any of their values; a value starting with "!" excludes instead. The genre
     * list needs all its ids. A season is "winter_2019" (Jan-Mar; spring, summer, fall follow),
     * "2018" or "2016_2018", and matches a title whose run (aired_on to released_on, or to today
     * while ongoing) overlaps it. Duration is S (under 10 min), D (10-30) or F (over 30); 0 is unknown. Status
     * "latest" is a title released in the half year before today. myStatuses (the signed-in user's
     * rate status per title id, or null) serves mylist.
     */
    List<JsonObject> search(String type, Map<String, String> q, Map<Integer, String> myStatuses) {
        List<JsonObject> out = new ArrayList<>();
        boolean censored = "true".equals(q.get("censored"));
        for (JsonObject t : titles.get(type).values()) {
            int id = t.get("id").getAsInt();
            if (!anyOf(q.get("kind"), str(t, "kind"))) continue;
            if (!matchesStatus(q.get("status"), t)) continue;
            if (!matchesSeason(q.get("season"), t)) continue;
            if (!matchesDuration(q.get("duration"), t)) continue;
            if (!anyOf(q.get("rating"), str(t, "rating"))) continue;
            if (!matchesGenres(q.get("genre"), t)) continue;
            if (!anyOf(q.get("studio"), ids(t, "studios"))) continue;
            if (!anyOf(q.get("publisher"), ids(t, "publishers"))) continue;
            if (!anyOf(q.get("franchise"), str(t, "franchise"))) continue;
            if (!anyOf(q.get("ids"), String.valueOf(id))) continue;
            if (q.get("exclude_ids") != null && split(q.get("exclude_ids")).contains(String.valueOf(id))) continue;
            if (q.get("mylist") != null && (myStatuses == null || !anyOf(q.get("mylist"), myStatuses.get(id)))) continue;
            if (censored && isCensored(t)) continue;
            if (q.get("search") != null && !matchesText(q.get("search"), t)) continue;
            out.add(t);
        }
        out.sort(order(q.get("order")));
        return out;
    }

    boolean isCensored(JsonObject t) {
        for (JsonElement g : t.getAsJsonArray("genres")) if (censoredGenres.contains(g.getAsInt())) return true;
        return false;
    }

    private static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        for (String s : list.split(",")) if (!s.isEmpty()) out.add(s);
        return out;
    }

    /** A null list passes everything; otherwise one of values must be included and none excluded. */
    private static boolean anyOf(String list, String... values) {
        if (list == null) return true;
        boolean hasInclude = false, included = false;
        for (String token : split(list)) {
            boolean not = token.startsWith("!");
            String v = not ? token.substring(1) : token;
            boolean hit = false;
            for (String value : values) if (v.equals(value)) hit = true;
            if (not && hit) return false;
            if (!not) {
                hasInclude = true;
                included |= hit;
            }
        }
        return !hasInclude || included;
    }

    private boolean matchesStatus(String list, JsonObject t) {
        String status = str(t, "status");
        boolean latest = "released".equals(status) && t.has("released_on")
                && !LocalDate.parse(str(t, "released_on")).isBefore(today.minusMonths(6));
        return anyOf(list, status, latest ? "latest" : null);
    }

    private static boolean matchesDuration(String list, JsonObject t) {
        if (list == null || !t.has("duration")) return true;
        int d = t.get("duration").getAsInt();
        return anyOf(list, d == 0 ? null : d < 10 ? "S" : d <= 30 ? "D" : "F");
    }

    private static boolean matchesGenres(String list, JsonObject t) {
        if (list == null) return true;
        Set<String> has = new HashSet<>();
        for (JsonElement g : t.getAsJsonArray("genres")) has.add(g.getAsString());
        for (String token : split(list)) {
            if (token.startsWith("!") ? has.contains(token.substring(1)) : !has.contains(token)) return false;
        }
        return true;
    }

    private boolean matchesSeason(String list, JsonObject t) {
        if (list == null) return true;
        LocalDate from = date(t, "aired_on");
        LocalDate to = "ongoing".equals(str(t, "status")) ? today : date(t, "released_on");
        if (to == null) to = from;
        boolean hasInclude = false, included = false;
        for (String token : split(list)) {
            boolean not = token.startsWith("!");
            LocalDate[] range = seasonRange(not ? token.substring(1) : token);
            boolean hit = from != null && range != null && !from.isAfter(range[1]) && !to.isBefore(range[0]);
            if (not && hit) return false;
            if (!not) {
                hasInclude = true;
                included |= hit;
            }
        }
        return !hasInclude || included;
    }

    /** The first and last day of a season token, or null when it is not one. */
    static LocalDate[] seasonRange(String token) {
        try {
            String[] p = token.split("_");
            if (p.length == 2 && !Character.isDigit(p[0].charAt(0))) {
                int year = Integer.parseInt(p[1]);
                int first = Arrays.asList("winter", "spring", "summer", "fall").indexOf(p[0]) * 3 + 1;
                if (first < 1) return null;
                LocalDate start = LocalDate.of(year, first, 1);
                return new LocalDate[]{start, start.plusMonths(3).minusDays(1)};
            }
            int y1 = Integer.parseInt(p[0]);
            int y2 = p.length == 2 ? Integer.parseInt(p[1]) : y1;
            if (p.length > 2) return null;
            return new LocalDate[]{LocalDate.of(y1, 1, 1), LocalDate.of(y2, 12, 31)};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean matchesText(String text, JsonObject t) {
        String needle = text.trim().toLowerCase(Locale.ROOT);
        for (String key : new String[]{"name", "russian", "english", "japanese"}) {
            String v = str(t, key);
            if (v != null && v.toLowerCase(Locale.ROOT).contains(needle)) return true;
        }
        return false;
    }

    /** ranked (score, best first; the default), popularity, name, aired_on (newest first), id. */
    private static Comparator<JsonObject> order(String order) {
        Comparator<JsonObject> byId = Comparator.comparingInt(t -> t.get("id").getAsInt());
        if ("popularity".equals(order)) return Comparator.<JsonObject>comparingInt(t -> t.get("popularity").getAsInt()).thenComparing(byId);
        if ("name".equals(order)) return Comparator.<JsonObject, String>comparing(t -> str(t, "name")).thenComparing(byId);
        if ("aired_on".equals(order)) return Comparator.<JsonObject, String>comparing(t -> t.has("aired_on") ? str(t, "aired_on") : "").reversed().thenComparing(byId);
        if ("id".equals(order)) return byId;
        return Comparator.<JsonObject>comparingDouble(t -> Double.parseDouble(str(t, "score"))).reversed().thenComparing(byId);
    }

    /** Titles of the same type sharing the most genres with t, best scored first among equals. */
    List<JsonObject> similar(String type, JsonObject t) {
        final Set<String> genresOfT = new HashSet<>();
        for (JsonElement g : t.getAsJsonArray("genres")) genresOfT.add(g.getAsString());
        List<JsonObject> out = new ArrayList<>();
        Map<JsonObject, Integer> shared = new LinkedHashMap<>();
        for (JsonObject o : titles.get(type).values()) {
            if (o == t || isCensored(o) && !isCensored(t)) continue;
            int n = 0;
            for (JsonElement g : o.getAsJsonArray("genres")) if (genresOfT.contains(g.getAsString())) n++;
            if (n > 0) {
                shared.put(o, n);
                out.add(o);
            }
        }
        out.sort(Comparator.<JsonObject>comparingInt(shared::get).reversed().thenComparing(order("ranked")));
        return out.size() > 10 ? new ArrayList<>(out.subList(0, 10)) : out;
    }

    // ---------------------------------------------------------------- views

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static LocalDate date(JsonObject o, String key) {
        String s = str(o, key);
        return s == null || s.isEmpty() ? null : LocalDate.parse(s);
    }

    private static String[] ids(JsonObject t, String key) {
        if (!t.has(key)) return new String[0];
        JsonArray a = t.getAsJsonArray(key);
        String[] out = new String[a.size()];
        for (int i = 0; i < a.size(); i++) out[i] = a.get(i).getAsString();
        return out;
    }

    static String slug(String name) {
        String s = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
        return s.replaceAll("^-+|-+$", "");
    }

    static JsonObject image(String folder, int id) {
        JsonObject img = new JsonObject();
        img.addProperty("original", "/system/" + folder + "/original/" + id + ".jpg");
        img.addProperty("preview", "/system/" + folder + "/preview/" + id + ".jpg");
        img.addProperty("x96", "/system/" + folder + "/x96/" + id + ".jpg");
        img.addProperty("x48", "/system/" + folder + "/x48/" + id + ".jpg");
        return img;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) to.add(k, from.has(k) ? from.get(k) : JsonNull.INSTANCE);
    }

    private JsonArray objects(JsonObject t, String key, Map<Integer, JsonObject> table) {
        JsonArray out = new JsonArray();
        if (t.has(key)) for (JsonElement e : t.getAsJsonArray(key)) out.add(studioOrPublisher(table.get(e.getAsInt()), key));
        return out;
    }

    private static JsonObject studioOrPublisher(JsonObject o, String key) {
        JsonObject c = o.deepCopy();
        if ("studios".equals(key)) c.addProperty("image", "/system/studios/original/" + o.get("id").getAsInt() + ".png");
        return c;
    }

    JsonArray genreList(JsonObject t) {
        JsonArray out = new JsonArray();
        for (JsonElement g : t.getAsJsonArray("genres")) out.add(genres.get(g.getAsInt()).deepCopy());
        return out;
    }

    JsonArray catalog(Map<Integer, JsonObject> table, String key) {
        JsonArray out = new JsonArray();
        for (JsonObject o : table.values()) out.add(key == null ? o.deepCopy() : studioOrPublisher(o, key));
        return out;
    }

    /** The SearchResult form, also used inside rates, related titles, topics and calendars. */
    JsonObject searchResult(String type, JsonObject t) {
        JsonObject r = new JsonObject();
        int id = t.get("id").getAsInt();
        r.addProperty("id", id);
        copy(t, r, "name", "russian");
        r.add("image", image(type, id));
        r.addProperty("url", "/" + type + "/" + id + "-" + slug(str(t, "name")));
        copy(t, r, "kind", "score", "status");
        if ("animes".equals(type)) copy(t, r, "episodes", "episodes_aired");
        else copy(t, r, "volumes", "chapters");
        copy(t, r, "aired_on", "released_on");
        r.add("genres", genreList(t));
        return r;
    }

    int topicId(String type, int id) {
        return ("animes".equals(type) ? ANIME_TOPIC : MANGA_TOPIC) + id;
    }

    static int characterTopicId(int id) {
        return CHARACTER_TOPIC + id;
    }

    private static JsonArray list(JsonObject t, String key) {
        JsonArray out = new JsonArray();
        if (t.has(key)) out.add(t.get(key));
        return out;
    }

    /** The full Title form; rate is the signed-in user's rate for it, or null. */
    JsonObject title(String type, JsonObject t, JsonObject rate, String nextEpisodeAt) {
        JsonObject r = searchResult(type, t);
        int id = t.get("id").getAsInt();
        String status = str(t, "status");
        r.addProperty("anons", "anons".equals(status));
        r.addProperty("ongoing", "ongoing".equals(status));
        copy(t, r, "rating", "duration", "franchise", "description");
        String description = str(t, "description");
        r.addProperty("description_html", description == null ? null : Html.escape(description));
        r.add("description_source", JsonNull.INSTANCE);
        r.add("english", list(t, "english"));
        r.add("japanese", list(t, "japanese"));
        // Synonyms, favourites, score and status statistics, and videos get the same empty or
        // false values for every title and user here. The real service fills them from the title's
        // data and its users' activity.
        r.add("synonyms", new JsonArray());
        r.add("license_name_ru", JsonNull.INSTANCE);
        r.addProperty("favoured", false);
        r.addProperty("next_episode_at", nextEpisodeAt);
        r.add("rates_scores_stats", new JsonArray());
        r.add("rates_statuses_stats", new JsonArray());
        r.addProperty("thread_id", topicId(type, id));
        r.addProperty("topic_id", topicId(type, id));
        // Every title, and every character at the same step below, gets one shared update time:
        // ten o'clock on the data's today at +03:00, not the time its record last changed.
        r.addProperty("updated_at", today.atTime(10, 0).atOffset(ZONE).format(TIME));
        r.add("user_rate", rate == null ? JsonNull.INSTANCE : rate);
        r.add("videos", new JsonArray());
        if ("animes".equals(type)) {
            r.add("studios", objects(t, "studios", studios));
            r.add("screenshots", screenshots(t, 2));
        } else {
            r.add("publishers", objects(t, "publishers", publishers));
        }
        return r;
    }

    JsonArray screenshots(JsonObject t, int max) {
        JsonArray out = new JsonArray();
        int id = t.get("id").getAsInt();
        int n = t.has("screenshots") ? t.get("screenshots").getAsInt() : 0;
        for (int i = 1; i <= Math.min(n, max); i++) {
            JsonObject s = new JsonObject();
            s.addProperty("original", "/system/screenshots/original/" + id + "_" + i + ".jpg");
            s.addProperty("preview", "/system/screenshots/x332/" + id + "_" + i + ".jpg");
            out.add(s);
        }
        return out;
    }

    private JsonObject person(int id) {
        JsonObject p = people.get(id), r = new JsonObject();
        r.addProperty("id", id);
        copy(p, r, "name", "russian");
        r.add("image", image("people", id));
        r.addProperty("url", "/people/" + id + "-" + slug(str(p, "name")));
        return r;
    }

    private JsonObject characterShort(int id) {
        JsonObject c = characters.get(id), r = new JsonObject();
        r.addProperty("id", id);
        copy(c, r, "name", "russian");
        r.add("image", image("characters", id));
        r.addProperty("url", "/characters/" + id + "-" + slug(str(c, "name")));
        return r;
    }

    private static final Map<String, String> ROLES_RU = new LinkedHashMap<>();
    static {
        ROLES_RU.put("Main", "Главная");
        ROLES_RU.put("Supporting", "Второстепенная");
        ROLES_RU.put("Director", "Режиссёр");
        ROLES_RU.put("Original Creator", "Автор оригинала");
        ROLES_RU.put("Music", "Музыка");
        ROLES_RU.put("Story & Art", "Автор");
        ROLES_RU.put("Author", "Автор");
    }

    JsonArray roles(JsonObject t) {
        JsonArray out = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("roles")) {
            JsonObject role = e.getAsJsonObject(), r = new JsonObject();
            JsonArray ru = new JsonArray();
            for (JsonElement name : role.getAsJsonArray("r")) {
                String n = name.getAsString();
                ru.add(ROLES_RU.containsKey(n) ? ROLES_RU.get(n) : n);
            }
            r.add("roles", role.getAsJsonArray("r").deepCopy());
            r.add("roles_russian", ru);
            r.add("character", role.has("c") ? characterShort(role.get("c").getAsInt()) : JsonNull.INSTANCE);
            r.add("person", role.has("p") ? person(role.get("p").getAsInt()) : JsonNull.INSTANCE);
            out.add(r);
        }
        return out;
    }

    /** Related titles; a ranobe goes under "manga", as its kind "novel" tells it apart. */
    JsonArray related(JsonObject t) {
        JsonArray out = new JsonArray();
        if (!t.has("related")) return out;
        for (JsonElement e : t.getAsJsonArray("related")) {
            JsonObject rel = e.getAsJsonObject(), r = new JsonObject();
            copy(rel, r, "relation", "relation_russian");
            r.add("anime", rel.has("anime") ? searchResult("animes", title("animes", rel.get("anime").getAsInt())) : JsonNull.INSTANCE);
            JsonElement manga = JsonNull.INSTANCE;
            if (rel.has("manga")) manga = searchResult("mangas", title("mangas", rel.get("manga").getAsInt()));
            if (rel.has("ranobe")) manga = searchResult("ranobes", title("ranobes", rel.get("ranobe").getAsInt()));
            r.add("manga", manga);
            out.add(r);
        }
        return out;
    }

    private int commentCount(int topicId) {
        int n = 0;
        for (JsonElement c : data.getAsJsonArray("comments")) if (c.getAsJsonObject().get("topic_id").getAsInt() == topicId) n++;
        return n;
    }

    private static JsonObject forum() {
        JsonObject f = new JsonObject();
        f.addProperty("id", 1);
        f.addProperty("name", "Аниме и манга");
        f.addProperty("permalink", "animanga");
        f.addProperty("position", 1);
        f.addProperty("url", "/forum/animanga");
        return f;
    }

    /**
     * The topics about a title, newest first: the data's own topics, then the entry topic that
     * every title has (type Topics::EntryTopics::...; its id is the title's topic_id).
     */
    JsonArray topics(String type, JsonObject t, String base) {
        int id = t.get("id").getAsInt();
        String linkKey = "animes".equals(type) ? "anime" : "mangas".equals(type) ? "manga" : "ranobe";
        String linkedType = "animes".equals(type) ? "Anime" : "mangas".equals(type) ? "Manga" : "Ranobe";
        List<JsonObject> own = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("topics")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(linkKey) && o.get(linkKey).getAsInt() == id) own.add(o);
        }
        own.sort(Comparator.<JsonObject>comparingInt(o -> o.get("id").getAsInt()).reversed());
        JsonObject entry = new JsonObject();
        entry.addProperty("id", topicId(type, id));
        entry.addProperty("type", "Topics::EntryTopics::" + linkedType + "Topic");
        entry.addProperty("topic_title", str(t, "name"));
        entry.addProperty("body", "");
        // Every title's entry topic is dated exactly a year before the data's today, whereas a
        // real topic carries its own creation time.
        entry.addProperty("created_at", today.minusYears(1).atStartOfDay().atOffset(ZONE).format(TIME));
        entry.add("user", JsonNull.INSTANCE);
        own.add(entry);
        JsonArray out = new JsonArray();
        for (JsonObject o : own) {
            JsonObject r = new JsonObject();
            r.addProperty("id", o.get("id").getAsInt());
            r.add("body", o.get("body"));
            r.addProperty("html_body", Html.escape(str(o, "body")));
            r.addProperty("html_footer", "");
            r.addProperty("comments_count", commentCount(o.get("id").getAsInt()));
            copy(o, r, "created_at", "topic_title", "type");
            r.add("episode", JsonNull.INSTANCE);
            r.add("event", JsonNull.INSTANCE);
            r.add("forum", forum());
            r.add("linked", searchResult(type, t));
            r.addProperty("linked_id", id);
            r.addProperty("linked_type", linkedType);
            r.add("user", o.has("user_id") ? user(o.get("user_id").getAsInt(), base) : JsonNull.INSTANCE);
            r.addProperty("viewed", false);
            r.addProperty("last_comment_viewed", false);
            out.add(r);
        }
        return out;
    }

    /** A user; avatar is an absolute address on this server, the other images site-relative. */
    JsonObject user(int id, String base) {
        JsonObject u = users.get(id), r = new JsonObject();
        r.addProperty("id", id);
        copy(u, r, "nickname", "name", "sex", "locale", "last_online_at");
        r.addProperty("avatar", base + "/system/users/x48/" + id + ".png");
        JsonObject img = new JsonObject();
        for (String size : new String[]{"x160", "x148", "x80", "x64", "x48", "x32", "x16"})
            img.addProperty(size, "/system/users/" + size + "/" + id + ".png");
        r.add("image", img);
        // Birth date, age and website are blank for every user here, whatever the data holds.
        r.add("birth_on", JsonNull.INSTANCE);
        r.add("full_years", JsonNull.INSTANCE);
        r.addProperty("url", "/" + str(u, "nickname"));
        r.addProperty("website", "");
        return r;
    }

    /** The Waifu form of a character, with its voices and the titles it appears in. */
    JsonObject character(int id) {
        JsonObject c = characters.get(id);
        if (c == null) return null;
        JsonObject r = characterShort(id);
        copy(c, r, "altname", "japanese", "description");
        r.addProperty("description_html", Html.escape(str(c, "description")));
        r.add("description_source", JsonNull.INSTANCE);
        r.addProperty("favoured", false);
        r.addProperty("thread_id", characterTopicId(id));
        r.addProperty("topic_id", characterTopicId(id));
        r.addProperty("updated_at", today.atTime(10, 0).atOffset(ZONE).format(TIME));
        JsonArray seyu = new JsonArray();
        if (c.has("seyu")) for (JsonElement p : c.getAsJsonArray("seyu")) seyu.add(person(p.getAsInt()));
        r.add("seyu", seyu);
        JsonArray animes = new JsonArray(), mangas = new JsonArray();
        for (Map.Entry<String, Map<Integer, JsonObject>> type : titles.entrySet()) {
            for (JsonObject t : type.getValue().values()) {
                for (JsonElement e : t.getAsJsonArray("roles")) {
                    JsonObject role = e.getAsJsonObject();
                    if (!role.has("c") || role.get("c").getAsInt() != id) continue;
                    JsonObject s = searchResult(type.getKey(), t);
                    s.addProperty("role", role.getAsJsonArray("r").get(0).getAsString());
                    ("animes".equals(type.getKey()) ? animes : mangas).add(s);
                }
            }
        }
        r.add("animes", animes);
        r.add("mangas", mangas);
        return r;
    }

    /** Comments of a topic (or a character thread), oldest first. */
    List<JsonObject> comments(int topicId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("comments")) {
            if (e.getAsJsonObject().get("topic_id").getAsInt() == topicId) out.add(e.getAsJsonObject());
        }
        return out;
    }

    JsonObject comment(int id) {
        for (JsonElement e : data.getAsJsonArray("comments")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** The Review form; canEdit tells whether the asking user wrote it. */
    JsonObject review(JsonObject c, String base, boolean canEdit) {
        JsonObject r = new JsonObject();
        r.addProperty("id", c.get("id").getAsInt());
        r.add("body", c.get("body"));
        r.addProperty("html_body", Html.escape(str(c, "body")));
        r.addProperty("commentable_id", c.get("topic_id").getAsInt());
        r.addProperty("commentable_type", "Topic");
        r.addProperty("created_at", str(c, "at"));
        r.addProperty("updated_at", c.has("updated_at") ? str(c, "updated_at") : str(c, "at"));
        r.addProperty("is_offtopic", c.has("is_offtopic") && c.get("is_offtopic").getAsBoolean());
        r.addProperty("is_summary", c.has("is_summary") && c.get("is_summary").getAsBoolean());
        r.addProperty("can_be_edited", canEdit);
        r.addProperty("user_id", c.get("user_id").getAsInt());
        r.add("user", user(c.get("user_id").getAsInt(), base));
        return r;
    }

    /** Episode calendar: next_episode_at is counted from the current time, soonest first. */
    JsonArray calendar(boolean censored) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("calendar")) entries.add(e.getAsJsonObject());
        entries.sort(Comparator.comparingInt(e -> e.get("in_hours").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject e : entries) {
            JsonObject t = title("animes", e.get("anime").getAsInt());
            if (censored && isCensored(t)) continue;
            JsonObject r = new JsonObject();
            r.addProperty("next_episode", e.get("next_episode").getAsInt());
            r.addProperty("next_episode_at", nextEpisodeAt(e));
            r.add("duration", t.get("duration"));
            r.add("anime", searchResult("animes", t));
            out.add(r);
        }
        return out;
    }

    private static String nextEpisodeAt(JsonObject calendarEntry) {
        // The time moves with the wall clock rather than following a fixed schedule. For example,
        // at 14:35 (+03:00) an in_hours of 5 gives 19:00:00.000+03:00 that day, with the minutes
        // dropped.
        return ZonedDateTime.now(ZONE).plusHours(calendarEntry.get("in_hours").getAsInt())
                .withMinute(0).withSecond(0).withNano(0).format(TIME);
    }

    /** next_episode_at of an anime that is in the calendar, else null. */
    String nextEpisodeAt(int animeId) {
        for (JsonElement e : data.getAsJsonArray("calendar")) {
            if (e.getAsJsonObject().get("anime").getAsInt() == animeId) return nextEpisodeAt(e.getAsJsonObject());
        }
        return null;
    }

    /** Minimal HTML escaping for the *_html fields (BB-code is left as it is). */
    static final class Html {
        static String escape(String s) {
            if (s == null) return null;
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
        }
    }
}
