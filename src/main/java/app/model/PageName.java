/*
 * Lists page and module identifiers as lowercase constants, from ai_assistant to
 * user_document_list. They carry no value field, so name() is their only text form and renaming a
 * constant changes that text. The list is mostly alphabetical, though add_to_collection follows
 * audio_player and search_results comes before search_result_page.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PageName {
    ai_assistant,
    article_item,
    article_tiles,
    audio_player,
    add_to_collection,
    bookpage_toggle_saved,
    bookpage_toggle_download,
    bookpage_podcast_episode_list,
    browse,
    carousel,
    collection_groups_discover_module,
    curated_document,
    deleted_on_server,
    editions_cross_sell,
    end_of_preview,
    end_of_reading,
    explore_page,
    follow_magazines,
    hero_document,
    hero_issue,
    homepage_hero,
    interest_list,
    issue_cover_article,
    issue_hero,
    jump_back_in,
    latest_following,
    list_item,
    login,
    my_library,
    promo_drawer,
    publication,
    quick_reads,
    quickview,
    reader_action,
    reader_exit_prompt,
    reader_save_prompt,
    recent_titles,
    redeem_flow,
    saved_carousel,
    search_results,
    search_result_page,
    search_webview,
    series_list,
    subscription,
    toggle_offline,
    top_charts_document,
    unknown,
    unlock_dialog,
    user_document_list;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
