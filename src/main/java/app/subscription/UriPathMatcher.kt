/*
 * Sorts URIs into app destinations by matching their path against regular expressions compiled
 * once in this object, and pulls ids, titles and section names out of capture groups. The two
 * content checks also test the host. Most public methods hand off to matchesPath, extractId or
 * extractFirstSegment. A null URI or null path gives false or null, and getContentTitle gives an
 * empty string instead. A new Matcher is made on each call.
 */
package app.subscription

import com.solvirel.domain.entities.ObdeVioModuleEntity.HeaderType.UserDocumentsType.ContentKey
import java.net.URI
import java.util.regex.Pattern

object UriPathMatcher {
    /**
     * This is one capture group, so putting it into a pattern adds a group: in DOC_URL_PATTERN the
     * type is group 1 and the id is group 2.
     */
    private const val CONTENT_ID_REGEX = "([0-9]+)"

    private val WEB_HOST_PATTERN =
        Pattern.compile(
            "",
        )

    private val APP_HOST_PATTERN =
        Pattern.compile(
            "",
        )

    /**
     * Group 3 is whatever follows the slash after the id, which getContentTitle reads. That slash
     * is required, so "/doc/123/my-title" matches but "/doc/123" does not.
     */
    private val CONTENT_PATH_PATTERN =
        Pattern.compile(
            "^/(doc|book|read|audiobook|listen|listen/podcast|document|presentation|article|snapshot|podcast|podcasts|podcast-show|issue|author|user|users|lists|curated-lists)/$CONTENT_ID_REGEX/(.*|$)",
        )

    /**
     * Full matches only: "/", "/docs" and "/docs/" pass, and "/docs/x" does not.
     */
    private val UGC_HOME_PATTERN = Pattern.compile("^/(|docs)/?")

    private val HOME_DISCOVER_PATTERN =
        Pattern.compile("^/(|audiobooks|docs|books|sheetmusic|snapshots|magazines|podcasts|unlimited|)/?")

    /**
     * Group 1 is the optional subsection, so "/saved/lists" gives "lists" in getLibrarySection.
     */
    private val LIBRARY_DISCOVER_PATTERN = Pattern.compile("^/saved/?(|notebook|lists|history)?/?")

    private val DOC_URL_PATTERN =
        Pattern.compile("^/(doc|book|read|audiobook|listen|listen/podcast|document|presentation|article|snapshot|podcast|podcasts|podcast-show|issue)/$CONTENT_ID_REGEX(?:/.*|$)")

    /**
     * Group 2 is an optional "book/" or "audiobook/", and the id is in group 3. For
     * "/author/book/42-name", group 2 is "book/" and the id is "42", which is why extractId falls
     * back to group 3.
     */
    private val PROFILE_URL_PATTERN =
        Pattern.compile("^/(author|user|users)/(book/|audiobook/)?$CONTENT_ID_REGEX(?:/|-)?(.*)?$")

    /**
     * The id may be empty here, so "/lists/" passes isCollectionUrl, but getCollectionId returns
     * null for it.
     */
    private val COLLECTION_URL_PATTERN =
        Pattern.compile("^/(lists|curated-lists)/([0-9]*)(?:/.*|$)")

    private val INTEREST_URL_PATTERN =
        Pattern.compile("^/(interest)/([0-9]*)(?:/.*|$)")

    private val DIRECT_READING_PATTERN =
        Pattern.compile("^/(read|listen|listen/podcast)/$CONTENT_ID_REGEX(?:/.*|$)")

    private val PODCAST_PATTERN =
        Pattern.compile("^/(podcast|listen/podcast|podcast-show)/$CONTENT_ID_REGEX(?:/.*|$)")

    private val TOP_CHARTS_PATTERN = Pattern.compile("^/bestsellers/?")

    private val AI_ASSISTANT_PATTERN = Pattern.compile("^/assistant/?")

    /**
     * Group 1 takes the whole help-centre prefix, so the id is group 2.
     * "/hc/en-us/articles/360-title" gives "360".
     */
    private val SUPPORT_ARTICLE_PATTERN =
        Pattern.compile("^(/hc(?:/[^/]*)?/articles)/$CONTENT_ID_REGEX(?:-[^/]*|/.*|$)")

    private val CHECKOUT_PATTERN = Pattern.compile("^/(checkout)(?:/.*|$)")

