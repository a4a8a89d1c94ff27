package app.reader2;

import app.reader.epub.BrightnessState;
import app.reader.epub.EpubLocation;
import app.reader.epub.LineSpacing;
import app.reader.epub.ReaderFont;
import app.reader.epub.ReaderTheme;
import app.reader.epub.ScrollDirection;
import app.reader.epub.TextAlignment;

import com.solvirel.dataia.room.model.Annotation;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Reader state and commands; each Continuation-taking method is a Kotlin suspend function seen
 * from Java.
 */
public interface ReaderRepository {

    // --- Status ---
    Flow getReaderStatusFlow();

    // --- Data streams ---
    Flow getPageFlow();
    Flow getProgressFlow();
    Flow getSelectionFlow();
    Flow getFontFlow();
    Flow getTocFlow();
    Flow getAnnotationFlow();
    Flow getBookmarkFlow();
    Flow getReaderSearchFlow();

    // --- Commands ---
    Object openReader(Continuation continuation);
    Object closeReader(Continuation continuation);
    Object pauseReader(Continuation continuation);
    Object resumeReader(Continuation continuation);
    Object refreshSession(Continuation continuation);
    Object updateProgress(EpubLocation location, Continuation continuation);
    Object displayViewer(Integer pageIndex, Continuation continuation);
    Object updateSelection(TextAlignment selection, Continuation continuation);
    Object updateHighlights(List highlights, Continuation continuation);
    Object setFont(ReaderFont font, Continuation continuation);
    Object setTheme(ReaderTheme theme, Continuation continuation);
    Object setLineSpacing(LineSpacing spacing, Continuation continuation);
    Object setScrollDirection(ScrollDirection direction, Continuation continuation);
    Object addAnnotation(Annotation annotation, Continuation continuation);
    Object deleteAnnotation(Annotation annotation, Continuation continuation);
    Object applyPreset(BrightnessState preset, Continuation continuation);

    // --- Search ---
    Object search(String query, Continuation continuation);
    Object nextSearchResult(Continuation continuation);
    Object clearSearch(Continuation continuation);
    /**
     * Plain getters that return immediately without suspending.
     */
    String getLastSearchQuery();
    String getLastSearchSessionId();

    Object loadSettings(Continuation continuation);

    String getDocumentId();

    // --- Reader error ---

    final class ReaderException extends Exception {
        public ReaderException(String message) {
            super(message);
        }
    }
}
