/*
 * Dagger bindings that expose interfaces by returning a concrete class that Dagger builds and
 * injects. Every method except providePicasso takes the implementation as a parameter and returns
 * it unchanged as the interface type. Asking for the interface therefore yields whatever Dagger
 * builds for that parameter. No method here carries a scope annotation, so this module alone does
 * not make instances shared.
 */
package app.di.providers

import android.app.Application
import app.audio.download.ArmadilloPlaybackTracker
import app.audio.download.AudioPlayerImpl
import app.audio2.AudioPlayer
import app.audio3.PlaybackApi
import app.audio3.PlaybackListener
import app.contracts.ViewDataContract
import app.experiment.ExperimentationControlProvider
import app.iterable.IterableUserAdapter
import app.notifications.NotificationGenerator
import app.notifications2.NotificationPollWorkCreatorImpl
import promo.repository.PollWorkCreator as PollWorker
import app.picasso.PicassoCacheManager
import app.player.url.MediaPlayerController
import app.repository.RemoteDataSource
import app.repository.StatsigControllerImpl
import app.settings2.ApiConfigAdapter
import app.settings2.AppLocaleSetter
import app.ui.base.ViewContract
import com.squareup.picasso.Picasso
import dagger.Module
import dagger.Provides
import localeconfig.BaseLocaleConfig
import localeconfig.ExtendedLocaleConfig
import notifications.PushNotificationControllerBase

@Module
class AppProvidersModule {

    @Provides
    fun provideAudioPlayer(audioPlayer: AudioPlayerImpl): PlaybackApi{
        return audioPlayer
    }

    /**
     * StatsigControllerImpl backs both this binding and provideDataProvider. Whether the two
     * interfaces get the same instance depends on that class's own scoping.
     */
    @Provides
    fun provideControlSource(controlProvider: StatsigControllerImpl): ExperimentationControlProvider {
        return controlProvider
    }

    @Provides
    fun provideDataProvider(dataProvider: StatsigControllerImpl): RemoteDataSource {
        return dataProvider
    }

    @Provides
    fun provideAudiobookSamplePlayback(audiobookSamplePlaybackController: AudioPlayer) : MediaPlayerController{
        return audiobookSamplePlaybackController
    }

    @Provides
    fun provideBaseConfig(config: AppLocaleSetter): BaseLocaleConfig {
        return config
    }

    @Provides
    fun provideExtendedConfig(config: ApiConfigAdapter): ExtendedLocaleConfig {
        return config
    }

    /**
     * Builds a new Picasso from the application context with builder defaults on each call,
     * because this method is unscoped.
     */
    @Provides
    fun providePicasso(application: Application): Picasso {
        return  Picasso.Builder(application).build()
    }

    @Provides
    fun provideArmadilloBridge(armadilloController: ArmadilloPlaybackTracker) : PlaybackListener {
        return armadilloController
    }

    @Provides
    fun provideNotificationGenerator(notificationGenerator: NotificationGenerator): PushNotificationControllerBase {
        return notificationGenerator
    }

    /**
     * PollWorker is an import alias for promo.repository.PollWorkCreator.
     */
    @Provides
    fun providePollWorker(pollWorker: NotificationPollWorkCreatorImpl) : PollWorker {
        return pollWorker
    }

    @Provides
    fun provideImageController(imageController: PicassoCacheManager): ViewDataContract {
        return imageController
    }

    @Provides
    fun provideController(controller: IterableUserAdapter): ViewContract {
        return controller
    }
}
