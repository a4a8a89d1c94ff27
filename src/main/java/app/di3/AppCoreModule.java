package app.di3;

import android.app.Application;

/**
 * The core bindings under the name the application and the dispatcher factories use; they are
 * CoreModule's, built from the process's Application.
 */
public class AppCoreModule extends CoreModule {
  public AppCoreModule(Application application) {
    super(application);
  }
}
