/*
 * Receives a start signal, a ProgressListener, a Context and DownloadError values.
 */
package app.mediabrowser;

import android.content.Context;

public interface ViewCallbacks {
   void onStart();

   void onListener(ProgressListener listener);

   void onContext(Context context);

   void onError(DownloadErrorHandler.DownloadError error);
}
