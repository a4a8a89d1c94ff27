/*
 * Callback interface with one no-argument method, onComplete, for completion notifications.
 */
package app.audiobook;

public interface SyncCallback {
  void onComplete();
}
