/*
 * Seven podcast interface events as plain constants, covering cell taps, book page taps and the
 * episode list sort order tap.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PodcastEvent {
    PODCAST_CELL_PLAY_TAPPED,
    PODCAST_CELL_TAPPED,
    BOOK_PAGE_VIEW_EPISODES_TAPPED,
    BOOK_PAGE_VIEW_ALL_EPISODES_TAPPED,
    BOOK_PAGE_HEADER_SECONDARY_ACTION_TAPPED,
    BOOK_PAGE_PODCAST_SERIES_LINK_TAPPED,
    PODCAST_EPISODE_LIST_SORT_ORDER_TAPPED;

    private static final EnumEntries<PodcastEvent> lookup = EnumEntriesKt.enumEntries(values());
}
