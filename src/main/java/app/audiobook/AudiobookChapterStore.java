/*
 * Declares chapter storage operations: reading a chapter's duration, listing chapters per document
 * id, saving, and removal by server id.
 */
package app.audiobook;

import com.solvirel.api.models.legacy.AudiobookChapterLegacy;

import java.util.List;

public interface AudiobookChapterStore {

  long getChapterDuration(AudiobookChapterLegacy chapter);

  void removeChapter(final int serverId);

  List<AudiobookChapterLegacy> getChaptersForBook(int documentId);

  void saveChapter(AudiobookChapterLegacy chapter);
}
