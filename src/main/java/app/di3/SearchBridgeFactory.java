/*
 * Holds only a static method, which passes the database source, API source, response cache and
 * NetworkUtils, in that order, to LibraryModule.provideLibraryDataSource and throws
 * NullPointerException if it returns null.
 */
package app.di3;

import app.annotations2.AnnotationsApiDataSource;
import app.annotations2.AnnotationsRepository;
import app.annotations2.AnnotationsResponseCache;
import app.annotations2.DatabaseAnnotationsDataSource;
import app.util3.NetworkUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SearchBridgeFactory implements Factory<AnnotationsRepository> {
  public static AnnotationsRepository provideSearchBridge(LibraryModule instance,
      DatabaseAnnotationsDataSource dbDataSource, AnnotationsApiDataSource apiDataSource,
      AnnotationsResponseCache responseCache, NetworkUtils networkUtils) {
    return Preconditions.checkNotNullFromProvides(instance.provideLibraryDataSource(dbDataSource, apiDataSource, responseCache, networkUtils));
  }
}
