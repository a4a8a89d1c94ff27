/*
 * Maps concrete playback, notification, locale, experiment and view implementations onto the
 * interface types that other code asks for. Each method returns its argument unchanged and only
 * widens its static type, so the caller gets the same instance that was passed in. Nothing is
 * created or stored here, and no method depends on another, so they can be called in any order.
 */
package app.playback.di

import app.audio3.PlaybackListener
import app.audio3.PlaybackRepository
import app.contracts.ViewDataContract
import app.data.ApiService
import app.data.LocaleSettings
import app.data.MessageSink
import app.data.Player
import app.data.SessionProvider
import app.data.SnapshotSource
import app.experiment.ExperimentationUpdater
import app.experimentation.ExperimentationController
import app.notifications3.NotificationsLoaderContract as NotificationController
import app.notifications3.NotificationPollWorkCreator
import app.notifications3.NotificationsLoader
import app.player.url.MediaPlayerAdapter
import app.ui.base.ViewContract
import localeconfig.LocaleSettingsRepository
import notifications.PushNotificationControllerBase
import promo.repository.PollWorkCreator
import promo.repository.PushController

class PlaybackControllerModule {

    fun provideConfig(config: LocaleSettingsRepository): LocaleSettings {
        return config
    }

    /**
     * NotificationController is the import alias for NotificationsLoaderContract. It is not a
     * separate type.
     */
    fun provideNotificationController(notificationController: NotificationsLoader): NotificationController {
        return notificationController
    }

    fun provideNotificationGenerator(notificationGenerator: PushNotificationControllerBase): PushController {
        return notificationGenerator
    }

    fun provideNotificationPollWorkCreator(notificationPollWorkCreator: NotificationPollWorkCreator): PollWorkCreator {
        return notificationPollWorkCreator
    }

    /**
     * This compiles only because PlaybackRepository is a subtype of ApiService. No conversion or
     * wrapping takes place.
     */
    fun provideAudioController(audioController: PlaybackRepository): ApiService {
        return audioController
    }

    fun provideAudioControllerBridge(audioControllerBridge: PlaybackListener): SessionProvider {
        return audioControllerBridge
    }

    fun provideAudiobookSamplePlaybackController(audiobookSamplePlaybackController: MediaPlayerAdapter): Player {
        return audiobookSamplePlaybackController
    }

    fun provideControllerBridge(controllerBridge: ExperimentationUpdater): ExperimentationController {
        return controllerBridge
    }

    fun provideImageControllerBridge(imageControllerBridge: ViewDataContract): SnapshotSource {
        return imageControllerBridge
    }

    /**
     * Like the other methods, this passes its argument straight through, here narrowing what
     * callers see to MessageSink.
     */
    fun provideAltControllerBridge(controllerBridge: ViewContract): MessageSink {
        return controllerBridge
    }
}
