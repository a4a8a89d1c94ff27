/*
 * Serves the media-browser tree and handles play requests for outside clients. Three fixed ids
 * ("media_root_id", "audiobook_root_id", "podcast_root_id") form the folder level, and the lower
 * levels come from contentSource and catalog. buildStatusMessage reads the account state, and both
 * getChildren and getRootOptions use its result to decide what to show. A play request is logged
 * to analytics and then either returns an error item or starts playback through the lazily fetched
 * audiobook controller.
 */
package app.mediabrowser

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import app.analytics.SolvirelAnalytics
import app.audioplayer2.AudioPlayerNags
import app.di3.ServiceLocator
import app.injection2.Log
import app.injection2.UserManager
import app.media2.MediaBrowserController
import app.resources.AppResourceIds
import app.util3.UiUtils
import com.solvirel.api.models.UserAccountInfo
import com.solvirel.app.SolvirelApp
import com.solvirel.app.audiobooks.armadillo.AudiobookPlaybackController
import com.solvirel.app.scranalytics.Scranalytics
import dagger.Lazy
import javax.inject.Inject
import media.browser.ExternalClient
import media.browser.MediaBrowserApi

class MediaBrowseListener : MediaBrowserController.MediaTreeProvider {

    companion object {
        private const val TAG = "MediaBrowseListener"
    }

    /**
     * Set by the injection in init, so it is ready before any call; Lazy delays creating the
     * controller until the first play request.
     */
    @Inject
    lateinit var audioPresenter: Lazy<AudiobookPlaybackController>

    /**
     * Assigned from outside; while it is null, every content lookup below returns an empty list or
     * null.
     */
    var contentSource: ContentItemSource? = null

    /**
     * While it is null, isAllowed rejects every client.
     */
    var clientValidator: ItemFilter? = null

    var catalog: MediaItemFactory? = null

    /**
     * Holds the last computed status message, and only the night-mode branch of getChildren
     * refreshes it.
     */
    private var statusMessage: String = ""

    /**
     * This value only goes into the analytics parameters.
     */
    private val driverMode get() = if (UiUtils.isNightMode()) "auto" else "waze"

    init {
        ServiceLocator.get().inject(this)
    }

    private val rootDescription = MediaDescriptionCompat
            .Builder()
            .setMediaId("media_root_id")
            .build()

    /**
     * Lazy, so the title string is looked up only when the folder is first listed.
     */
    private val audiobookRootItem by lazy {
            MediaBrowserCompat.MediaItem(
                    MediaDescriptionCompat
                            .Builder()
                            .setTitle(SolvirelApp.getInstance().getString(AppResourceIds.media_browser_audiobooks))
                            .setMediaId("audiobook_root_id")
                            .build(),
                    MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
            )
    }

    private val podcastRootItem by lazy {
            MediaBrowserCompat.MediaItem(
                    MediaDescriptionCompat
                            .Builder()
                            .setTitle(SolvirelApp.getInstance().getString(AppResourceIds.media_browser_podcasts))
                            .setMediaId("podcast_root_id")
                            .build(),
                    MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
            )
    }

    private val rootItem = MediaBrowserCompat.MediaItem(rootDescription, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE)

    override fun getRoot() = rootItem

    /**
     * A missing validator means every client is refused.
     */
    override fun isAllowed(client: ExternalClient): Boolean {
        return clientValidator?.accept(client) ?: false
    }

    override fun getChildren(parentId: String): List<MediaBrowserCompat.MediaItem> {
        Log.debugWithTag(TAG, "media browser retrieving children " + parentId)

        // Built again on each call, so the "category" key added below never carries over between
        // calls.
        val params = SolvirelAnalytics.ServiceAnalytics.buildParams(
                driverMode,
                UserManager.getInstance().hasSession(),
                UserManager.getInstance().isPmp
        )

        // Any other parent id still returns children but logs no browse event.
        when (parentId) {
            "media_root_id" -> Scranalytics.logEvent2("MEDIA_BROWSE_ROOT", params)
            "audiobook_root_id" -> {
                params["category"] = "audiobooks"
                Scranalytics.logEvent2("MEDIA_BROWSE_CATEGORY", params)
            }
            "podcast_root_id" -> {
                params["category"] = "podcasts"
                Scranalytics.logEvent2("MEDIA_BROWSE_CATEGORY", params)
            }
            else -> {}
        }

        // The branches are checked in order. A dunning account gets a single message item for any
        // parent. Otherwise, with no session the message is not empty, so the root lists only the
        // podcast folder and the audiobook folder shows the message. With an empty message the
        // root lists both folders.
        return if (UiUtils.isNightMode()) {
            statusMessage = buildStatusMessage()
            if (UserManager.getInstance().isDunning) {
                listOf(createItem(statusMessage, "empty_media"))
            } else if (parentId == "media_root_id" && statusMessage.isNotEmpty()) {
                listOf(podcastRootItem)
            } else if (parentId == "media_root_id" && statusMessage.isEmpty()) {
                listOf(audiobookRootItem, podcastRootItem)
            } else if (parentId == "audiobook_root_id" && statusMessage.isNotEmpty()) {
                listOf(createItem(statusMessage, "empty_media"))
            } else {
                contentSource?.getItemsAt()
                // The podcast folder and any other id are looked up by key, with an empty list
                // when the source is missing or returns null.
                contentSource?.getItemsByKey(parentId)
                    ?: listOf()
            }
        } else contentSource?.getItemsAt()
                ?: listOf()
    }

