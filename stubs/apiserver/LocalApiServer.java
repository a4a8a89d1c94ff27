// Stand-in for the product's backend API, which can't be had here: a small local HTTP server that answers the client's endpoints from data it holds and changes.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Serves /api/v2/ on localhost. The data is one JSON object, kept in memory and, when a data file
 * is given, read from and written back to it: the catalog ("documents"), the home's content types,
 * the user's library, reviews and reading progress, the users who signed in, and for any other
 * endpoint what was last posted or put to it. Params come from the query (name[] repeated for arrays) or a JSON body.
 * GET honours If-Modified-Since with 304; an error answers {"code": n, "message": "..."}.
 * Point the app at it with ApiClient.configureHost("http", server.getAuthority(), "/api/v2/").
 */
public final class LocalApiServer {

    private static final String BASE = "/api/v2/";

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final File dataFile;
    private JsonObject data;
    private long modifiedSeconds = System.currentTimeMillis() / 1000;

    private LocalApiServer(HttpServer server, File dataFile, JsonObject data) {
        this.server = server;
        this.dataFile = dataFile;
        this.data = data;
    }

    /**
     * Port 0 takes a free port. A data file that exists gives the starting data, else the small
     * built-in catalog is used; changes are written back to it (null keeps them in memory only).
     */
    public static LocalApiServer start(int port, File dataFile) throws IOException {
        JsonObject data = dataFile != null && dataFile.exists()
                ? JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject()
                : seed();
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        final LocalApiServer server = new LocalApiServer(http, dataFile, data);
        http.createContext(BASE, exchange -> server.handle(exchange));
        http.start();
        return server;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getAuthority() {
        return "localhost:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(BASE.length());
            String method = exchange.getRequestMethod();
            JsonObject params = params(exchange);
            if (method.equals("GET") && notModified(exchange)) {
                answer(exchange, 304, null);
                return;
            }
            JsonElement result;
            synchronized (this) {
                result = route(method, path, params);
                if (!method.equals("GET")) {
                    modifiedSeconds = Math.max(modifiedSeconds + 1, System.currentTimeMillis() / 1000);
                    save();
                }
            }
            if (result == null) {
                answer(exchange, 404, error(404, "nothing at " + method + " " + path));
            } else {
                answer(exchange, 200, result);
            }
        } catch (RuntimeException e) {
            answer(exchange, 400, error(400, String.valueOf(e.getMessage())));
        }
    }

    /**
     * Answers from the data; null when there is nothing at the path.
     */
    private JsonElement route(String method, String path, JsonObject params) {
        switch (path) {
            case "home/structure":
                JsonObject structure = new JsonObject();
                structure.add("home_content", data.get("content_types"));
                return structure;
            case "home/v2":
            case "discover/overview":
                return compilation(params);
            case "documents/info":
                return documentFiles(ids(params.get("document_ids")));
            case "documents/access":
                return access(ids(params.get("document_ids")));
            case "users/library":
                return library(method, params);
            case "users/reading_progress":
                return progress(method, params);
            case "reviews":
                return reviews(method, params);
            case "users/oauth_login":
                return login(params);
            default:
                return stored(method, path, params);
        }
    }

