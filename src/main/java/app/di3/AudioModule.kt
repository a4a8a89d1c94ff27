/*
 * Binds audio, chapter, navigation, image, snackbar, sleep-timer, theme and toast interfaces to
 * their implementations, so a caller that asks for an interface gets a concrete object. Most
 * methods return the argument they receive unchanged, typed as the interface. Whoever supplies
 * that argument therefore decides how long it lives and who shares it. Only provideChapterListView
 * and provideDocumentActionListener construct a new object themselves. No state is held and no
 * call order is required.
 */
package app.di3

import audioplayer.AudioPlayerAnalytics
import audioplayer.AudioPrefs
import audioplayer.SleepTimerTracker
import app.audio.playback.AudioAnalyticsBridge
import app.audio.playback.AudioPrefsBridge
import app.audio.playback.SleepTimerBridge
import annotation.pages.AudioChaptersModel
import annotation.pages.ChapterListView
import app.player3.AnnotationPlaybackController
import app.player3.SyncScheduler
import app.injection.application.FragmentExchange
import navigation.FragmentExchanger
import images.ImageCache
import imaging.ImageRequest
import com.solvirel.app.ui.DocumentActionListener
import com.solvirel.app.ui.DocumentSubtitlePresenter
import app.snackbar.SnackbarController
import app.snackbar.MaterialSnackbarPresenter
import messages.SnackbarHost
import messages.MessageDismissListener
import app.reader.theme.ThemeManager
import app.reader.theme.ThemeController
import app.toast.MessageToastImpl
import toasts.MessageEventHandler

class AudioModule {

    fun provideAudioAnalytics(audioPlayerAnalyticsManager: AudioAnalyticsBridge): AudioPlayerAnalytics = audioPlayerAnalyticsManager

    fun provideAudioPrefs(audioPrefsStore: AudioPrefsBridge): AudioPrefs = audioPrefsStore

    fun provideFragmentExchanger(exchanger: FragmentExchange): FragmentExchanger = exchanger

    /**
     * A new AudioChaptersModel is made on every call, so separate callers get separate instances
     * unless the caller caches one.
     */
    fun provideChapterListView(): ChapterListView = AudioChaptersModel()

    fun provideSyncScheduler(bookmarkHelperImpl: AnnotationPlaybackController): SyncScheduler = bookmarkHelperImpl

    fun provideImageCache(clipboard: ImageRequest): ImageCache = clipboard

    fun provideDocumentActionListener(): DocumentActionListener = DocumentSubtitlePresenter()

    fun provideSnackbarHost(savePrompt: SnackbarController): SnackbarHost = savePrompt

    fun provideMessageDismissListener(snackbar: MaterialSnackbarPresenter): MessageDismissListener = snackbar

    fun provideSleepTimerTracker(sleepTimer: SleepTimerBridge): SleepTimerTracker = sleepTimer

    fun provideThemeController(themeManager: ThemeManager): ThemeController = themeManager

    fun provideMessageEventHandler(toast: MessageToastImpl): MessageEventHandler = toast
}
