/*
 * Builds the audiobook playback stack: playlist and media-browser sources, the Media3 download
 * manager, the audio cache, the playback engine, notifications, timers, volume fading and the
 * playback listener set. The useAudioDownloader flag is taken by provideAudioCacheFactory,
 * provideDownloadScheduler and providePlaybackEngine, and each picks one of two builds from it.
 * True gives AudioCacheManager, AudioDownloaderFactory and AudioDownloadManager. False gives
 * PassthroughCacheFactory, a stock DefaultDownloaderFactory and PlayerStateHolder. Data flows from
 * the cache factory into the download manager, then into the engine. The media browser controller
 * feeds provideListenerSetup, which spreads playback events over its listeners.
 */
package app.di3

import android.app.Application
import app.audio.cache.AudioCacheManager
import app.audio.cache.PassthroughCacheFactory
import app.audio.download.AudioDownloadManager
import app.audio.download.AudioDownloaderFactory
import app.audio.download.PlayerStateHolder
import app.audio.AudioEncryptionStore
import app.audio.WidevineLicenseManager
import app.audio3.PlaybackEngine
import app.audiobook3.AudiobookPlayableSource
import app.audiobook3.AudiobookPlaylistResolver
import app.audiobook3.AudiobookTokenFetcher
import app.audiobook3.PlaylistManager
import app.audiobook3.PlaylistUriRouter
import app.audiobook3.PodcastPlayableProvider
import app.audio4.AudioAnalytics
import app.audio4.AudioSessionLogger
import app.armadillo.NotificationFactory
import app.data.sources.IndexedSource
import app.data.sources.ItemCallbacks
import app.data.sources.PlaybackSource
import app.data.sources.RequestSource
import app.library2.DownloadProgressNotification
import app.mediabrowser.ArmadilloEventDispatcher
import app.mediabrowser.ContentItemSource
import app.mediabrowser.ItemFilter
import app.mediabrowser.MediaBrowseListener
import app.mediabrowser.MediaBrowserFeed
import app.mediabrowser.MediaItemFactory
import app.mediabrowser.MediaItemFactory2
import app.mediabrowser.TrustedClientChecker
import app.media2.MediaBrowserController
import app.media2.MediaBrowserControllerFactory
import app.player3.AudioFader
import app.player3.AudioVolume
import app.player3.AudiobookChapterLoader
import app.player3.VolumeFader
import app.player3.AndroidVolumeController
import playback.PlayerListener
import app.audioplayer2.AudiobookNotificationBuilder
import app.audioplayer2.CountDownController
import app.audioplayer2.CountDownController2
import app.audioplayer2.AudioplayerConfig
import app.audioplayer2.AudioplayerConfigs
import app.audio.tracking.ListenTimeTracker
import app.audio.tracking.ListenerSetup
import app.audio.tracking.PlaybackListenerManager
import app.audio.tracking.PreviewThrottleListener
import app.audio.tracking.ReadingProgressListener
import app.audio.tracking.RecentTitlesListener
import app.audio.tracking.ThirtyMinuteListenTracker
import app.audio.tracking.AudioIntervalListener
import app.ui.binding.ScreenComponentFactory
import com.solvirel.app.audiobooks.armadillo.AudiobookEventListener
import com.solvirel.app.audiobooks.armadillo.AudiobookNotifier
import com.solvirel.app.audiobooks.armadillo.AudiobookPlaybackController
import com.solvirel.app.audiobooks.armadillo.AudioplayerPresenter
import com.solvirel.app.audiobooks.armadillo.SleepTimerController2
import com.solvirel.app.audiobooks.armadillo.SleepTimerController
import com.solvirel.data.download.AudiobookRedownloadMigration
import com.solvirel.data.download.DownloadConfig
import com.solvirel.data.download.DownloadEventHandler
import com.solvirel.data.download.DownloadStateManager
import credit.CreditExpendListener
import credit.CreditRedemptionListener
import drm.DocumentDRMManager
import drm2.DrmManager
import kotlin.coroutines.CoroutineContext
import io.reactivex.schedulers.Schedulers

open class PlaybackModule {

    fun providePlaybackSource(playlistManagerIml: PlaylistManager): PlaybackSource = playlistManagerIml

