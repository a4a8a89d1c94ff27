/*
 * Builds a media3 DownloadManager by handing an Application, a ScreenComponentFactory and a flag
 * to PlaybackModule.provideDownloadScheduler, then rejecting a null result. get() gathers the
 * three inputs and delegates to the static provideArmadilloDownload, which holds the only call
 * into the module.
 */
package app.di3;

import android.app.Application;

import app.ui.binding.ScreenComponentFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

import androidx.media3.exoplayer.offline.DownloadManager;

/**
 * Supplies a DownloadManager from the Application, a ScreenComponentFactory and a Boolean. All three a_2
 * fields are read again on every get() call.
 */
public final class ProvideArmadilloDownloadFactory implements Factory<DownloadManager> {
  private final PlaybackModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<ScreenComponentFactory> screenComponentFactoryProvider;

  /**
   * The Boolean is unboxed when passed to provideArmadilloDownload's boolean parameter, so a null
   * from booleanProvider.get() throws NullPointerException before the module is reached.
   */
  private final a_2<Boolean> booleanProvider;

  public ProvideArmadilloDownloadFactory(PlaybackModule module,
      a_2<Application> applicationProvider, a_2<ScreenComponentFactory> screenComponentFactoryProvider,
      a_2<Boolean> booleanProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.screenComponentFactoryProvider = screenComponentFactoryProvider;
    this.booleanProvider = booleanProvider;
  }

  public static ProvideArmadilloDownloadFactory create(PlaybackModule module,
      a_2<Application> applicationProvider, a_2<ScreenComponentFactory> screenComponentFactoryProvider,
      a_2<Boolean> booleanProvider) {
    return new ProvideArmadilloDownloadFactory(module, applicationProvider, screenComponentFactoryProvider, booleanProvider);
  }

  public static DownloadManager provideArmadilloDownload(PlaybackModule instance, Application app,
      ScreenComponentFactory screenComponentFactory, boolean boolean_) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadScheduler(app, screenComponentFactory, boolean_));
  }

  @Override
  public DownloadManager get() {
    // Java evaluates arguments left to right, so the Application is fetched first and the Boolean
    // last; if one fetch throws, the later ones do not run.
    return provideArmadilloDownload(module, applicationProvider.get(), screenComponentFactoryProvider.get(), booleanProvider.get());
  }
}
