/*
 * Holds layout resource ids as static int fields for inflation. The fields are not final, so they
 * are not compile-time constants.
 */
package app.resources;

/**
 * Layout resource ids, each field named for the resource it holds.
 */
public abstract class LayoutRes {
    /**
     * The field drops the underscores of its resource name, fragment_galaxy_gifts.
     */
    public static int fragmentGalaxyGifts = R.layout.fragment_galaxy_gifts;
    public static int hero_publication_module = R.layout.hero_publication_module;
    public static int layoutButtonRow = R.layout.layout_button_row;
    public static int layoutCard = R.layout.layout_card;
    public static int layoutContentState = R.layout.layout_content_state;
    public static int layoutListPage = R.layout.layout_list_page;
    public static int layoutSimpleText = R.layout.layout_simple_text;
    public static int layoutThumbnailListItem = R.layout.layout_thumbnail_list_item;
    public static int tagButtonSelector = R.layout.tag_button_selector;
}
