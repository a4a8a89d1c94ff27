/*
 * Callback interface with one no-argument method, onChanged, for change notifications.
 */
package app.audiobook;

public interface ChapterListener {
  void onChanged();
}
