// Stand-in for the product's backend API, which can't be had here: a small local HTTP server that answers the client's endpoints from data it holds and changes.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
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
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Serves /api/v2/ on localhost. The data is one JSON object, kept in memory and, when a data file
 * is given, read from and written back to it: the catalog ("documents") and its categories ("interests"), the home's content types,
 * the user's library, reviews, annotations and reading progress, the users who signed in and their accounts, the app's releases
 * and campaigns, and for any other
 * endpoint what was last posted or put to it. Params come from the query (name[] repeated for arrays) or a JSON body.
 * GET honours If-Modified-Since with 304; an error answers {"code": n, "message": "..."}.
 * Point the app at it with ApiClient.configureHost("http", server.getAuthority(), "/api/v2/").
 */
public final class LocalApiServer {

    private static final String BASE = "/api/v2/";

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final File dataFile;
    private final Map<String, File> files = new LinkedHashMap<>();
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
            String sessionKey = exchange.getRequestHeaders().getFirst("X-Session-Key");
            if (sessionKey != null && !data.getAsJsonObject("sessions").has(sessionKey)) {
                // a session this server never opened (or forgot): the client is signed out
                answer(exchange, 401, error(11, "invalid session"));
                return;
            }
            if (path.equals("documents/download")) {
                download(exchange, text(params, "document_id"));
                return;
            }
            JsonElement result;
            synchronized (this) {
                result = route(method, path, params, sessionKey);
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
    private JsonElement route(String method, String path, JsonObject params, String sessionKey) {
        switch (path) {
            case "home/structure":
                JsonObject structure = new JsonObject();
                structure.add("home_content", data.get("content_types"));
                return structure;
            case "home/v2":
                return compilation(params);
            case "discover/overview":
                JsonObject overview = compilation(params);
                overview.getAsJsonArray("modules").add(interests());
                return overview;
            case "discover/interest":
                return interestPage(text(params, "interest_id"));
            case "documents/info":
                return documentFiles(ids(params.get("document_ids")), subscriber(sessionKey));
            case "entitlements/doc":
                return entitlements(text(params, "doc_id"), sessionKey);
            case "documents/access":
                return access(ids(params.get("document_ids")), subscriber(sessionKey));
            case "documents/access_token":
                // a token for each document that has a file to download
                return files.containsKey(text(params, "document_id")) ? token(text(params, "document_id")) : null;
            case "audiobooks/token":
                // an audiobook's audio, for each one that has a file
                return files.containsKey(text(params, "document_id")) ? audiobookToken(text(params, "document_id")) : null;
            case "users/library":
                return library(method, params);
            case "users/reading_progress":
                return progress(method, params);
            case "reviews":
                return reviews(method, params, sessionKey);
            case "documents/annotations":
                return annotations(method, params);
            case "users/oauth_login":
                return login(params);
            case "search_v2/structure_dynamic":
                return searchStructure();
            case "search_v2/search_dynamic":
                return search(params);
            case "search_v2/query_suggestions":
                return suggestions(text(params, "query"));
            case "app/upgrade":
                return upgrade(Integer.parseInt(text(params, "current_version_code")));
            case "campaign/home":
                return campaign();
            case "users/account_info":
                return accountInfo(method, params, sessionKey);
            case "follow":
                return follows(method, params);
            case "payments/payment_profile":
            case "payments/current_subscription":
                // nothing posted: no payment on file, no order
                JsonElement payment = stored(method, path, params);
                return payment != null ? payment : path.endsWith("profile") ? new JsonObject() : JsonNull.INSTANCE;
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

    /**
     * What can be searched: one content type group a home content type ("mixed" is the overview),
     * with no filters.
     */
    private JsonObject searchStructure() {
        JsonArray groups = new JsonArray();
        for (JsonElement type : data.getAsJsonArray("content_types")) {
            String name = type.getAsJsonObject().get("name").getAsString();
            JsonObject group = new JsonObject();
            group.addProperty("content_type", name.equals("mixed") ? "overview" : name);
            group.add("label", type.getAsJsonObject().get("title"));
            group.add("filter_group", new JsonArray());
            group.addProperty("position", groups.size());
            groups.add(group);
        }
        JsonObject structure = new JsonObject();
        structure.add("filters", new JsonArray());
        structure.add("content_type_groups", groups);
        structure.addProperty("is_in_search_web_view_test", false);
        structure.addProperty("suggestion_url_suffix", "");
        return structure;
    }

    /**
     * The catalog documents whose title or an author's name holds the query, in the asked content
     * type: the overview has one module of results a content type, any other type one module.
     * All results are on the first page; later pages are empty.
     */
    private JsonObject search(JsonObject params) {
        String query = String.valueOf(text(params, "query")).toLowerCase(Locale.US);
        String wanted = text(params, "content_type");
        boolean firstPage = text(params, "page") == null || Integer.parseInt(text(params, "page")) <= 1;
        Map<String, JsonArray> found = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("documents").entrySet()) {
            JsonObject doc = entry.getValue().getAsJsonObject();
            String type = searchTypeOf(doc.get("document_type").getAsString());
            boolean matches = doc.get("title").getAsString().toLowerCase(Locale.US).contains(query);
            for (JsonElement author : doc.getAsJsonArray("authors")) {
                matches |= author.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.US).contains(query);
            }
            if (matches && firstPage && ("overview".equals(wanted) || type.equals(wanted))) {
                JsonArray items = found.computeIfAbsent(type, k -> new JsonArray());
                JsonObject item = new JsonObject();
                item.addProperty("content_type", type);
                item.add("document", doc);
                item.addProperty("tracking_id", "search_" + entry.getKey());
                item.addProperty("position", items.size());
                items.add(item);
            }
        }
        JsonArray modules = new JsonArray();
        for (Map.Entry<String, JsonArray> entry : found.entrySet()) {
            JsonObject module = new JsonObject();
            module.addProperty("type", "overview".equals(wanted) ? "overview_results" : "results");
            module.addProperty("content_type", entry.getKey());
            module.addProperty("title", entry.getKey());
            for (JsonElement type : data.getAsJsonArray("content_types")) {
                if (type.getAsJsonObject().get("name").getAsString().equals(entry.getKey())) {
                    module.add("title", type.getAsJsonObject().get("title"));
                }
            }
            module.add("items", entry.getValue());
            module.addProperty("result_count", entry.getValue().size());
            module.addProperty("tracking_id", "search_" + entry.getKey());
            modules.add(module);
        }
        JsonObject result = new JsonObject();
        result.add("modules", modules);
        result.add("filters", new JsonArray());
        return result;
    }

    /** The catalog titles that hold the typed text, each as a query to search for. */
    private JsonObject suggestions(String query) {
        JsonArray suggestions = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("documents").entrySet()) {
            String title = entry.getValue().getAsJsonObject().get("title").getAsString();
            if (title.toLowerCase(Locale.US).contains(String.valueOf(query).toLowerCase(Locale.US))) {
                JsonObject suggestion = new JsonObject();
                suggestion.addProperty("suggestion", title);
                suggestion.addProperty("suggestion_html", title);
                suggestion.addProperty("tracking_id", "suggestion_" + entry.getKey());
                suggestions.add(suggestion);
            }
        }
        JsonObject result = new JsonObject();
        result.add("query_suggestions", suggestions);
        return result;
    }

