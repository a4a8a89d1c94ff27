/*
 * Declares an error handler that receives a Context, an int id and DownloadCallbacks. It also
 * nests the seven failure kinds that DownloadCallbacks.onError reports.
 */
package app.mediabrowser;

import android.content.Context;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface DownloadErrorHandler {
   void handleError(Context context, int id, DownloadCallbacks callbacks);

   public static enum DownloadError {
      NOT_LOGGED_IN,
      NOT_SUBSCRIBER,
      CANNOT_LOAD_DOC_DB,
      CANNOT_LOAD_FROM_API,
      CANNOT_LOAD_CHAPTERS,
      DRM,
      DUNNING_LOCK;

      /**
       * Kotlin entries list of the seven constants, in declaration order.
       */
      private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   }
}