    private val PATH_PATTERN = Pattern.compile("")

    private val DISCOVER_PATTERN = Pattern.compile("^/explore/?")
    private val ACCOUNT_PATTERN = Pattern.compile("^/your-account/?")
    private val NOTIFICATION_SETTINGS_PATTERN = Pattern.compile("^/notification-settings/?")

    fun isDiscoverUrl(uri: URI?): Boolean = matchesPath(DISCOVER_PATTERN, uri)

    fun isAccountUrl(uri: URI?): Boolean = matchesPath(ACCOUNT_PATTERN, uri)

    fun isLibraryDiscoverUrl(uri: URI?): Boolean = matchesPath(LIBRARY_DISCOVER_PATTERN, uri)

    fun isCheckoutUrl(uri: URI?): Boolean = matchesPath(CHECKOUT_PATTERN, uri)

    fun isNotificationSettingsUrl(uri: URI?): Boolean =
        matchesPath(NOTIFICATION_SETTINGS_PATTERN, uri)

    /**
     * Null host or path is rejected before any matcher runs, so matcher never receives null. The
     * path may be a content path or a home discover section.
     */
    fun isWebContentUrl(uri: URI?): Boolean =
        uri?.host != null &&
                uri.path != null &&
                WEB_HOST_PATTERN.matcher(uri.host).matches() &&
                (
                        CONTENT_PATH_PATTERN.matcher(uri.path).matches() ||
                                HOME_DISCOVER_PATTERN.matcher(uri.path).matches()
                        )

    fun isPodcastUrl(uri: URI?): Boolean = matchesPath(PODCAST_PATTERN, uri)

    fun isProfileUrl(uri: URI?): Boolean = matchesPath(PROFILE_URL_PATTERN, uri)

    fun isSupportArticleUrl(uri: URI?): Boolean = matchesPath(SUPPORT_ARTICLE_PATTERN, uri)

    fun isTopChartsUrl(uri: URI?): Boolean = matchesPath(TOP_CHARTS_PATTERN, uri)

    fun isUgcHomeDiscoverUrl(uri: URI?): Boolean = matchesPath(UGC_HOME_PATTERN, uri)

    /**
     * Like isWebContentUrl, except that the host goes through APP_HOST_PATTERN and the only home
     * path accepted is the UGC home.
     */
    fun isAppContentUrl(uri: URI?): Boolean =
        uri?.host != null &&
                uri.path != null &&
                APP_HOST_PATTERN.matcher(uri.host).matches() &&
                (
                        CONTENT_PATH_PATTERN.matcher(uri.path).matches() ||
                                UGC_HOME_PATTERN.matcher(uri.path).matches()
                        )

    fun getAuthoredContentType(uri: URI): ContentKey = authoredContentType(uri)

    fun getCollectionId(uri: URI?): String? = extractId(COLLECTION_URL_PATTERN, uri)

    /**
     * Replaces the hyphens in group 3 with spaces: "/doc/123/my-title" gives "my title". No match,
     * a null path or any exception gives an empty string.
     */
    fun getContentTitle(uri: URI?): String =
        uri
            ?.takeIf { it.path != null }
            ?.let {
                try {
                    val matcher = CONTENT_PATH_PATTERN.matcher(it.path)
                    if (matcher.matches()) matcher.group(3)?.replace("-", " ") else null
                } catch (e: Exception) {
                    ""
                }
            }
            ?: ""

    fun getDocId(uri: URI?): String? = extractId(DOC_URL_PATTERN, uri)

    fun getHomeSection(uri: URI?): String? =
        uri
            ?.takeIf { it.path != null }
            ?.let {
                val matcher = HOME_DISCOVER_PATTERN.matcher(it.path)
                if (matcher.matches()) {
                    // Group 0 is the whole matched path without its slashes, so "/audiobooks/"
                    // gives "audiobooks" and "/" gives an empty string.
                    matcher.group(0)?.removePrefix("/")?.removeSuffix("/")
                } else {
                    null
                }
            }

    fun getInterestId(uri: URI?): String? = extractId(INTEREST_URL_PATTERN, uri)

    fun getLibrarySection(uri: URI?): String? = extractFirstSegment(LIBRARY_DISCOVER_PATTERN, uri)

