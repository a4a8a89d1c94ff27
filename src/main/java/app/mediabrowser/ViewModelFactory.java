/*
 * Static factory that returns a new TrustedClientChecker on every create() call.
 */
package app.mediabrowser;

import dagger.internal.Factory;

public abstract class ViewModelFactory implements Factory {
   public static TrustedClientChecker create() {
      return new TrustedClientChecker();
   }
}
