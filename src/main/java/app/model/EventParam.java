/*
 * Lists shared event parameter keys, each constant carrying the string key that getValue returns.
 * Several strings differ from the constant names, and some constants share one string, so a key
 * string alone can't always be mapped back to a single constant.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Shared event parameter keys.
 */
public enum EventParam {
    ACCESS_LEVEL("access_level"),
    ACTION("action"),
    /**
     * ANNOTATIONS_COUNT emits number_of_annotations, not a name-based key.
     */
    ANNOTATIONS_COUNT("number_of_annotations"),
    ANNOTATION_ID("annotation_id"),
    ANNOTATION_TYPE("annotation_type"),
    /**
     * The block positions emit plain end_pos and start_pos, while the character positions keep
     * their char_ prefix.
     */
    BLOCK_END_POS("end_pos"),
    BLOCK_START_POS("start_pos"),
    CHAR_END_POS("char_end_pos"),
    CHAR_START_POS("char_start_pos"),
    /**
     * CONTENT_LENGTH emits total, not content_length.
     */
    CONTENT_LENGTH("total"),
    CONTENT_TYPE("content_type"),
    CONTRIBUTION_TYPE("contribution_type"),
    DESTINATION_CHAPTER("destination_chapter"),
    DEVICE_ID("device_id"),
    DEVICE_TYPE("device_type"),
    /**
     * DOC_FORMAT and FORMAT both yield format, and DOC_FORMAT_ID and FORMAT_ID both yield
     * format_id, so each pair produces the same emitted key.
     */
    DOC_FORMAT("format"),
    DOC_FORMAT_ID("format_id"),
    DOC_ID("doc_id"),
    DOC_SESSION("doc_session"),
    DOC_TYPE("doc_type"),
    DOCUMENT_PMP_STATUS("document_pmp_status"),
    DOCUMENT_TYPE("document_type"),
    DOWNLOAD_STOPPED("download_stopped"),
    DURATION("duration"),
    FORMAT("format"),
    FORMAT_ID("format_id"),
    FROM_HIGHLIGHT("from_highlight"),
    FROM_NOTE("from_note"),
    INTEREST_ID("interest_id"),
    IS_AUTOPLAY("is_autoplay"),
    IS_BOOK("is_book"),
    IS_SUBSCRIBER("is_subscriber"),
    IS_TABLET("is_tablet"),
    LENGTH("length"),
    LOCATION("location"),
    LOGGED_IN("logged_in"),
    METHOD("method"),
    OBJECT_TYPE("object_type"),
    OFFSET_TYPE("offset_type"),
    ONLINE("online"),
    OPENED("opened"),
    ORIENTATION("orientation"),
    PAGE("page"),
    PAGE_VARIATION("page_variation"),
    POSITION("position"),
    PREVIEW_STATUS("preview_status"),
    QUERY("query"),
    READING_PROGRESS("reading_progress"),
    READER_TYPE("reader_type"),
    READER_VERSION("reader_version"),
    REASON("reason"),
    REFERRER("referrer"),
    SAVED("saved"),
    SCREEN("screen"),
    SERIES_MEMBERSHIP("series_membership"),
    SOURCE("source"),
    SOURCE_CHAPTER("source_chapter"),
    STATUS("status"),
    SUBSCRIBER_STATUS("subscriber_status"),
    TARGET("target"),
    TOTAL_PAGES("total_pages"),
    /**
     * TURN_METHOD shares the method key with METHOD.
     */
    TURN_METHOD("method"),
    TYPE("type"),
    URL("url"),
    USER_ID("user_id"),
    VID("vid"),
    WORD_COUNT("word_count"),
    /**
     * MENU_SELECTED emits selected and DESIRED_OFFSET_TO_RESTORE emits desired_offset, both
     * shortened from their names.
     */
    MENU_SELECTED("selected"),
    DESIRED_OFFSET_TO_RESTORE("desired_offset"),
    CURRENT_OFFSET("current_offset"),
    IS_PREVIEW("is_preview"),
    /**
     * The loading-failure keys drop their prefix, giving error_code and error_domain.
     */
    LOADING_FAILURE_ERROR_CODE("error_code"),
    LOADING_FAILURE_ERROR_DOMAIN("error_domain"),
    FONT_SCALE("font_scale"),;

    public final String getValue() {
        return value;
    }

    private final String value;

    EventParam(String value) {
        this.value = value;
    }

    private static final EnumEntries<EventParam> lookup = EnumEntriesKt.enumEntries(values());
}