    fun getPathId(uri: URI?): String? =
        uri?.path?.let {
            val matcher = PATH_PATTERN.matcher(it)
            if (matcher.matches()) {
                matcher.group(1)
            } else {
                null
            }
        }

    fun getPodcastId(uri: URI?): String? = extractId(PODCAST_PATTERN, uri)

    fun getProfileId(uri: URI?): String? = extractId(PROFILE_URL_PATTERN, uri)

    fun getSupportArticleId(uri: URI?): String? = extractId(SUPPORT_ARTICLE_PATTERN, uri)

    fun isCollectionUrl(uri: URI?): Boolean = matchesPath(COLLECTION_URL_PATTERN, uri)

    fun isDirectReadingUrl(uri: URI?): Boolean = matchesPath(DIRECT_READING_PATTERN, uri)

    fun isDocUrl(uri: URI?): Boolean = matchesPath(DOC_URL_PATTERN, uri)

    fun isInterestUrl(uri: URI?): Boolean = matchesPath(INTEREST_URL_PATTERN, uri)

    fun isAiAssistantUrl(uri: URI?): Boolean = matchesPath(AI_ASSISTANT_PATTERN, uri)

    fun isHomeDiscoverUrl(uri: URI?): Boolean = matchesPath(HOME_DISCOVER_PATTERN, uri)

    /**
     * A null URI gives a null comparison and so false. With repeated keys, the last value wins.
     */
    fun isSaveForLaterAction(uri: URI?): Boolean = uri?.getQueryParam("action") == "save-for-later"

    private fun authoredContentType(uri: URI?): ContentKey {
        val path = uri?.path ?: return ContentKey.UNKNOWN

        val matcher = PROFILE_URL_PATTERN.matcher(path)
        if (!matcher.matches()) return ContentKey.UNKNOWN

        // "book/" becomes "book", which maps to AUTHORED_BOOKS. A profile URL without the type
        // segment leaves the group null, which gives UNKNOWN.
        val type = matcher.group(2)?.removeSuffix("/")

        return when (type) {
            "book" -> ContentKey.AUTHORED_BOOKS
            "audiobook" -> ContentKey.AUTHORED_AUDIOBOOKS
            else -> ContentKey.UNKNOWN
        }
    }

    /**
     * Extracts a numeric content id from a URL path.
     * Use when id may appear in group 2 OR 3 of the overall pattern
     */
    private fun extractId(
        pattern: Pattern,
        uri: URI?,
    ): String? {
        val path = uri?.path ?: return null
        val matcher = pattern.matcher(path)
        if (!matcher.matches()) return null

        // The group must be all digits once its slashes are removed. "book/" from
        // PROFILE_URL_PATTERN fails this check, and so does the empty id allowed by the collection
        // and interest patterns.
        matcher.group(2)?.removeSurrounding("/")?.takeIf { it.matches(Regex("^([0-9]+)$")) }?.let {
            return it
        }

        // Patterns with only two groups have no fallback group
        if (matcher.groupCount() < 3) return null

        // Only PROFILE_URL_PATTERN, of the patterns passed here, has a third group. There group 3
        // holds the id when group 2 is the type segment or absent.
        matcher.group(3)?.removeSurrounding("/")?.takeIf { it.matches(Regex("^([0-9]+)$")) }?.let {
            return it
        }

        return null
    }

    /**
     * Extracts a string value from a URL path.
     * Use when the desired characters appear in group 1 of the overall pattern.
     */
    private fun extractFirstSegment(
        pattern: Pattern,
        uri: URI?,
    ): String? {
        val path = uri?.path ?: return null
        val matcher = pattern.matcher(path)
        // Unlike extractId, no digit check is made, so any text the pattern lets into group 1 is
        // returned.
        return if (matcher.matches()) matcher.group(1)?.removeSurrounding("/") else null
    }

    /** Matches a simple path pattern against the uri path. */
    private fun matchesPath(
        pattern: Pattern,
        uri: URI?,
    ): Boolean = uri?.path?.let { pattern.matcher(it).matches() } ?: false

    /** Returns the value of the last key-value pair in the query that has the given key. */
    private fun URI.getQueryParam(key: String): String? =
        query
            ?.split(*charArrayOf())
            ?.map { param -> param.split(*charArrayOf()) }
            ?.lastOrNull { it.size == 2 && it[0] == key }
            ?.get(1)
}
