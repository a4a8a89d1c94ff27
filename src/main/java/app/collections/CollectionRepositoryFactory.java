/*
 * Builds CollectionDataSource instances for the dagger Factory contract. get() takes a LibraryDao
 * and a CoroutineContext from the two a_2 objects stored at construction and passes them to
 * newInstance, which callers can also use directly with values they already hold.
 */
package app.collections;

import app.data.dao.LibraryDao;

import In.a_2;

import dagger.internal.Factory;

import kotlin.coroutines.CoroutineContext;

public final class CollectionRepositoryFactory implements Factory {
  private final a_2 databaseProvider;

  private final a_2 contextProvider;

  public CollectionRepositoryFactory(a_2 databaseProvider, a_2 contextProvider) {
    this.databaseProvider = databaseProvider;
    this.contextProvider = contextProvider;
  }

  public CollectionDataSource get() {
    // Both casts are unchecked at compile time, so a wrong type from either a_2 fails here with
    // ClassCastException.
    return newInstance((LibraryDao)this.databaseProvider.get(), (CoroutineContext)this.contextProvider.get());
  }

  public static CollectionRepositoryFactory create(a_2 databaseProvider,
      a_2 contextProvider) {
    return new CollectionRepositoryFactory(databaseProvider, contextProvider);
  }

  public static CollectionDataSource newInstance(LibraryDao database, CoroutineContext context) {
    return new CollectionDataSource(database, context);
  }
}
