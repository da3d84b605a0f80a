// Stand-in for the Discogs API server (api.discogs.com), which runs and tests never reach: a small HTTP
// server on 127.0.0.1 that searches the releases of a catalogue file (stubs/discogsapi/catalogue.json)
// and serves them, with their cover images (stubs/discogsapi/images). It serves /database/search
// (q, type, page, per_page; pagination urls pointing back at itself), /releases/{id} and /images/{name},
// and counts requests per minute into the X-Discogs-Ratelimit headers (429 past the limit).
// The app is pointed at it with the system property discogs.api.url.
// Run: java -cp target/classes:<gson jar> discogsapi.DiscogsApiServer [port]
package discogsapi;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DiscogsApiServer {

    private static final String ADDRESS_PROPERTY = "discogs.api.url";
    public static final File CATALOGUE = new File("stubs/discogsapi/catalogue.json");
    public static final File IMAGES = new File("stubs/discogsapi/images");

    private final List<JsonObject> releases = new ArrayList<>();
    private final File imagesDir;
    private final int requestsPerMinute;
    private final Deque<Long> requestTimes = new ArrayDeque<>();
    private HttpServer server;
    private String baseUrl;

    public DiscogsApiServer(File catalogue, File imagesDir, int requestsPerMinute) throws IOException {
        JsonArray array = JsonParser.parseString(new String(Files.readAllBytes(catalogue.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement element : array) {
            releases.add(element.getAsJsonObject());
        }
        this.imagesDir = imagesDir;
        this.requestsPerMinute = requestsPerMinute;
    }

    /** Starts on 127.0.0.1 (port 0: any free port) and returns the address to give the app. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/database/search", this::search);
        server.createContext("/releases/", this::release);
        server.createContext("/images/", this::image);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    private void search(HttpExchange exchange) throws IOException {
        // No token or key is asked for, but the real Discogs API refuses a database search without
        // authentication with a 401.
        if (!countRequest(exchange)) {
            return;
        }
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String type = query.getOrDefault("type", "");
        // Matching is by lower-cased substring over artist names, title and genres only, while a
        // Discogs query also matches other fields, such as label names.
        String[] terms = query.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<JsonObject> found = new ArrayList<>();
        // Only releases are searched, so a type of artist, label or master finds nothing here,
        // where Discogs would return those entries.
        if (type.isEmpty() || type.equals("release")) {
            for (JsonObject release : releases) {
                if (matches(release, terms)) {
                    found.add(release);
                }
            }
        }
        int perPage = Math.max(1, Math.min(100, parseInt(query.get("per_page"), 50)));
        int page = parseInt(query.get("page"), 1);
        int pages = Math.max(1, (found.size() + perPage - 1) / perPage);
        if (page < 1 || page > pages) {
            send(exchange, 404, message("Page " + page + " out of range"));
            return;
        }
        JsonObject urls = new JsonObject();
        if (page > 1) {
            urls.addProperty("first", pageUrl(query, 1));
            urls.addProperty("prev", pageUrl(query, page - 1));
        }
        if (page < pages) {
            urls.addProperty("last", pageUrl(query, pages));
            urls.addProperty("next", pageUrl(query, page + 1));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("page", page);
        pagination.addProperty("pages", pages);
        pagination.addProperty("per_page", perPage);
        pagination.addProperty("items", found.size());
        pagination.add("urls", urls);
        JsonArray results = new JsonArray();
        for (JsonObject release : found.subList((page - 1) * perPage, Math.min(found.size(), page * perPage))) {
            // Each result has fewer fields than a Discogs search result, with no thumb,
            // cover_image, format or label, so a cover can be reached only through /releases/{id}.
            JsonObject result = new JsonObject();
            result.addProperty("id", release.get("id").getAsInt());
            result.addProperty("type", "release");
            result.addProperty("title", artistNames(release) + " - " + release.get("title").getAsString());
            result.addProperty("year", release.get("year").getAsString());
            result.addProperty("country", release.get("country").getAsString());
            result.add("genre", release.get("genres"));
            result.addProperty("resource_url", baseUrl + "/releases/" + release.get("id").getAsInt());
            results.add(result);
        }
        JsonObject body = new JsonObject();
        body.add("pagination", pagination);
        body.add("results", results);
        send(exchange, 200, body);
    }

    private void release(HttpExchange exchange) throws IOException {
        if (!countRequest(exchange)) {
            return;
        }
        String id = exchange.getRequestURI().getPath().substring("/releases/".length());
        for (JsonObject release : releases) {
            if (release.get("id").getAsString().equals(id)) {
                JsonObject copy = release.deepCopy();
                for (JsonElement image : copy.getAsJsonArray("images")) {
                    JsonObject imageObject = image.getAsJsonObject();
                    imageObject.addProperty("uri", baseUrl + "/images/" + imageObject.get("uri").getAsString());
                }
                copy.addProperty("resource_url", baseUrl + "/releases/" + id);
                send(exchange, 200, copy);
                return;
            }
        }
        send(exchange, 404, message("Release not found."));
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        File file = new File(imagesDir, name);
        if (!name.matches("[A-Za-z0-9._-]+") || !file.isFile()) {
            send(exchange, 404, message("Image not found."));
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Counts the request in the last minute's window; answers 429 and returns false past the limit. */
    private boolean countRequest(HttpExchange exchange) throws IOException {
        int used;
        synchronized (requestTimes) {
            long now = System.currentTimeMillis();
            while (!requestTimes.isEmpty() && now - requestTimes.peekFirst() >= 60_000L) {
                requestTimes.removeFirst();
            }
            if (requestTimes.size() >= requestsPerMinute) {
                send(exchange, 429, message("You are making requests too quickly."));
                return false;
            }
            requestTimes.addLast(now);
            used = requestTimes.size();
        }
        exchange.getResponseHeaders().set("X-Discogs-Ratelimit", Integer.toString(requestsPerMinute));
        exchange.getResponseHeaders().set("X-Discogs-Ratelimit-Used", Integer.toString(used));
        exchange.getResponseHeaders().set("X-Discogs-Ratelimit-Remaining", Integer.toString(requestsPerMinute - used));
        return true;
    }

    private static boolean matches(JsonObject release, String[] terms) {
        StringBuilder text = new StringBuilder(artistNames(release)).append(' ').append(release.get("title").getAsString());
        for (JsonElement genre : release.getAsJsonArray("genres")) {
            text.append(' ').append(genre.getAsString());
        }
        String haystack = text.toString().toLowerCase(Locale.ROOT);
        for (String term : terms) {
            if (!haystack.contains(term)) {
                return false;
            }
        }
        return true;
    }

    private static String artistNames(JsonObject release) {
        List<String> names = new ArrayList<>();
        for (JsonElement artist : release.getAsJsonArray("artists")) {
            names.add(artist.getAsJsonObject().get("name").getAsString());
        }
        return String.join(", ", names);
    }

    private String pageUrl(Map<String, String> query, int page) {
        StringBuilder url = new StringBuilder(baseUrl).append("/database/search?");
        Map<String, String> params = new LinkedHashMap<>(query);
        params.put("page", Integer.toString(page));
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (url.charAt(url.length() - 1) != '?') {
                url.append('&');
            }
            url.append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
        }
        return url.toString();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonObject message(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("message", text);
        return body;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = new GsonBuilder().disableHtmlEscaping().create().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String address = new DiscogsApiServer(CATALOGUE, IMAGES, 60).start(port);
        System.out.println("Discogs stand-in on " + address + " (run the app with -D" + ADDRESS_PROPERTY + "=" + address + ")");
    }
}
