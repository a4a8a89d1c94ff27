/*
 * Supplies a DownloadController: get() fetches the Application and a DocumentsDbAdapter and passes
 * them to AppProvidersModule.provideDownloadWorker, which builds a new ReaderDownloadEngine around
 * them and the FileDownloadManager.getInstance() result. Each get() therefore creates a separate
 * engine.
 */
package app.di3;

import android.app.Application;

import app.database.DocumentsDbAdapter;
import com.solvirel.data.download.DownloadController;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadServiceFactory implements Factory<DownloadController> {
  private final AppProvidersModule module;

  private final In.a_2<Application> applicationProvider;

  /**
   * Supplies the DocumentsDbAdapter, the second argument to the engine.
   */
  private final In.a_2<DocumentsDbAdapter> queueProvider;

  public DownloadServiceFactory(AppProvidersModule module,
      In.a_2<Application> applicationProvider, In.a_2<DocumentsDbAdapter> queueProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.queueProvider = queueProvider;
  }

  public static DownloadServiceFactory create(AppProvidersModule module,
      In.a_2<Application> applicationProvider, In.a_2<DocumentsDbAdapter> queueProvider) {
    return new DownloadServiceFactory(module, applicationProvider, queueProvider);
  }

  /**
   * Calls provideDownloadWorker, and throws NullPointerException on a null result.
   */
  public static DownloadController provideDownloadService(AppProvidersModule instance,
      Application application, DocumentsDbAdapter documentsDbHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadWorker(application, documentsDbHelper));
  }

  @Override
  public DownloadController get() {
    return provideDownloadService(module, applicationProvider.get(), queueProvider.get());
  }
}
