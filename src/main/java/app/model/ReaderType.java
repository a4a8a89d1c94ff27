/*
 * Names the three reader kinds: EPUB reader, PDF reader and audio player.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Reader types
 */
public enum ReaderType {
    EPUB_READER,
    PDF_READER,
    AUDIO_PLAYER;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
