package app.util3;

import android.app.Activity;
import android.net.Uri;

import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.app.discover_modules.ModulesActivity;
import com.solvirel.app.discover_modules.ModulesNavigator;
import com.solvirel.app.library.CollectionViewFragment;
import com.solvirel.app.reader0.BuildConfig;
import com.solvirel.app.ui.DocumentLauncher;

import app.globalnav.GlobalNavHelper;
import app.injection2.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class UrlUtils {

    /**
     * Both host patterns allow at most one optional subdomain label made of letters, digits,
     * underscores or hyphens.
     */
    private static final Pattern solvirelHostPattern = Pattern.compile("^(?:[a-zA-Z0-9_\\-]*\\.)?scribd\\.com$");
    private static final Pattern everandHostPattern = Pattern.compile("^(?:[a-zA-Z0-9_\\-]*\\.)?everand\\.com$");
    /**
     * Covers every type that the book, profile and list patterns accept. Group 1 is the type and
     * group 2 the digits of the id. After the id only a slash-led rest or the end of the path may
     * follow, so "/book/123abc" does not match.
     */
    private static final Pattern documentPathPattern = Pattern.compile("^/(doc|book|read|audiobook|listen(?:/(?:podcast|audiobook))?|document|presentation|article|snapshot|podcast|podcasts|podcast-show|author|user|lists|curated-lists)/([0-9]+)(?:/.*|$)");
    /**
     * The empty alternative lets "/" match. The path must end after the section name, allowing
     * only extra slashes, so "/books/" matches but "/books/x" does not.
     */
    private static final Pattern listingPathPattern = Pattern.compile("^/(|audiobooks|docs|books|sheetmusic|snapshots|magazines|podcasts|)/*");
    /**
     * Paths matching here are opened with direct reading in handleUrl.
     */
    private static final Pattern articlePathPattern = Pattern.compile("^/(read|listen(?:/(?:podcast|audiobook))?|article)/([0-9]+)(?:/.*|$)");
    private static final Pattern bookPathPattern = Pattern.compile("^/(doc|book|read|audiobook|listen(?:/(?:podcast|audiobook))?|document|presentation|article|snapshot|podcast|podcasts|podcast-show)/([0-9]+)(?:/.*|$)");
    private static final Pattern profilePathPattern = Pattern.compile("^/(author|user)/([0-9]+)(?:/.*|$)");
    private static final Pattern listPathPattern = Pattern.compile("^/(lists|curated-lists)/([0-9]+)(?:/.*|$)");

    private static final List<String> documentTypes = Arrays.asList("doc", "document", "presentation");
    private static final List<String> bookTypes = Arrays.asList("book", "read");
    private static final List<String> audiobookTypes = Arrays.asList("audiobook", "listen");

    static String toDocumentType(String legacyDocumentType) {
        return resolveDocumentType(legacyDocumentType);
    }

    private static String resolveDocumentType(String legacyType) {

        if (legacyType == null) {
            return null;
        }

        // Exact names are checked first. Values like "listen/podcast" and "listen/audiobook" reach
        // the loop below and map to "audiobook" because they contain "listen". Profile and list
        // types such as "author" or "lists" match nothing and give null.
        if ("article".equals(legacyType)) {
            return "article";
        } else if (audiobookTypes.contains(legacyType)) {
            return "audiobook";
        } else if (bookTypes.contains(legacyType)) {
            return "book";
        } else if (documentTypes.contains(legacyType)) {
            return "document";
        } else if ("podcast".equals(legacyType) || "podcasts".equals(legacyType)) {
            return "podcast_episode";
        } else if ("podcast-show".contains(legacyType)) {
            return "podcast";
        } else {
            for (String type : audiobookTypes) {
                if (legacyType.contains(type)) {
                    return "audiobook";
                }
            }

            // Unknown type
            return null;
        }
    }

    public static Document getDocument(Uri uri) {
        // getDocument returns null for any parsed type with no document mapping.
        ParsedUrl parsedUrl = UrlUtils.parseUrlInfo(uri);
        return parsedUrl.toDocument();
    }

    public static boolean handleUrl(Uri uri, Activity activity) {
        // Checked first, so article paths, which also match the book pattern, take this branch and
        // get direct reading. When no document comes out, nothing opens but the method still
        // returns true.
        if (isBookUri(uri)) {
            Document document = UrlUtils.getDocument(uri);
            if (document != null) {
                DocumentLauncher.Builder builder = DocumentLauncher.Builder.create(activity).setDocument(document).setReferrer("web");

                if (isArticleUri(uri)) {
                    builder = builder.enableDirectReading();
                }

                builder.open();
            }
        } else if (isProfileUri(uri)) {
            ParsedUrl parsedUrl = UrlUtils.parseUrlInfo(uri);
            // The id and slug title from an author or user path go straight to the interest
            // modules screen.
            ModulesNavigator.openInterestModules(activity, parsedUrl.getId(), parsedUrl.getTitle());
        } else if (isCollectionUri(uri)) {
            ParsedUrl parsedUrl = UrlUtils.parseUrlInfo(uri);
            CollectionLegacy collection = new CollectionLegacy();
            collection.setServerId(parsedUrl.getId());
            collection.setTitle(parsedUrl.getTitle());
            // Curated lists open a modules screen built from a collection modules request, inside
            // global navigation. Plain lists open the collection view with the referrer "web".
            if ("curated-lists".equals(parsedUrl.getType())) {
                ModulesActivity.Builder builder = new ModulesActivity.Builder(
                        activity, ApiRequest.CollectionModulesRequest.create(collection.getServerId()))
                        .collection(collection);
                GlobalNavHelper.startActivityWithNav(activity, builder.build(), false);
            } else {
                CollectionViewFragment.launch(collection, activity, "web");
            }
        } else {
            // false tells the caller the URI matched none of the handled patterns.
            return false;
        }
        return true;
    }

    public static boolean isCollectionUri(Uri uri) {
        if (uri == null) {
            return false;
        }

        // matches() requires the whole path to fit, not just a prefix.
        return listPathPattern.matcher(uri.getPath()).matches();
    }

    public static boolean isSolvirelUrl(Uri uri) {
        // A URI with no host or no path is rejected before any pattern runs.
        if (uri == null || uri.getHost() == null || uri.getPath() == null) {
            return false;
        }

        // Premium builds accept only the everand host; other builds accept only solvirel.
        return (BuildConfig.IS_PREMIUM ? everandHostPattern.matcher(uri.getHost()).matches() : solvirelHostPattern.matcher(uri.getHost()).matches()) &&
               (documentPathPattern.matcher(uri.getPath()).matches() || listingPathPattern.matcher(uri.getPath()).matches());
    }

    public static boolean isArticleUri(Uri uri) {
        if (uri == null) {
            return false;
        }

        return articlePathPattern.matcher(uri.getPath()).matches();
    }

    public static boolean isBookUri(Uri uri) {
        if (uri == null) {
            return false;
        }

        return bookPathPattern.matcher(uri.getPath()).matches();
    }

    public static boolean isProfileUri(Uri uri) {
        if (uri == null) {
            return false;
        }

        return profilePathPattern.matcher(uri.getPath()).matches();
    }

    public static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        try {
            if (query == null) {
                return params;
            }

            // Example: "a=1&flag&b=x%20y" gives {a=1, b="x y"}. The chunk "flag" has no '=' before
            // the next '&' and is skipped. Names stay raw and only values are URL-decoded, so '+'
            // becomes a space. A repeated name keeps its last value, and parsing stops once no '='
            // remains.
            for (int i = 0; i >= 0 && i < query.length();) {
                int ei = query.indexOf('=', i);
                if (ei == -1) {
                    break;
                }
                int ai = query.indexOf('&', i);
                // An '&' before the next '=' marks a chunk without a value, so the scan jumps past
                // that '&'.
                if (ai != -1 && ai < ei) {
                    i = ai + 1;
                    continue;
                }
                String name = query.substring(i, ei);
                i = ei + 1;
                ei = query.indexOf('&', i);
                if (ei == -1) {
                    ei = query.length();
                }

                params.put(name, URLDecoder.decode(query.substring(i, ei), "UTF-8"));
                i = ei + 1;
            }
        } catch (UnsupportedEncodingException e) {
            // Java requires every JVM to support UTF-8, so this branch does not occur in practice.
            throw new AssertionError("JVM somehow doesn't support UTF-8");
        }

        return params;
    }

    public static ParsedUrl parseUrlInfo(Uri uri) {
        if (uri == null) {
            Log.fatalWithTag("UrlUtils", "parseUrlInfo: invalid uri");
            // A null URI gives the same id 0 and empty strings as an unmatched path.
            return new ParsedUrl(0, "", "");
        }

        Matcher m = documentPathPattern.matcher(uri.getPath());
        if (m.matches()) {
            final String type = m.group(1);
            final String idString = m.group(2);

            try {
                // An id too large for int, such as "9999999999", throws NumberFormatException. The
                // exception is caught and the default id-0 result is returned.
                final int parsedId = Integer.parseInt(idString);

                if (parsedId > 0) {
                    String urlAfterId = uri.getPath();
                    // The title is the last path segment. Example: "/book/42/My-First-Title" gives
                    // id 42, type "book" and title "My First Title".
                    String parsedTitle = urlAfterId.substring(urlAfterId.lastIndexOf("/") + 1);

                    // A segment that TextUtils2.isNumeric accepts, such as the id when the path
                    // ends there, is dropped so it does not appear as a title.
                    if (TextUtils2.isNumeric(parsedTitle)) {
                        parsedTitle = "";
                    } else {
                        parsedTitle = parsedTitle.replaceAll("\\-", " ");
                    }

                    return new ParsedUrl(parsedId, parsedTitle, type);
                }
            } catch (NumberFormatException nfe) {
            }
        }

        return new ParsedUrl(0, "", "");
    }

     /**
      * Immutable result of parseUrlInfo. An id of 0 marks a failed parse.
      */
     public static class ParsedUrl {
        private final int id;
        private final String title;
        private final String type;

        public ParsedUrl(int id, String title, String type) {
            this.id = id;
            this.title = title;
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public Document toDocument() {
            // Returns null when the path type has no document mapping. Otherwise it copies the id
            // and title and sets the mapped type.
            String documentType = getDocumentType();
            if (documentType == null) {
                return null;
            }
            Document document = new Document();
            document.setId(id);
            document.setTitle(title);
            document.setDocumentType(documentType);
            return document;
        }

        public String getDocumentType() {
            return UrlUtils.toDocumentType(type);
        }
    }

}