    /**
     * Listeners are kept in the order given, with solvirel before podcast.
     */
    fun provideItemListeners(solvirel: AudiobookPlaylistResolver, podcast: PodcastPlayableProvider): Array<ItemCallbacks.Listener> = arrayOf<ItemCallbacks.Listener>(solvirel, podcast)

    fun provideItemFilter(authorizer: TrustedClientChecker): ItemFilter = authorizer

    fun provideContentItemSource(feed: MediaBrowserFeed): ContentItemSource = feed

    fun provideAudioSessionLogger(impl: AudioAnalytics): AudioSessionLogger = impl

    /**
     * Builds a new AudioplayerPresenter and passes it to ServiceLocator.get().inject before
     * returning it, so its injected members are filled in before any caller receives it.
     */
    fun provideAudiobookPlaybackController(): AudiobookPlaybackController = AudioplayerPresenter().also { ServiceLocator.get().inject(it) }

    fun provideAudiobookNotifier(app: Application): AudiobookNotifier = AudiobookNotifier(app)

    fun provideAudiobookTokenFetcher(audioApiImpl: AudiobookTokenFetcher): RequestSource = audioApiImpl

    fun provideRedownloadMigration(): AudiobookRedownloadMigration = AudiobookRedownloadMigration()

    /**
     * The ScreenComponentFactory argument should be the one from provideAudioCacheFactory built
     * with the same flag, since only the audio-downloader branch passes it on.
     */
    fun provideDownloadScheduler(
        application: Application,
        audioCacheManager: ScreenComponentFactory,
        useAudioDownloader: Boolean
    ): androidx.media3.exoplayer.offline.DownloadManager {
        // The download index keeps download state in a database opened through
        // StandaloneDatabaseProvider on the application, so that state persists beyond this call.
        val storeHelper = androidx.media3.exoplayer.offline.DefaultDownloadIndex(androidx.media3.database.StandaloneDatabaseProvider(application))
        val downloaderFactory: androidx.media3.exoplayer.offline.DefaultDownloaderFactory = if (useAudioDownloader) {
            // Downloads on this path go through the supplied cache factory, which with the flag
            // true is an AudioCacheManager.
            AudioDownloaderFactory(application, audioCacheManager)
        } else {
            // Runnable::run is the executor, so work handed to it runs on the calling thread
            // rather than on a separate pool.
            androidx.media3.exoplayer.offline.DefaultDownloaderFactory(androidx.media3.datasource.cache.CacheDataSource.Factory(), Runnable::run)
        }
        return androidx.media3.exoplayer.offline.DownloadManager(application, storeHelper, downloaderFactory)
    }

    fun provideAudioCacheFactory(
        application: Application,
        encryptionStore: AudioEncryptionStore,
        ioDispatcher: CoroutineContext,
        useAudioDownloader: Boolean
    ): ScreenComponentFactory = if (useAudioDownloader) {
        // Cache work on the encrypted path is given the IO dispatcher and the encryption store;
        // the passthrough branch needs neither.
        AudioCacheManager(application, encryptionStore, ioDispatcher)
    } else {
        PassthroughCacheFactory()
    }

    fun providePlaybackEngine(
        application: Application,
        defaultDispatcher: CoroutineContext,
        ioDispatcher: CoroutineContext,
        downloadManager: androidx.media3.exoplayer.offline.DownloadManager,
        widevineDrmLicenseManager: WidevineLicenseManager,
        encryptionStore: AudioEncryptionStore,
        useAudioDownloader: Boolean
    ): PlaybackEngine = if (useAudioDownloader) {
        // The full engine takes both dispatchers, the Media3 DownloadManager, the Widevine license
        // manager and the encryption store. With the flag false, none of these arguments is used
        // and an argument-free PlayerStateHolder is returned.
        AudioDownloadManager(application, defaultDispatcher, ioDispatcher, downloadManager, widevineDrmLicenseManager, encryptionStore)
    } else {
        PlayerStateHolder()
    }

    /**
     * MediaBrowserControllerFactory.create takes the download notification factory first and the
     * playback notification builder second, the reverse of this method's parameter order.
     */
    fun provideMediaBrowserController(
        playbackNotificationManager: AudiobookNotificationBuilder,
        downloadNotificationFactory: NotificationFactory
    ): MediaBrowserController = MediaBrowserControllerFactory.create(
        downloadNotificationFactory,
        playbackNotificationManager
    )