    private JsonObject compilation(JsonObject params) {
        String wanted = typeOf(text(params, "content_type"));
        JsonArray recent = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("documents").entrySet()) {
            JsonObject doc = entry.getValue().getAsJsonObject();
            if (wanted == null || wanted.equals(doc.get("document_type").getAsString())) {
                recent.add(doc);
            }
        }
        JsonArray modules = new JsonArray();
        modules.add(module("document_carousel", "New on the shelf", recent));
        JsonArray saved = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("library")) {
            saved.add(document(id.getAsInt()));
        }
        if (saved.size() > 0) {
            modules.add(module("document_carousel", "Saved", saved));
        }
        JsonObject compilation = new JsonObject();
        compilation.add("modules", modules);
        compilation.addProperty("compilation_id", "home-" + modifiedSeconds);
        return compilation;
    }

    private static JsonObject module(String type, String title, JsonArray documents) {
        JsonObject module = new JsonObject();
        module.addProperty("type", type);
        module.addProperty("title", title);
        module.addProperty("analytics_id", title.toLowerCase(Locale.US).replace(' ', '_'));
        module.add("documents", documents);
        return module;
    }

    /**
     * The home's content type names map to document types; "mixed" and unknown names take all.
     */
    private static String typeOf(String contentType) {
        if ("books".equals(contentType)) {
            return "book";
        } else if ("audiobooks".equals(contentType)) {
            return "audiobook";
        } else if ("podcasts".equals(contentType)) {
            return "podcast_episode";
        }
        return null;
    }

    private JsonElement documentFiles(JsonArray ids) {
        JsonArray files = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject doc = document(id.getAsInt());
            if (doc != null) {
                JsonObject file = new JsonObject();
                file.addProperty("id", id.getAsInt());
                file.add("doc", doc);
                file.add("filetype", doc.get("filetype"));
                file.add("filesize", doc.get("filesize"));
                files.add(file);
            }
        }
        return files.size() == 0 ? null : files;
    }

    /** The access status of each requested document that the catalog holds (status 0: not deleted). */
    private JsonElement access(JsonArray ids) {
        JsonArray statuses = new JsonArray();
        for (JsonElement id : ids) {
            if (document(id.getAsInt()) != null) {
                JsonObject status = new JsonObject();
                status.addProperty("id", id.getAsInt());
                status.addProperty("status", 0);
                statuses.add(status);
            }
        }
        return statuses;
    }

    private JsonElement library(String method, JsonObject params) {
        JsonArray library = data.getAsJsonArray("library");
        JsonArray ids = ids(params.get("document_ids"));
        if (method.equals("POST") || method.equals("PUT")) {
            for (JsonElement id : ids) {
                if (document(id.getAsInt()) == null) {
                    return null;
                }
                if (!library.contains(id)) {
                    library.add(id);
                }
            }
        } else if (method.equals("DELETE")) {
            for (JsonElement id : ids) {
                library.remove(id);
            }
        }
        JsonArray bookmarks = new JsonArray();
        for (JsonElement id : library) {
            if (ids.size() == 0 || ids.contains(id) || !method.equals("GET")) {
                JsonObject bookmark = new JsonObject();
                bookmark.add("id", id);
                bookmark.addProperty("bookmark_status", 1);
                bookmarks.add(bookmark);
            }
        }
        return bookmarks;
    }

    private JsonElement progress(String method, JsonObject params) {
        JsonObject progress = data.getAsJsonObject("progress");
        String docId = text(params, "doc_id");
        JsonObject result = new JsonObject();
        if (method.equals("POST") || method.equals("PUT")) {
            JsonObject entry = new JsonObject();
            entry.addProperty("doc_id", Integer.parseInt(docId));
            for (String key : new String[] {"timestamp", "offset", "offset_type", "percentage"}) {
                if (params.has(key)) {
                    entry.add(key, params.get(key));
                }
            }
            progress.add(docId, entry);
            result.add("progress", entry);
        } else if (docId != null) {
            if (!progress.has(docId)) {
                return null;
            }
            result.add("progress", progress.get(docId));
        } else {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> entry : progress.entrySet()) {
                list.add(entry.getValue());
            }
            result.add("progress_list", list);
        }
        return result;
    }

    private JsonElement reviews(String method, JsonObject params) {
        JsonArray reviews = data.getAsJsonArray("reviews");
        if (method.equals("POST")) {
            int docId = params.get("document_id").getAsInt();
            if (document(docId) == null) {
                return null;
            }
            JsonObject review = new JsonObject();
            int id = data.get("next_review_id").getAsInt();
            data.addProperty("next_review_id", id + 1);
            review.addProperty("id", id);
            review.addProperty("document_id", docId);
            review.add("rating", params.get("score"));
            review.add("review_text", params.get("text"));
            review.addProperty("positive_vote_count", 0);
            review.addProperty("negative_vote_count", 0);
            reviews.add(review);
            return review;
        } else if (method.equals("DELETE")) {
            String reviewId = text(params, "review_id");
            for (JsonElement review : reviews) {
                if (review.getAsJsonObject().get("id").getAsString().equals(reviewId)) {
                    reviews.remove(review);
                    return review;
                }
            }
            return null;
        }
        String docId = text(params, "document_id");
        JsonArray found = new JsonArray();
        for (JsonElement review : reviews) {
            if (docId == null || review.getAsJsonObject().get("document_id").getAsString().equals(docId)) {
                found.add(review);
            }
        }
        return found;
    }

    /**
     * A new session for the user that the sign-in provider's id token names; a token seen for the
     * first time makes a new user.
     */
    private JsonElement login(JsonObject params) {
        String token = text(params, "id_token");
        JsonObject users = data.getAsJsonObject("users");
        boolean newUser = !users.has(token);
        if (newUser) {
            users.addProperty(token, 100 + users.size() + 1);
        }
        JsonObject session = new JsonObject();
        session.addProperty("user_id", users.get(token).getAsInt());
        String name = "reader" + users.get(token).getAsInt();
        session.addProperty("username", name);
        session.addProperty("name", name);
        session.addProperty("email", name + "@localhost");
        session.addProperty("session_key", java.util.UUID.randomUUID().toString());
        session.addProperty("new_user", newUser);
        return session;
    }

    /**
     * Any other endpoint: what was last posted or put to it, merged field by field.
     */
    private JsonElement stored(String method, String path, JsonObject params) {
        JsonObject store = data.getAsJsonObject("store");
        if (method.equals("GET")) {
            return store.get(path);
        } else if (method.equals("DELETE")) {
            JsonElement removed = store.remove(path);
            return removed == null ? new JsonObject() : removed;
        }
        JsonObject value = store.has(path) ? store.getAsJsonObject(path) : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
            value.add(entry.getKey(), entry.getValue());
        }
        store.add(path, value);
        return value;
    }

    private JsonObject document(int id) {
        JsonElement doc = data.getAsJsonObject("documents").get(String.valueOf(id));
        return doc == null ? null : doc.getAsJsonObject();
    }

    private boolean notModified(HttpExchange exchange) {
        String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
        if (since == null) {
            return false;
        }
        try {
            return httpDate().parse(since).getTime() / 1000 >= modifiedSeconds;
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    private void answer(HttpExchange exchange, int code, JsonElement body) throws IOException {
        exchange.getResponseHeaders().set("Last-Modified", httpDate().format(new Date(modifiedSeconds * 1000)));
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        if (body == null) {
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
            return;
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        return error;
    }

    /**
     * Query params, then the JSON body's fields; "name[]" entries gather into an array "name".
     */
    private static JsonObject params(HttpExchange exchange) throws IOException {
        JsonObject params = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (name.endsWith("[]")) {
                    name = name.substring(0, name.length() - 2);
                    if (!params.has(name)) {
                        params.add(name, new JsonArray());
                    }
                    params.getAsJsonArray(name).add(value);
                } else {
                    params.addProperty(name, value);
                }
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    params.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return params;
    }

    /**
     * Ids come as one number, a string of comma-separated numbers or an array.
     */
    private static JsonArray ids(JsonElement value) {
        JsonArray ids = new JsonArray();
        if (value == null || value.isJsonNull()) {
            return ids;
        }
        JsonArray items = value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
        if (!value.isJsonArray()) {
            for (String part : value.getAsString().split(",")) {
                if (!part.trim().isEmpty()) {
                    items.add(part.trim());
                }
            }
        }
        for (JsonElement item : items) {
            ids.add(new JsonPrimitive(Integer.parseInt(item.getAsString())));
        }
        return ids;
    }

    private static String text(JsonObject params, String name) {
        JsonElement value = params.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static SimpleDateFormat httpDate() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    private void save() {
        if (dataFile == null) {
            return;
        }
        try {
            Files.write(dataFile.toPath(), gson.toJson(data).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("could not write " + dataFile, e);
        }
    }

    /**
     * The starting data: the home's content types and a small catalog, an empty library.
     */
    private static JsonObject seed() {
        JsonObject data = new JsonObject();
        JsonArray types = new JsonArray();
        String[][] contentTypes = {{"mixed", "Everything"}, {"books", "Books"}, {"audiobooks", "Audiobooks"},
                {"podcasts", "Podcasts"}};
        for (String[] type : contentTypes) {
            JsonObject contentType = new JsonObject();
            contentType.addProperty("name", type[0]);
            contentType.addProperty("title", type[1]);
            contentType.addProperty("type", "content_type");
            contentType.addProperty("analytics_id", type[0]);
            types.add(contentType);
        }
        data.add("content_types", types);
        JsonObject documents = new JsonObject();
        String[][] catalog = {
                {"book", "The Quiet Harbor", "Mara Ellis", "epub"},
                {"book", "Maps of the Inner Sea", "Tomas Reyes", "epub"},
                {"audiobook", "Night Trains", "Ines Varga", "abook"},
                {"audiobook", "A Short History of Salt", "Owen Pratt", "abook"},
                {"podcast_episode", "Field Notes, Episode 12", "Field Notes", "abook"},
                {"document", "Garden Planning Guide", "Lea Brandt", "pdf"}};
        for (int i = 0; i < catalog.length; i++) {
            JsonObject doc = new JsonObject();
            int id = 1001 + i;
            doc.addProperty("id", id);
            doc.addProperty("document_type", catalog[i][0]);
            doc.addProperty("title", catalog[i][1]);
            JsonObject author = new JsonObject();
            author.addProperty("id", 501 + i);
            author.addProperty("name", catalog[i][2]);
            JsonArray authors = new JsonArray();
            authors.add(author);
            doc.add("authors", authors);
            doc.addProperty("description", catalog[i][1] + ", by " + catalog[i][2] + ".");
            doc.addProperty("filetype", catalog[i][3]);
            doc.addProperty("filesize", 200000 + 1000 * i);
            doc.addProperty("page_count", 120 + 10 * i);
            doc.addProperty("language", "en");
            doc.addProperty("series_membership", "standalone");
            doc.addProperty("series_membership", "standalone");
            doc.addProperty("analytics_id", "document_" + id);
            documents.add(String.valueOf(id), doc);
        }
        data.add("documents", documents);
        data.add("library", new JsonArray());
        data.add("progress", new JsonObject());
        data.add("reviews", new JsonArray());
        data.addProperty("next_review_id", 1);
        data.add("users", new JsonObject());
        data.add("store", new JsonObject());
        return data;
    }
}
