/*
 * Callbacks for a document load: a start signal, a Document2 result, a typed error with failure
 * details, and completion.
 */
package app.mediabrowser;

import com.solvirel.api.FailureInformation;

import document.model.Document2;

public interface DownloadCallbacks {
   void onResult(Document2 document);

   void onStart();

   void onError(DownloadErrorHandler.DownloadError error, FailureInformation failure);

   void onComplete();
}