    /** The search content type of a document type. */
    private static String searchTypeOf(String documentType) {
        switch (documentType) {
            case "book":
                return "books";
            case "audiobook":
                return "audiobooks";
            case "podcast_episode":
                return "podcasts";
            default:
                return "documents";
        }
    }

    /** The categories (interests) of the catalog, as the discover overview lists them. */
    private JsonObject interests() {
        JsonArray interests = new JsonArray();
        for (JsonElement category : data.getAsJsonArray("interests")) {
            JsonObject interest = category.getAsJsonObject().deepCopy();
            interest.remove("documents");
            interests.add(interest);
        }
        JsonObject module = new JsonObject();
        module.addProperty("type", "interests_carousel_large");
        module.addProperty("title", "Categories");
        module.addProperty("subtitle", "Browse by category");
        module.addProperty("analytics_id", "categories");
        module.add("interests", interests);
        return module;
    }

    /** A category's page: its documents in one carousel under its title; null for no such category. */
    private JsonObject interestPage(String interestId) {
        for (JsonElement category : data.getAsJsonArray("interests")) {
            JsonObject interest = category.getAsJsonObject();
            if (interest.get("id").getAsString().equals(interestId)) {
                JsonArray documents = new JsonArray();
                for (JsonElement id : interest.getAsJsonArray("documents")) {
                    documents.add(document(id.getAsInt()));
                }
                JsonArray modules = new JsonArray();
                modules.add(module("document_carousel", interest.get("title").getAsString(), documents));
                JsonObject compilation = new JsonObject();
                compilation.add("modules", modules);
                compilation.addProperty("compilation_id", "interest-" + interestId + "-" + modifiedSeconds);
                return compilation;
            }
        }
        return null;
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

    /** Each document in full, with its restrictions: full access for a subscriber, a preview for anyone else. */
    private JsonElement documentFiles(JsonArray ids, boolean subscriber) {
        JsonArray files = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject doc = document(id.getAsInt());
            if (doc != null) {
                JsonObject file = new JsonObject();
                file.addProperty("id", id.getAsInt());
                JsonObject full = doc.deepCopy();
                full.add("restrictions", restrictions(subscriber));
                // The reviews posted for the document, which the book page shows.
                JsonObject query = new JsonObject();
                query.addProperty("document_id", id.getAsInt());
                JsonArray reviews = (JsonArray) reviews("GET", query, null);
                full.add("top_user_reviews", reviews);
                full.addProperty("reviews_count", reviews.size());
                file.add("doc", full);
                file.add("filetype", doc.get("filetype"));
                file.add("filesize", doc.get("filesize"));
                files.add(file);
            }
        }
        return files.size() == 0 ? null : files;
    }

