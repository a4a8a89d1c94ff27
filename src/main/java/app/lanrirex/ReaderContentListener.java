/*
 * Callback contract for reader content: text contents loaded, audiobook chapters loaded with the
 * item now playing, or content cleared.
 */
package app.lanrirex;

import app.data.sources.Playable;
import com.solvirel.dataia.room.model.AudiobookChapter;

import document.model.Document2;

import java.util.List;

public interface ReaderContentListener {
    void onContentLoaded(Document2 doc, List contents);

    void onAudioContentLoaded(Document2 doc, List<AudiobookChapter> contents, Playable currentlyPlaying);

    void onContentCleared();
}
