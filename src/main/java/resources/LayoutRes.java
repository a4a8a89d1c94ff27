/*
 * Holds layout resource ids copied from R at class initialization; a field gives only the id, and
 * passing it to LayoutInflater.inflate builds the views.
 */
package resources;

/**
 * Layout resource ids, each field named for the resource it holds.
 */
public abstract class LayoutRes {
    public static int activityUpdatePaymentDialog = R.layout.activity_update_payment_dialog;
    public static int audioSkipButtonLayout = R.layout.audio_skip_button_layout;
    public static int carousel = R.layout.carousel;
    public static int curatedArticleModule = R.layout.curated_article_module;
    public static int listHeader = R.layout.list_header;
    public static int obdeVioModule = R.layout.obde_vio_module;
    public static int sectionHeaderModule = R.layout.section_header_module;
}
