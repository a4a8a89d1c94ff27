/*
 * Reader screen events for navigation, search, saving, sharing, errors and page views. The
 * constants carry no strings, so only name() identifies them.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReaderEvent {
    /**
     * Declaration order fixes ordinal(), so inserting a constant shifts the ordinals of every
     * later one.
     */
    ABOUT_TITLE_CLICK,
    ANNOTATIONS_OPEN_CLICK,
    CHAPTERS_OPEN_CLICK,
    DOCUMENT_READ,
    EPUB_SEARCH_RESULT_TAPPED,
    EPUB_SEARCH,
    ERROR_ALERT_DISPLAYED,
    OMNI_MENU_TAPPED,
    PAGE_SKIM,
    PAGE_VIEW,
    PROGRESS_OUT_OF_BOUNDS,
    PROGRESS_USER_MOVED_POPUP,
    READER_BACK_BUTTON_SAVE_PROMPT_SHOWN,
    REPORT_ISSUE_CLICK,
    READER_RENDER_FAILED,
    READER_SAVE_PROMPT_SHOWN,
    SKIP_INTERVAL_SELECTION_CLICK,
    TITLE_SAVE_CLICK,
    TITLE_SHARE_CLICK,
    TOC_CHAPTER_SELECTED,
    TOC_VIEWED,
    VIEW_DOC;

	private static final EnumEntries<ReaderEvent> lookup = EnumEntriesKt.enumEntries(values());
}
