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
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Serves /api/v2/ on localhost. The data is one JSON object, kept in memory and, when a data file
 * is given, read from and written back to it: the catalog ("documents") and its categories ("interests"), the home's content types,
 * the user's library, reviews, annotations and reading progress, the users who signed in and their accounts, the app's releases
 * and campaigns, follows, lists, notifications, recent titles, ratings, chapters, an article's text, bug reports, quotes shared
 * as images (each image served back at the address answered), the experimentation
 * SDK's gates (statsig/initialize; none on unless the data or a test's setGate says so), and for any other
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
            if (path.startsWith("android_bug_reports/logs/")) {
                upload(exchange, path.substring("android_bug_reports/logs/".length()));
                return;
            }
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
            if (path.equals("documents/download") || path.equals("app/dictionary/file")) {
                download(exchange, path.startsWith("app") ? "dictionary" : text(params, "document_id"));
                return;
            }
            if (path.equals("articles/content")) {
                JsonElement html = held("article_html", new JsonObject()).getAsJsonObject().get(text(params, "document_id"));
                if (html == null) {
                    answer(exchange, 404, error(404, "no article " + text(params, "document_id")));
                } else {
                    send(exchange, html.getAsString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                }
                return;
            }
            if (path.startsWith("share_quotes/")) {
                shareQuoteImage(exchange, path.substring("share_quotes/".length()));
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
                overview.getAsJsonArray("modules").add(interests(null));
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
            case "users/library/v2":
                return libraryEntries();
            case "entitlements/library":
                return libraryEntitlements(sessionKey);
            case "discover/interest/documents":
                return interestDocuments(params);
            case "discover/all_interests":
                return allInterests(text(params, "content_type"));
            case "users/notifications":
                return notifications();
            case "users/notifications/mark_read":
                for (JsonElement notification : held("notifications")) {
                    notification.getAsJsonObject().addProperty("read", true);
                }
                return notifications();
            case "users/recent_titles":
                return recentTitles(method, params);
            case "audiobooks/chapters":
                return chapters(text(params, "document_id"));
            case "app/dictionary":
                return dictionary();
            case "collections":
            case "collections/update":
                return collections(method, params, sessionKey);
            case "collections/info":
                return collectionInfo(ids(params.get("collection_ids")));
            case "collections/documents":
                return collectionDocuments(method, params);
            case "collections/modules":
                JsonObject listed = collection(text(params, "collection_id"));
                return listed == null ? null : modules(listed.get("title").getAsString(), documents(listed.getAsJsonArray("doc_ids")), "collection-");
            case "follow/latest":
                return followLatest();
            case "documents/related_modules":
                return related(text(params, "document_id"));
            case "articles/issue":
                JsonObject issue = document(text(params, "document_id"));
                return issue == null || !issue.has("publisher") ? null : userModules(issue.getAsJsonObject("publisher").get("id").getAsString(), null);
            case "articles/publication":
            case "users/profile":
                return userModules(params.has("interest_id") ? text(params, "interest_id") : text(params, "user_id"), null);
            case "users/documents":
                JsonObject profile = userModules(text(params, "user_id"), typeOf(text(params, "content_key")));
                return profile == null ? new JsonArray() : page(profile.getAsJsonArray("modules").get(0).getAsJsonObject().getAsJsonArray("documents"), params, 20);
            case "users/annotations":
                return userAnnotations(params, sessionKey);
            case "users/rating":
                return rating(method, params);
            case "app/feature_flags":
                return held("feature_flags");
            case "ab_tests/tests":
                return abTests(params.get("tests"));
            case "android_bug_reports/submit":
                return bugReport(params, sessionKey);
            case "android_bug_reports/confirm":
                return confirmBugReport(text(params, "android_bug_report_id"));
            case "share_quotes":
                return shareQuote(params);
            case "portal/search.json":
                return faqSearch(text(params, "query"));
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
            case "statsig/initialize":
                return experimentation();
            case "statsig/rgstr":
                // the experimentation SDK's logged events: taken, kept nowhere
                JsonObject logged = new JsonObject();
                logged.addProperty("success", true);
                return logged;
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
        for (JsonElement type : data.getAsJsonArray("content_types")) {
            if (wanted != null && type.getAsJsonObject().get("name").getAsString().equals(text(params, "content_type"))) {
                // A content type's page ends with its categories.
                JsonObject categories = interests(wanted);
                categories.addProperty("type", "interests_carousel_uniform");
                categories.add("content_types", new JsonArray());
                categories.getAsJsonArray("content_types").add(type);
                modules.add(categories);
            }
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

    /** The categories (interests) of the catalog that hold a document of the type (any, for null), as one carousel. */
    private JsonObject interests(String documentType) {
        JsonArray interests = new JsonArray();
        for (JsonElement category : data.getAsJsonArray("interests")) {
            JsonObject interest = category.getAsJsonObject().deepCopy();
            boolean holds = documentType == null;
            for (JsonElement doc : documents(interest.getAsJsonArray("documents"))) {
                holds |= documentType != null && documentType.equals(doc.getAsJsonObject().get("document_type").getAsString());
            }
            interest.remove("documents");
            if (holds) {
                interests.add(interest);
            }
        }
        JsonObject module = new JsonObject();
        module.addProperty("type", "interests_carousel_large");
        module.addProperty("title", "Categories");
        module.addProperty("subtitle", "Browse by category");
        module.addProperty("analytics_id", "categories");
        module.add("interests", interests);
        // Its View all lists them on their own page (discover/all_interests).
        module.add("aux_data", JsonParser.parseString("{\"header_type\": \"all_interests\"}"));
        return module;
    }

    /**
     * A category's page: its documents in one carousel under its title; else the same for an interest of the catalog's
     * documents' own (the documents that hold it); null for neither.
     */
    private JsonObject interestPage(String interestId) {
        for (JsonElement category : data.getAsJsonArray("interests")) {
            JsonObject interest = category.getAsJsonObject();
            if (interest.get("id").getAsString().equals(interestId)) {
                return modules(interest.get("title").getAsString(), documents(interest.getAsJsonArray("documents")), "interest-" + interestId + "-");
            }
        }
        JsonArray tagged = new JsonArray();
        String title = null;
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("documents").entrySet()) {
            JsonObject doc = entry.getValue().getAsJsonObject();
            for (JsonElement interest : doc.has("interests") ? doc.getAsJsonArray("interests") : new JsonArray()) {
                if (interest.getAsJsonObject().get("id").getAsString().equals(interestId)) {
                    tagged.add(doc);
                    title = interest.getAsJsonObject().get("title").getAsString();
                }
            }
        }
        return title == null ? null : modules(title, tagged, "interest-" + interestId + "-");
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
        return files;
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
                    held("saved_at", new JsonObject()).getAsJsonObject().addProperty(id.getAsString(), System.currentTimeMillis() / 1000);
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
        return page(found, params, 10);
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
     * the plans it is offered and its plan eligibility (the data's unless posted).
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
                info.add(plans, held(plans).deepCopy());
            }
        }
        if (!info.has("plans_eligibility") && data.has("plans_eligibility")) {
            info.add("plans_eligibility", data.get("plans_eligibility"));
        }
        return info;
    }

    /** The list the data holds under the name, made empty when it holds none. */
    private JsonArray held(String name) {
        return held(name, new JsonArray()).getAsJsonArray();
    }

    private JsonElement held(String name, JsonElement empty) {
        if (!data.has(name)) {
            data.add(name, empty);
        }
        return data.get(name);
    }

    private JsonArray documents(JsonArray ids) {
        JsonArray documents = new JsonArray();
        for (JsonElement id : ids) {
            if (document(id.getAsInt()) != null) {
                documents.add(document(id.getAsInt()));
            }
        }
        return documents;
    }

    /** The page that "page" (from 1) names, of "page_size" items or the given size; all of them without a page. */
    private static JsonArray page(JsonArray all, JsonObject params, int size) {
        if (text(params, "page") == null) {
            return all;
        }
        size = text(params, "page_size") == null ? size : Integer.parseInt(text(params, "page_size"));
        JsonArray page = new JsonArray();
        for (int i = (Integer.parseInt(text(params, "page")) - 1) * size; i >= 0 && i < all.size() && page.size() < size; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** One carousel of the documents under the title. */
    private JsonObject modules(String title, JsonArray documents, String compilation) {
        JsonArray modules = new JsonArray();
        modules.add(module("document_carousel", title, documents));
        JsonObject result = new JsonObject();
        result.add("modules", modules);
        result.addProperty("compilation_id", compilation + modifiedSeconds);
        return result;
    }

    /** The library's entries, each with its document, as saved, and the time it was saved. */
    private JsonArray libraryEntries() {
        JsonArray entries = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("library")) {
            JsonObject entry = new JsonObject();
            entry.add("document", document(id.getAsInt()));
            entry.addProperty("state", "saved");
            JsonElement savedAt = held("saved_at", new JsonObject()).getAsJsonObject().get(id.getAsString());
            entry.addProperty("updated_at", savedAt == null ? modifiedSeconds : savedAt.getAsLong());
            entries.add(entry);
        }
        return entries;
    }

    /** What the session's user may do with each document of the library. */
    private JsonArray libraryEntitlements(String sessionKey) {
        JsonArray entitlements = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("library")) {
            JsonObject entry = new JsonObject();
            entry.add("id", id);
            entry.add("entitlements", entitlements(id.getAsString(), sessionKey));
            entitlements.add(entry);
        }
        return entitlements;
    }

    /** A category's titles of the asked content type, a page at a time (20 unless page_size says); null for no such category. */
    private JsonObject interestDocuments(JsonObject params) {
        String wanted = typeOf(text(params, "content_type"));
        for (JsonElement category : data.getAsJsonArray("interests")) {
            JsonObject interest = category.getAsJsonObject();
            if (interest.get("id").getAsString().equals(text(params, "interest_id"))) {
                JsonArray all = new JsonArray();
                for (JsonElement doc : documents(interest.getAsJsonArray("documents"))) {
                    if (wanted == null || wanted.equals(doc.getAsJsonObject().get("document_type").getAsString())) {
                        all.add(doc);
                    }
                }
                JsonArray page = page(all, params, 20);
                JsonObject compilation = new JsonObject();
                compilation.add("documents", page);
                compilation.addProperty("has_more_pages", text(params, "page") != null && page.size() > 0
                        && !page.get(page.size() - 1).equals(all.get(all.size() - 1)));
                compilation.addProperty("compilation_id", "interest-" + interest.get("id").getAsString() + "-" + modifiedSeconds);
                compilation.add("analytics_id", interest.get("analytics_id"));
                return compilation;
            }
        }
        return null;
    }

    /** The categories that hold a title of the content type (all of them for none), as one carousel. */
    private JsonObject allInterests(String contentType) {
        JsonObject compilation = new JsonObject();
        JsonArray modules = new JsonArray();
        modules.add(interests(typeOf(contentType)));
        compilation.add("modules", modules);
        compilation.addProperty("compilation_id", "interests-" + modifiedSeconds);
        return compilation;
    }

    /** The user's notifications, each with its documents, and how many are unread. */
    private JsonObject notifications() {
        JsonArray notifications = new JsonArray();
        int unread = 0;
        for (JsonElement held : held("notifications")) {
            JsonObject notification = held.getAsJsonObject().deepCopy();
            notification.add("documents", documents(notification.getAsJsonArray("document_ids")));
            unread += notification.get("read").getAsBoolean() ? 0 : 1;
            notifications.add(notification);
        }
        JsonObject result = new JsonObject();
        result.add("notifications", notifications);
        result.addProperty("total_unread", unread);
        return result;
    }

    /** The titles the user opened, the latest first: a POST puts doc_id (or doc_ids) first, a DELETE takes them out. */
    private JsonElement recentTitles(String method, JsonObject params) {
        JsonArray recent = held("recent_titles");
        JsonArray ids = ids(params.has("doc_ids") ? params.get("doc_ids") : params.get("doc_id"));
        for (JsonElement id : ids) {
            recent.remove(id);
        }
        if (method.equals("POST") || method.equals("PUT")) {
            JsonArray latest = ids.deepCopy();
            latest.addAll(recent);
            data.add("recent_titles", latest);
        }
        return documents(held("recent_titles"));
    }

    /** An audiobook's chapters in order, from 1, as the data times them (ms); null for a document that has none. */
    private JsonElement chapters(String docId) {
        JsonElement held = held("chapters", new JsonObject()).getAsJsonObject().get(docId);
        if (held == null) {
            return null;
        }
        JsonArray chapters = new JsonArray();
        for (JsonElement title : held.getAsJsonArray()) {
            JsonObject chapter = title.getAsJsonObject().deepCopy();
            chapter.addProperty("chapter_number", chapters.size() + 1);
            chapter.addProperty("id", Long.parseLong(docId) * 1000 + chapters.size() + 1);
            chapter.addProperty("audiobook_id", docId);
            chapter.addProperty("part_number", 1);
            chapters.add(chapter);
        }
        return chapters;
    }

    /** Where the reader's dictionary is downloaded from and its size; only when a test hands the file (serveDictionary). */
    private JsonElement dictionary() {
        File file = files.get("dictionary");
        if (file == null) {
            return null;
        }
        JsonObject download = new JsonObject();
        download.addProperty("url", "http://" + getAuthority() + BASE + "app/dictionary/file");
        download.addProperty("filesize", file.length());
        return download;
    }

    /** A test's own call: the dictionary file that app/dictionary offers. */
    public synchronized void serveDictionary(File file) {
        files.put("dictionary", file);
    }

    private JsonObject collection(String collectionId) {
        for (JsonElement collection : held("collections")) {
            if (collection.getAsJsonObject().get("id").getAsString().equals(collectionId)) {
                return collection.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The users' lists: a GET answers those of user_id, a POST makes one (or, naming collection_id, renames and
     * describes it) for the session's user, a DELETE removes one.
     */
    private JsonElement collections(String method, JsonObject params, String sessionKey) {
        JsonArray collections = held("collections");
        JsonObject collection = collection(text(params, "collection_id"));
        if (method.equals("GET")) {
            JsonArray found = new JsonArray();
            for (JsonElement held : collections) {
                if (held.getAsJsonObject().getAsJsonObject("creator").get("id").getAsString().equals(text(params, "user_id"))) {
                    found.add(held);
                }
            }
            return found;
        } else if (method.equals("DELETE")) {
            return collection != null && collections.remove(collection) ? collection : null;
        }
        if (collection == null) {
            collection = new JsonObject();
            int id = 1;
            for (JsonElement held : collections) {
                id = Math.max(id, held.getAsJsonObject().get("id").getAsInt() + 1);
            }
            collection.addProperty("id", id);
            collection.addProperty("analytics_id", "collection_" + id);
            collection.addProperty("created_at", System.currentTimeMillis() / 1000);
            collection.addProperty("type", "user");
            JsonObject creator = new JsonObject();
            creator.add("id", sessionKey == null ? new JsonPrimitive(0) : data.getAsJsonObject("sessions").get(sessionKey));
            creator.addProperty("name", "reader" + creator.get("id").getAsInt());
            collection.add("creator", creator);
            collection.add("doc_ids", new JsonArray());
            collection.addProperty("document_count", 0);
            collections.add(collection);
        }
        collection.add("title", params.get("name"));
        collection.addProperty("description", params.has("description") ? text(params, "description") : "");
        collection.add("privacy_type", params.get("privacy"));
        collection.addProperty("updated_at", System.currentTimeMillis() / 1000);
        return collection;
    }

    /** Each asked list that the data holds, with its documents. */
    private JsonArray collectionInfo(JsonArray ids) {
        JsonArray found = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject collection = collection(id.getAsString());
            if (collection != null) {
                JsonObject info = new JsonObject();
                info.add("id", id);
                info.addProperty("status", 0);
                info.add("collection", collection.deepCopy());
                info.getAsJsonObject("collection").add("documents", documents(collection.getAsJsonArray("doc_ids")));
                found.add(info);
            }
        }
        return found;
    }

    /** A list's documents, a page at a time: a POST adds document_ids to it, a DELETE takes them out. */
    private JsonElement collectionDocuments(String method, JsonObject params) {
        JsonObject collection = collection(text(params, "collection_id"));
        if (collection == null) {
            return null;
        }
        JsonArray docIds = collection.getAsJsonArray("doc_ids");
        if (method.equals("GET")) {
            return page(documents(docIds), params, 20);
        }
        for (JsonElement id : ids(params.get("document_ids"))) {
            docIds.remove(id);
            if (!method.equals("DELETE")) {
                docIds.add(id);
            }
        }
        collection.addProperty("document_count", docIds.size());
        return collection;
    }

    /** The documents of the followed shows and publishers. */
    private JsonObject followLatest() {
        JsonArray followed = new JsonArray();
        for (Map.Entry<String, JsonElement> type : follows("GET", new JsonObject()).getAsJsonObject().entrySet()) {
            followed.addAll(type.getValue().getAsJsonArray());
        }
        JsonArray latest = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("documents").entrySet()) {
            JsonObject doc = entry.getValue().getAsJsonObject();
            for (String owner : new String[] {"canonical_document", "publisher"}) {
                if (doc.has(owner) && followed.contains(doc.getAsJsonObject(owner).get("id"))) {
                    latest.add(doc);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("latest_documents", latest);
        return result;
    }

    /** The other titles of the document's categories; null for no such document. */
    private JsonObject related(String docId) {
        if (document(docId) == null) {
            return null;
        }
        JsonArray others = new JsonArray();
        for (JsonElement category : data.getAsJsonArray("interests")) {
            JsonArray ids = category.getAsJsonObject().getAsJsonArray("documents");
            for (JsonElement id : ids) {
                if (ids.contains(new JsonPrimitive(Integer.parseInt(docId))) && !id.getAsString().equals(docId)) {
                    others.add(document(id.getAsInt()));
                }
            }
        }
        return modules("More like this", others, "related-" + docId + "-");
    }

    /**
     * The documents that the user (an author, publisher or contributor) made, of the document type when one is given, under
     * the user's name; null for a user with none.
     */
    private JsonObject userModules(String userId, String documentType) {
        JsonArray made = new JsonArray();
        String name = null;
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("documents").entrySet()) {
            JsonObject doc = entry.getValue().getAsJsonObject();
            JsonArray makers = doc.getAsJsonArray("authors").deepCopy();
            if (doc.has("publisher")) {
                makers.add(doc.get("publisher"));
            }
            for (JsonElement contribution : doc.has("contributions") ? doc.getAsJsonArray("contributions") : new JsonArray()) {
                makers.add(contribution.getAsJsonObject().get("user"));
            }
            for (JsonElement maker : makers) {
                if (maker.getAsJsonObject().get("id").getAsString().equals(userId)
                        && (documentType == null || documentType.equals(doc.get("document_type").getAsString())) && !made.contains(doc)) {
                    made.add(doc);
                    name = maker.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        return name == null ? null : modules(name, made, "user-" + userId + "-");
    }

    /** The session's user's annotations, 50 a page. */
    private JsonObject userAnnotations(JsonObject params, String sessionKey) {
        JsonArray all = data.has("annotations") ? data.getAsJsonArray("annotations") : new JsonArray();
        JsonArray page = page(all, params, 50);
        JsonObject result = new JsonObject();
        result.add("annotations", page);
        JsonElement user = sessionKey == null ? null : data.getAsJsonObject("sessions").get(sessionKey);
        result.add("user_id", user == null ? new JsonPrimitive(-1) : user);
        result.addProperty("has_more_pages", page.size() > 0 && !page.get(page.size() - 1).equals(all.get(all.size() - 1)));
        return result;
    }

    /** The user's ratings by document: a POST sets doc_id's score and rating type, a DELETE takes doc_ids' away. */
    private JsonElement rating(String method, JsonObject params) {
        JsonObject ratings = held("ratings", new JsonObject()).getAsJsonObject();
        if (method.equals("DELETE")) {
            for (JsonElement id : ids(params.get("doc_ids"))) {
                ratings.remove(id.getAsString());
            }
        } else if (!method.equals("GET")) {
            JsonObject rating = new JsonObject();
            rating.add("score", params.get("score"));
            rating.add("rating_type", params.get("rating_type"));
            ratings.add(text(params, "doc_id"), rating);
        }
        return ratings;
    }

    /** The A/B tests the data holds that are asked for by name, each with its choices. */
    private JsonArray abTests(JsonElement names) {
        JsonArray tests = new JsonArray();
        for (JsonElement test : held("ab_tests")) {
            if (names != null && (names.isJsonArray() ? names.getAsJsonArray().contains(test.getAsJsonObject().get("test")) : names.equals(test.getAsJsonObject().get("test")))) {
                tests.add(test);
            }
        }
        return tests;
    }

    /** A new bug report, with a slot to upload each of its log types to (android_bug_reports/logs/REPORT/TYPE). */
    private JsonObject bugReport(JsonObject params, String sessionKey) {
        JsonArray reports = held("bug_reports");
        JsonObject report = new JsonObject();
        int id = reports.size() + 1;
        report.addProperty("id", id);
        JsonElement user = sessionKey == null ? null : data.getAsJsonObject("sessions").get(sessionKey);
        report.add("word_user_id", user == null ? new JsonPrimitive(0) : user);
        for (String key : new String[] {"dev_features", "android_os_version", "device_model", "user_notes", "build_hash"}) {
            report.add(key, params.get(key));
        }
        JsonArray logs = new JsonArray();
        for (JsonElement type : params.getAsJsonArray("log_types")) {
            JsonObject log = new JsonObject();
            log.addProperty("id", id + "-" + type.getAsString());
            log.addProperty("upload_status", "pending");
            log.add("log_type", type);
            log.addProperty("s3_key", "bug_reports/" + id + "/" + type.getAsString());
            log.addProperty("upload_url", "http://" + getAuthority() + BASE + "android_bug_reports/logs/" + id + "/" + type.getAsString());
            logs.add(log);
        }
        report.add("android_bug_report_logs", logs);
        report.addProperty("confirmed", false);
        reports.add(report);
        return report;
    }

    /** The report, confirmed once each of its logs is uploaded; null for no such report or one still waiting for a log. */
    private JsonElement confirmBugReport(String reportId) {
        for (JsonElement held : held("bug_reports")) {
            JsonObject report = held.getAsJsonObject();
            if (report.get("id").getAsString().equals(reportId)) {
                for (JsonElement log : report.getAsJsonArray("android_bug_report_logs")) {
                    if (!log.getAsJsonObject().get("upload_status").getAsString().equals("uploaded")) {
                        return null;
                    }
                }
                report.addProperty("confirmed", true);
                return report;
            }
        }
        return null;
    }

    /** A test's own read: the bug reports the server holds, as they stand. */
    public synchronized JsonArray bugReports() {
        return held("bug_reports").deepCopy();
    }

    /**
     * A quote shared as an image: kept under a new id with its document, text and image (image_string,
     * base64; one that doesn't decode is refused), answered with the address that serves the image.
     */
    private JsonObject shareQuote(JsonObject params) {
        JsonArray quotes = held("share_quotes");
        JsonObject quote = new JsonObject();
        int id = quotes.size() + 1;
        quote.addProperty("quote_id", id);
        quote.add("doc_id", params.get("doc_id"));
        quote.add("quote_text", params.get("quote_text"));
        quote.addProperty("image_string", Base64.getEncoder().encodeToString(Base64.getMimeDecoder().decode(text(params, "image_string"))));
        quotes.add(quote);
        JsonObject answer = new JsonObject();
        answer.addProperty("image_url", "http://" + getAuthority() + BASE + "share_quotes/" + id);
        answer.addProperty("quote_id", id);
        return answer;
    }

    /** A shared quote's image, at the address its answer gave. */
    private void shareQuoteImage(HttpExchange exchange, String id) throws IOException {
        String image = null;
        synchronized (this) {
            for (JsonElement quote : held("share_quotes")) {
                if (quote.getAsJsonObject().get("quote_id").getAsString().equals(id)) {
                    image = quote.getAsJsonObject().get("image_string").getAsString();
                }
            }
        }
        if (image == null) {
            answer(exchange, 404, error(404, "no shared quote " + id));
        } else {
            send(exchange, Base64.getDecoder().decode(image), "image/png");
        }
    }

    /** A test's own read: the quotes shared as images that the server holds (doc_id, quote_text, image_string). */
    public synchronized JsonArray shareQuotes() {
        return held("share_quotes").deepCopy();
    }

    /**
     * The help desk's portal search (the support screen's FAQ list): the FAQ entries whose title holds
     * each typed word; the search's fixed filters (name:value) hold for every entry the data lists.
     */
    private JsonObject faqSearch(String query) {
        JsonArray results = new JsonArray();
        for (JsonElement faq : held("faqs")) {
            boolean matches = true;
            for (String word : String.valueOf(query).toLowerCase(Locale.US).split("\\s+")) {
                matches &= word.contains(":") || faq.getAsJsonObject().get("title").getAsString().toLowerCase(Locale.US).contains(word);
            }
            if (matches) {
                results.add(faq);
            }
        }
        JsonObject result = new JsonObject();
        result.add("results", results);
        return result;
    }

    /** A log put to a report's upload slot ("REPORT/TYPE"): the slot is marked uploaded, with its size. */
    private void upload(HttpExchange exchange, String slot) throws IOException {
        byte[] bytes;
        try (InputStream in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        synchronized (this) {
            for (JsonElement report : held("bug_reports")) {
                for (JsonElement log : report.getAsJsonObject().getAsJsonArray("android_bug_report_logs")) {
                    if (log.getAsJsonObject().get("upload_url").getAsString().endsWith("/logs/" + slot)) {
                        log.getAsJsonObject().addProperty("upload_status", "uploaded");
                        log.getAsJsonObject().addProperty("size", bytes.length);
                        save();
                        send(exchange, new byte[0], "text/plain");
                        return;
                    }
                }
            }
        }
        answer(exchange, 404, error(404, "no upload slot " + slot));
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
        if (document(docId) != null) {
            exchange.getResponseHeaders().add("Set-Cookie", "format=" + document(docId).get("filetype").getAsString());
        }
        exchange.getResponseHeaders().add("Set-Cookie", "filesize=" + bytes.length);
        send(exchange, bytes, "application/octet-stream");
    }

    private static void send(HttpExchange exchange, byte[] bytes, String contentType) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The experimentation SDK's initialize answer (its api setting points here): each gate that the
     * data's "gates" holds, under its own name (hash_used none), and no experiments, so an
     * experiment's lookup gets no group and no parameter.
     */
    private JsonObject experimentation() {
        JsonObject gates = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : held("gates", new JsonObject()).getAsJsonObject().entrySet()) {
            JsonObject gate = new JsonObject();
            gate.addProperty("name", entry.getKey());
            gate.add("value", entry.getValue());
            gate.addProperty("rule_id", "local");
            gate.add("secondary_exposures", new JsonArray());
            gates.add(entry.getKey(), gate);
        }
        JsonObject answer = new JsonObject();
        answer.add("feature_gates", gates);
        answer.add("dynamic_configs", new JsonObject());
        answer.add("layer_configs", new JsonObject());
        answer.addProperty("has_updates", true);
        answer.addProperty("hash_used", "none");
        answer.addProperty("time", System.currentTimeMillis());
        return answer;
    }

    /** A test's own call: the experimentation gate of that name is on (or off) from the app's next start. */
    public synchronized void setGate(String name, boolean on) {
        held("gates", new JsonObject()).getAsJsonObject().addProperty(name, on);
    }

    /** A test's own call: the user that the sign-in provider's id token names subscribes. */
    public synchronized void subscribe(String idToken) {
        data.getAsJsonArray("subscribers").add(data.getAsJsonObject("users").get(idToken));
    }

    /** A test's own call: the catalog document is throttled for its readers, and lists the catalog's other editions of it. */
    public synchronized void throttle(int docId, int... editionIds) {
        JsonObject doc = data.getAsJsonObject("documents").getAsJsonObject(String.valueOf(docId));
        doc.addProperty("is_throttled", true);
        JsonArray editions = new JsonArray();
        for (int id : editionIds) {
            editions.add(data.getAsJsonObject("documents").get(String.valueOf(id)).deepCopy());
        }
        doc.add("editions", editions);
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
        return document(String.valueOf(id));
    }

    private JsonObject document(String id) {
        JsonElement doc = data.getAsJsonObject("documents").get(id);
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
                {"podcast", "Field Notes", "Field Notes", "abook"},
                {"article", "Tides of the North Coast", "Harbor Weekly", "html"},
                {"sheet_music", "Winter Nocturne", "Clara Voss", "pdf"}};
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
            if ("article".equals(catalog[i][0])) {
                // an article's maker is its publication
                doc.add("publisher", author);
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
        // The sheet music's difficulty and instrument (icon interests) and its arranger, which its book page shows.
        documents.getAsJsonObject("1009").add("interests", JsonParser.parseString("[{\"id\": 305, \"title\": \"Intermediate\", \"short_title\": \"Intermediate\","
                + " \"icon_type\": \"Intermediate-Level\"}, {\"id\": 306, \"title\": \"Piano\", \"short_title\": \"Piano\", \"icon_type\": \"Piano\"}]"));
        documents.getAsJsonObject("1009").add("contributions", JsonParser.parseString("[{\"contribution_type\": \"arranger\", \"user_id\": 601,"
                + " \"user\": {\"id\": 601, \"name\": \"Jonas Hale\"}}]"));
        data.add("documents", documents);
        JsonObject articles = new JsonObject();
        articles.addProperty("1008", "<html><body><h1>Tides of the North Coast</h1><p>Twice a day the sea leaves the harbor and comes back.</p></body></html>");
        data.add("article_html", articles);
        // The audiobooks' chapters in order, each with its runtime in ms.
        data.add("chapters", JsonParser.parseString("{\"1003\": [{\"title\": \"The Night Platform\", \"runtime\": 1800000},"
                + " {\"title\": \"Crossing the Border\", \"runtime\": 2100000}], \"1004\": [{\"title\": \"Mines and Marshes\","
                + " \"runtime\": 1500000}, {\"title\": \"The Salt Roads\", \"runtime\": 1700000}]}"));
        // One unread notification: the show's new episode.
        data.add("notifications", JsonParser.parseString("[{\"analytics_id\": \"notification_1\", \"type\": \"watched_documents\","
                + " \"title\": \"New from Field Notes\", \"message\": \"Field Notes, Episode 12 is out.\", \"document_ids\": [1005],"
                + " \"timestamp\": 1765000000, \"read\": false}]"));
        // The help desk's FAQ entries, which its portal search answers.
        data.add("faqs", JsonParser.parseString("[{\"id\": 360001, \"title\": \"How do I read a book offline?\"},"
                + " {\"id\": 360002, \"title\": \"How do I cancel my subscription?\"}, {\"id\": 360003, \"title\": \"Why won't my audiobook play?\"}]"));
        JsonArray interests = new JsonArray();
        String[][] categories = {{"301", "Fiction", "1001,1002,1003"}, {"302", "Nonfiction", "1004,1006"},
                {"303", "Podcasts", "1005"}, {"304", "News", "1008"}};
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
        // What every account is offered unless posted: plans v2, Standard and Plus through the app store, whose listing (StandInBilling) sells them.
        data.addProperty("plans_eligibility", "plans_v2");
        data.add("eligible_plans", JsonParser.parseString("[{\"product_handle\": \"standard\", \"title\": \"Standard\", \"plan_type\": \"standard_v2\","
                + " \"checkout_store\": \"google_play\", \"total_price\": {\"currency\": \"USD\", \"value\": 9.99}, \"mobile_display_metadata\": {\"price_display\": \"9.99\"}},"
                + " {\"product_handle\": \"plus\", \"title\": \"Plus\", \"plan_type\": \"plus_v2\", \"checkout_store\": \"google_play\","
                + " \"total_price\": {\"currency\": \"USD\", \"value\": 14.99}, \"mobile_display_metadata\": {\"price_display\": \"14.99\"}}]"));
        data.add("releases", new JsonArray());
        data.add("campaigns", new JsonArray());
        data.add("store", new JsonObject());
        return data;
    }
}
