/*
 * Holds only a static method, which asks ContentModule for the NetworkUtils.getInstance() result
 * and throws NullPointerException if it is null.
 */
package app.di3;

import app.util3.NetworkUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContentStoreFactory implements Factory<NetworkUtils> {
  public static NetworkUtils provideContentStore(ContentModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContentStore());
  }
}
