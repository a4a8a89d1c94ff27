/*
 * Immutable pairing of an int chapter index with its AudiobookChapterLegacy chapter object, both
 * fixed at construction.
 */
package app.audiobook2;

import com.solvirel.api.models.legacy.AudiobookChapterLegacy;

public final class ChapterRef {

    private final int chapterIndex;
    private final AudiobookChapterLegacy chapter;

    public ChapterRef(int chapterIndex, AudiobookChapterLegacy chapter) {
        this.chapterIndex = chapterIndex;
        this.chapter = chapter;
    }
}