    override fun getRootOptions(): MediaBrowserApi.State {
        val message = buildStatusMessage()
        // A non-empty status message is reported as unauthorized, and its text is passed along.
        return if (message.isNotEmpty()) {
            MediaBrowserApi.State.Unauthorized(message)
        } else {
            MediaBrowserApi.State.Empty
        }
    }

    override fun getMediaItem(mediaId: String): MediaBrowserCompat.MediaItem? {
        Log.infoWithTag(TAG, "Getting item $mediaId")
        // All three folder ids resolve to the top root item.
        return when (mediaId) {
            "media_root_id",
            "audiobook_root_id",
            "podcast_root_id" -> getRoot()
            else -> catalog?.fromId(mediaId, SolvirelApp.getInstance())
        }
    }

    override fun buildMediaItem(mediaId: String, playWhenReady: Boolean): MediaBrowserCompat.MediaItem? {
        // The media id must parse as an Int: "123" becomes 123, while "abc" logs an error and
        // returns null before any analytics event.
        val docId = mediaId.toIntOrNull() ?: run {
            Log.errorWithTag(TAG, "media browser is trying to play a nonvalid docId.")
            return null
        }
        val document = catalog?.findItem(mediaId)
        val params = SolvirelAnalytics.ServiceAnalytics.buildParams(
                driverMode,
                UserManager.getInstance().hasSession(),
                UserManager.getInstance().isPmp
        )
        params["document_id"] = docId.toString()
        // Null when there is no catalog or the id is not found in it.
        params["document_type"] = document?.documentType
        Scranalytics.logEvent2("MEDIA_AUDIO_PLAY", params)

        // In night mode, a first cellular-data warning returns an error item in place of the book
        // and does not start playback.
        return if (UiUtils.isNightMode() && AudioPlayerNags.isFirstCellDataWarning(document)) {
            createItem(SolvirelApp.getInstance().getString(AppResourceIds.media_browser_playback_error), "media_error")
        } else {
            // Playback is started or continued before the catalog item is returned.
            audioPresenter.get()?.beginOrContinueAudiobook(docId, playWhenReady)

            catalog?.fromId(mediaId, SolvirelApp.getInstance())
        }
    }

    override fun buildPlayableItem(query: String?, playWhenReady: Boolean): MediaBrowserCompat.MediaItem? {
        Log.debugWithTag(TAG, "Search for $query")
        // A non-empty query returns the first name match; a null or empty query returns the first
        // item of the default list.
        return if (!query.isNullOrEmpty()) {
            contentSource?.getItemsByName(query)?.firstOrNull()
        } else {
            contentSource?.getItemsAt()?.firstOrNull()
        }
    }

    override fun isBrowsable(mediaId: String): Boolean {
        Log.debugWithTag(TAG, "media browser checking playability of $mediaId")

        // Root folders are never reported as playable items.
        return when (mediaId) {
            "media_root_id",
            "audiobook_root_id",
            "podcast_root_id" -> false
            else -> catalog?.findItem(mediaId)?.let {
                true
            } ?: false
        }
    }

    // Message shown in place of content when the account cannot play media; empty otherwise.
    private fun buildStatusMessage(): String = when {
        // The first matching condition wins, so a missing session is reported before dunning, and
        // dunning before a paused subscription.
        !UserManager.getInstance().hasSession() ->
            SolvirelApp.getInstance().getString(AppResourceIds.media_browser_sign_in_required)
        UserManager.getInstance().isDunning ->
            SolvirelApp.getInstance().getString(AppResourceIds.media_browser_dunning)
        UserManager.getInstance().accountInfo?.subscriptionPromoState == UserAccountInfo.SubscriptionPromoState.SUBSCRIPTION_PAUSED ->
            SolvirelApp.getInstance().getString(AppResourceIds.media_browser_subscription_paused)
        // This also yields an empty message when accountInfo is null, because null differs from
        // both states; only RESUBSCRIBE and GENERIC_UPSELL get the resubscribe text.
        UserManager.getInstance().accountInfo?.subscriptionPromoState != UserAccountInfo.SubscriptionPromoState.RESUBSCRIBE &&
                UserManager.getInstance().accountInfo?.subscriptionPromoState != UserAccountInfo.SubscriptionPromoState.GENERIC_UPSELL -> ""
        else ->
            SolvirelApp.getInstance().getString(AppResourceIds.media_browser_resubscribe)
    }

    /**
     * Message items such as "empty_media" and "media_error" are marked playable rather than
     * browsable.
     */
    private fun createItem(title: String, id: String) = MediaBrowserCompat.MediaItem(
            MediaDescriptionCompat.Builder().apply {
                setTitle(title)
                setMediaId(id)
            }.build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
    )

}
