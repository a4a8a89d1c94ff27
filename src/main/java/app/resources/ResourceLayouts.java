/*
 * Mirrors layout resource ids from R.layout as non-final static ints set when the class
 * initializes, so inflating code can refer to them through this class. The fields are not
 * compile-time constants, so they cannot be switch case labels, and a write to one changes what
 * every later reader gets.
 */
package app.resources;

/**
 * Layout resource ids, each field named for the resource it holds.
 */
public abstract class ResourceLayouts {
    /**
     * Camel-case fields point to the snake-case layout of the same words (abChoiceItem is
     * ab_choice_item), while snake-case fields copy the layout name as it is.
     */
    public static int abChoiceItem = R.layout.ab_choice_item;
    public static int abTestItem = R.layout.ab_test_item;
    public static int activityPelveTor = R.layout.activity_pelve_tor;
    public static int audio_player_controls = R.layout.audio_player_controls;
    public static int book_tile = R.layout.book_tile;
    /**
     * button, button_row, buttonLayout and buttonThumbnail are four separate layouts, so
     * button_layout and button_thumbnail are not the bare button layout.
     */
    public static int button = R.layout.button;
    public static int button_row = R.layout.button_row;
    public static int buttonLayout = R.layout.button_layout;
    public static int buttonThumbnail = R.layout.button_thumbnail;
    public static int carousel_module = R.layout.carousel_module;
    public static int catalogItemLayout = R.layout.catalog_item_layout;
    public static int constraintText = R.layout.constraint_text;
    public static int contentList = R.layout.content_list;
    public static int deeplinkCtaModule = R.layout.deeplink_cta_module;
    public static int document_card = R.layout.document_card;
    public static int faqEntryFragment = R.layout.faq_entry_fragment;
    public static int faqListItem = R.layout.faq_list_item;
    public static int fragmentAbTests = R.layout.fragment_ab_tests;
    public static int frameText = R.layout.frame_text;
    public static int header_row = R.layout.header_row;
    public static int imageText = R.layout.image_text;
    public static int itemJalmeZaCategory = R.layout.item_jalme_za_category;
    /**
     * list_item holds the settings_app_info layout, not a layout named list_item, and the
     * list_item_layout layout is in the next field.
     */
    public static int list_item = R.layout.settings_app_info;
    public static int list_item_layout = R.layout.list_item_layout;
    public static int mediaCard = R.layout.media_card;
    public static int module_title_header = R.layout.module_title_header;
    public static int moduleAvailableSoonCarousel = R.layout.module_available_soon_carousel;
    public static int moduleInterestsCarousel = R.layout.module_interests_carousel;
    public static int moduleThrottledLibrary = R.layout.module_throttled_library;
    public static int optionsToolbarLayout = R.layout.options_toolbar_layout;
    public static int reader_footer = R.layout.reader_footer;
    public static int section_header = R.layout.section_header;
    public static int solvirelImage = R.layout.solvirel_image;
    public static int subscriptionFeatureLine = R.layout.subscription_feature_line;
    public static int supportFragment = R.layout.support_fragment;
    public static int thumbnailItem = R.layout.thumbnail_item;
    public static int title_text = R.layout.title_text;
    public static int toolbar = R.layout.toolbar;
}
