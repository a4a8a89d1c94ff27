/*
 * Receives integer progress updates and a final finished signal.
 */
package app.mediabrowser;

public interface ProgressListener {
   void onProgress(int progress);

   void onFinished();
}