    /** What the user may do with a document: read it whole (level 2) as a subscriber, else a preview (1). */
    private static JsonObject restrictions(boolean subscriber) {
        JsonObject level = new JsonObject();
        level.addProperty("level", subscriber ? 2 : 1);
        JsonObject restrictions = new JsonObject();
        restrictions.add("access_level", level);
        return restrictions;
    }

    /** The access status of each requested document that the catalog holds (status 0: not deleted), with its restrictions. */
    private JsonElement access(JsonArray ids, boolean subscriber) {
        JsonArray statuses = new JsonArray();
        for (JsonElement id : ids) {
            if (document(id.getAsInt()) != null) {
                JsonObject status = new JsonObject();
                status.addProperty("id", id.getAsInt());
                status.addProperty("status", 0);
                status.add("document_restriction", restrictions(subscriber));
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

    private JsonElement reviews(String method, JsonObject params, String sessionKey) {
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
            JsonElement userId = sessionKey == null ? null : data.getAsJsonObject("sessions").get(sessionKey);
            if (userId != null) {
                // the reviewer, named as the sign-in names the user
                JsonObject user = new JsonObject();
                user.add("id", userId);
                user.addProperty("name", "reader" + userId.getAsInt());
                user.addProperty("username", "reader" + userId.getAsInt());
                review.add("user", user);
            }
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
     * The user's annotations: a POST stores the posted one under a new id and answers it (its rectangles, posted
     * as a JSON string, as an array), a PUT sets the type and note of the one that object_id names and answers
     * it, a DELETE removes that one, and a GET lists the document's (doc_id).
     */
    private JsonElement annotations(String method, JsonObject params) {
        if (!data.has("annotations")) {
            data.add("annotations", new JsonArray());
            data.addProperty("next_annotation_id", 1);
        }
        JsonArray annotations = data.getAsJsonArray("annotations");
        if (method.equals("POST")) {
            JsonObject annotation = new JsonObject();
            int id = data.get("next_annotation_id").getAsInt();
            data.addProperty("next_annotation_id", id + 1);
            annotation.addProperty("id", id);
            annotation.addProperty("created_at", System.currentTimeMillis() / 1000);
            annotation.add("document_id", params.get("doc_id"));
            annotation.add("page_number", params.get("page_num"));
            for (String key : new String[] {"start_offset", "end_offset", "preview_text", "first_block", "type", "note"}) {
                annotation.add(key, params.get(key));
            }
            annotation.addProperty("deleted", 0);
            annotation.add("pdf_annotation_rectangles", JsonParser.parseString(text(params, "pdf_annotation_rectangles")));
            annotations.add(annotation);
            return annotation;
        }
        String docId = text(params, "doc_id");
        JsonArray found = new JsonArray();
        for (JsonElement annotation : annotations) {
            JsonObject stored = annotation.getAsJsonObject();
            if (method.equals("GET") && stored.get("document_id").getAsString().equals(docId)) {
                found.add(stored);
            } else if (!method.equals("GET") && stored.get("id").getAsString().equals(text(params, "object_id"))) {
                if (method.equals("DELETE")) {
                    annotations.remove(stored);
                    return JsonNull.INSTANCE;
                }
                stored.add("type", params.get("type"));
                stored.add("note", params.get("note"));
                return stored;
            }
        }
        return method.equals("GET") ? found : null;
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
        data.getAsJsonObject("sessions").add(session.get("session_key").getAsString(), users.get(token));
        return session;
    }

    /**
     * The newest release above the caller's version code, offered as an update (required ones as
     * update code 2); JSON null, which the update check reads as up to date, when there is none.
     */
    private JsonElement upgrade(int currentVersionCode) {
        JsonObject newest = null;
        for (JsonElement release : data.getAsJsonArray("releases")) {
            int code = release.getAsJsonObject().get("code").getAsInt();
            if (code > currentVersionCode && (newest == null || code > newest.get("code").getAsInt())) {
                newest = release.getAsJsonObject();
            }
        }
        if (newest == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject update = newest.deepCopy();
        update.addProperty("update_code", update.has("is_required") && update.get("is_required").getAsBoolean() ? 2 : 1);
        update.addProperty("update_available", true);
        update.addProperty("message_code", "release_" + update.get("code").getAsInt());
        return update;
    }

    /** The running campaign (the first one held); with none, a drawer with no promo type, which shows nothing. */
    private JsonElement campaign() {
        JsonArray campaigns = data.getAsJsonArray("campaigns");
        if (campaigns.size() > 0) {
            return campaigns.get(0);
        }
        JsonObject none = new JsonObject();
        none.add("modules", new JsonArray());
        return none;
    }

    /**
     * The account of the session's user (id 0 without a session): the fields posted for that user
     * (a post names the user by "id"), its subscription as the server records it (member or none), and
     * the plans it is offered (none unless posted).
     */
    private JsonElement accountInfo(String method, JsonObject params, String sessionKey) {
        JsonObject accounts = data.getAsJsonObject("accounts");
        JsonElement user = sessionKey == null ? null : data.getAsJsonObject("sessions").get(sessionKey);
        boolean posted = method.equals("POST") || method.equals("PUT");
        String id = posted && params.has("id") ? text(params, "id") : user == null ? "0" : user.getAsString();
        JsonObject account = accounts.has(id) ? accounts.getAsJsonObject(id) : new JsonObject();
        if (posted) {
            for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
                account.add(entry.getKey(), entry.getValue());
            }
            accounts.add(id, account);
        }
        JsonObject info = account.deepCopy();
        info.addProperty("id", Integer.parseInt(id));
        boolean subscriber = data.getAsJsonArray("subscribers").contains(new JsonPrimitive(Integer.parseInt(id)));
        JsonObject membership = info.has("membership_info") ? info.getAsJsonObject("membership_info") : new JsonObject();
        membership.addProperty("has_pmp_access", subscriber);
        if (subscriber || !membership.has("status")) {
            membership.addProperty("status", subscriber ? "member" : "none");
        }
        if (!membership.has("credit_cache_bust")) {
            membership.addProperty("credit_cache_bust", "0");
        }
        info.add("membership_info", membership);
        for (String plans : new String[] {"eligible_plans", "convertible_plans"}) {
            if (!info.has(plans)) {
                info.add(plans, new JsonArray());
            }
        }
        return info;
    }

    /** A test's own call: the catalog document's file, which documents/download answers with. */
    public synchronized void serveFile(int docId, File file) {
        files.put(String.valueOf(docId), file);
    }

    private static JsonObject token(String docId) {
        JsonObject token = new JsonObject();
        token.addProperty("token", "download-" + docId);
        return token;
    }

    /** Where the audiobook's audio is downloaded from, with a token valid for an hour and no DRM. */
    private JsonObject audiobookToken(String docId) {
        JsonObject token = token(docId);
        token.addProperty("audio_url", "http://" + getAuthority() + BASE + "documents/download?document_id=" + docId);
        token.addProperty("expires", System.currentTimeMillis() / 1000 + 3600);
        token.addProperty("is_preview_truncated", false);
        return token;
    }

    /** The file's bytes; its format and size go in cookies, as the download reads them. */
    private void download(HttpExchange exchange, String docId) throws IOException {
        File file;
        synchronized (this) {
            file = files.get(docId);
        }
        if (file == null) {
            answer(exchange, 404, error(404, "no file for document " + docId));
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().add("Set-Cookie", "format=" + document(Integer.parseInt(docId)).get("filetype").getAsString());
        exchange.getResponseHeaders().add("Set-Cookie", "filesize=" + bytes.length);
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A test's own call: the user that the sign-in provider's id token names subscribes. */
    public synchronized void subscribe(String idToken) {
        data.getAsJsonArray("subscribers").add(data.getAsJsonObject("users").get(idToken));
    }

    private boolean subscriber(String sessionKey) {
        JsonElement user = sessionKey == null ? null : data.getAsJsonObject("sessions").get(sessionKey);
        return user != null && data.getAsJsonArray("subscribers").contains(user);
    }

    /**
     * What the session's user may do with a catalog document: a subscriber reads it whole, anyone else
     * previews it and is offered the subscription; a user who isn't signed in is asked to sign in to annotate.
     */
    private JsonElement entitlements(String docId, String sessionKey) {
        if (docId == null || document(Integer.parseInt(docId)) == null) {
            return null;
        }
        boolean signedIn = sessionKey != null && data.getAsJsonObject("sessions").has(sessionKey);
        String[] names = subscriber(sessionKey) ? new String[] {"access_full", "download", "save", "annotate"}
                : new String[] {"access_preview", "subscribe_to_access_full", "save", signedIn ? "annotate" : "login_to_annotate"};
        return gson.toJsonTree(names);
    }

    /**
     * Any other endpoint: what was last posted or put to it, merged field by field.
     */
    /**
     * The user's follows, an id list a type ("podcast" as podcast_series, publication_user): a POST
     * adds the posted id under its type, a DELETE removes it, and every answer is the whole set.
     */
    private JsonElement follows(String method, JsonObject params) {
        if (!data.has("follows")) {
            data.add("follows", new JsonObject());
        }
        JsonObject follows = data.getAsJsonObject("follows");
        if (!method.equals("GET")) {
            String type = "podcast".equals(text(params, "type")) ? "podcast_series" : text(params, "type");
            JsonArray ids = follows.has(type) ? follows.getAsJsonArray(type) : new JsonArray();
            JsonElement id = new JsonPrimitive(Integer.parseInt(text(params, "id")));
            ids.remove(id);
            if (!method.equals("DELETE")) {
                ids.add(id);
            }
            follows.add(type, ids);
        }
        return follows;
    }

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
                {"document", "Garden Planning Guide", "Lea Brandt", "pdf"},
                {"podcast", "Field Notes", "Field Notes", "abook"}};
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
            if ("audiobook".equals(catalog[i][0])) {
                doc.addProperty("reader_type", "audio");
            }
            if ("epub".equals(catalog[i][3])) {
                doc.addProperty("reader_type", "epub");
            }
            if ("podcast_episode".equals(catalog[i][0])) {
                // The episode plays in the audio player, from a file in this machine's temp folder,
                // where a test writes it.
                doc.addProperty("reader_type", "audio");
                doc.addProperty("secondary_subtitle", catalog[i][2]);
                JsonObject stream = new JsonObject();
                stream.addProperty("document_id", id);
                stream.addProperty("runtime_ms", 60000);
                stream.addProperty("url", new File(System.getProperty("java.io.tmpdir"), "field-notes-12.wav").toURI().toString());
                doc.add("audio_stream", stream);
            }
            documents.add(String.valueOf(id), doc);
        }
        // The episode belongs to the podcast series (the show), which its book page follows.
        documents.getAsJsonObject("1005").add("canonical_document", documents.get("1007"));
        data.add("documents", documents);
        JsonArray interests = new JsonArray();
        String[][] categories = {{"301", "Fiction", "1001,1002,1003"}, {"302", "Nonfiction", "1004,1006"},
                {"303", "Podcasts", "1005"}};
        for (String[] category : categories) {
            JsonObject interest = new JsonObject();
            interest.addProperty("id", Integer.parseInt(category[0]));
            interest.addProperty("title", category[1]);
            interest.addProperty("short_title", category[1]);
            interest.addProperty("analytics_id", "interest_" + category[0]);
            interest.add("documents", ids(new JsonPrimitive(category[2])));
            interests.add(interest);
        }
        data.add("interests", interests);
        data.add("library", new JsonArray());
        data.add("progress", new JsonObject());
        data.add("reviews", new JsonArray());
        data.addProperty("next_review_id", 1);
        data.add("users", new JsonObject());
        data.add("sessions", new JsonObject());
        data.add("subscribers", new JsonArray());
        data.add("accounts", new JsonObject());
        data.add("releases", new JsonArray());
        data.add("campaigns", new JsonArray());
        data.add("store", new JsonObject());
        return data;
    }
}