    /**
     * A new DownloadProgressNotification is made per call, reading from the DownloadStateManager
     * passed in.
     */
    fun provideNotificationFactory(downloadStoreHelper: DownloadStateManager): NotificationFactory =
        DownloadProgressNotification(
            downloadStoreHelper
        )

    fun provideReadingProgressListener(): ReadingProgressListener = ReadingProgressListener()

    fun provideSleepTimerController(sleepTimerImpl: SleepTimerController): SleepTimerController2 = sleepTimerImpl

    fun provideMediaItemFactory(converter: MediaItemFactory2): MediaItemFactory = converter

    fun provideIndexedSource(provider: AudiobookPlayableSource): IndexedSource = provider

    fun provideCountDownController(countDownTimerImpl: CountDownController2): CountDownController = countDownTimerImpl

    fun provideAudiobookNotificationBuilder(app: Application): AudiobookNotificationBuilder = AudiobookNotificationBuilder(app)

    /**
     * Unlike the constructing providers around it, this returns whatever
     * AudiobookChapterLoader.getInstance() yields.
     */
    fun provideAudiobookChapterLoader(): AudiobookChapterLoader = AudiobookChapterLoader.getInstance()

    fun provideAudioFader(audioFaderImpl: VolumeFader): AudioFader = audioFaderImpl

    /**
     * The tracker is given RxJava's computation scheduler, so whatever it schedules runs on that
     * shared bounded pool, not the main thread.
     */
    fun provideListenTimeTracker(): ListenTimeTracker = ListenTimeTracker(Schedulers.computation())

    fun provideAudioVolumeManager(audioVolumeManagerImpl: AndroidVolumeController): AudioVolume = audioVolumeManagerImpl

    fun provideAudiobookEventListener(view: ArmadilloEventDispatcher): AudiobookEventListener = view

    fun provideDownloadEventHandler(armadilloDownloadEngine: DownloadConfig): DownloadEventHandler = armadilloDownloadEngine

    fun provideMediaTreeProvider(listener: MediaBrowseListener): MediaBrowserController.MediaTreeProvider = listener

    /**
     * Returns the AudioplayerConfigs object itself, so every caller shares one config.
     */
    fun provideAudioplayerConfig(): AudioplayerConfig = AudioplayerConfigs

    /**
     * Each call makes a new DocumentDRMManager. provideRedeemStateListener does the same, so the
     * DrmManager and the CreditRedemptionListener are separate instances unless the caller shares
     * them.
     */
    fun provideDrmManager(): DrmManager = DocumentDRMManager()

    fun provideItemCallbacks(playlistUriProviderImpl: PlaylistUriRouter): ItemCallbacks = playlistUriProviderImpl

    /**
     * PlaybackListenerManager receives the controller, five injected listeners, the analytics
     * logger and three listeners built here. Those three are PreviewThrottleListener (given the
     * same controller), ThirtyMinuteListenTracker and AudioIntervalListener, and they are new per
     * call, so any state they hold starts fresh. The logger is cast to PlayerListener, so the
     * AudioSessionLogger supplied must also implement PlayerListener, or building the setup throws
     * ClassCastException.
     */
    fun provideListenerSetup(
        armadilloPlayer: MediaBrowserController,
        creditExpendActionListener: CreditExpendListener,
        readingProgressListener: ReadingProgressListener,
        recentTitlesListener: RecentTitlesListener,
        listenEventListener: ListenTimeTracker,
        analyticsManager: AudioSessionLogger
    ): ListenerSetup = PlaybackListenerManager(
        armadilloPlayer,
        creditExpendActionListener,
        readingProgressListener,
        recentTitlesListener,
        listenEventListener,
        analyticsManager as PlayerListener,
        PreviewThrottleListener(armadilloPlayer),
        ThirtyMinuteListenTracker(),
        AudioIntervalListener()
    )

    /**
     * Wraps the redemption listener given; in this module that listener comes from
     * provideRedeemStateListener as a new DocumentDRMManager.
     */
    fun provideCreditExpendListener(redeemStateListener: CreditRedemptionListener): CreditExpendListener = CreditExpendListener(redeemStateListener)

    fun provideRedeemStateListener(): CreditRedemptionListener = DocumentDRMManager()
}
