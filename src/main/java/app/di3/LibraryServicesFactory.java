/*
 * Holds only a static method, which passes a DocumentsDbAdapter to
 * LibraryModule.provideLibraryServices and throws NullPointerException if it returns null.
 */
package app.di3;

import com.solvirel.app.library.LibraryServices;
import app.database.DocumentsDbAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LibraryServicesFactory implements Factory<LibraryServices> {
  public static LibraryServices provideLibraryServices(LibraryModule instance,
      DocumentsDbAdapter documentsDbHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideLibraryServices(documentsDbHelper));
  }
}
