/*
 * Holds layout resource ids as static int fields for inflation. Field names sometimes differ from
 * the resource names, so the resource is given by the right-hand side.
 */
package app.resources;

/**
 * Layout resource ids, each field named for the resource it holds.
 */
public abstract class Layouts {
    public static int adItem = R.layout.ad_item;
    public static int article_list_item_module = R.layout.article_list_item_module;
    public static int collectionCountLayout = R.layout.collection_count_layout;
    public static int collectionListLayout = R.layout.collection_list_layout;
    /**
     * documentListItem holds document_list_item_detail, a longer resource name than the field
     * suggests.
     */
    public static int documentListItem = R.layout.document_list_item_detail;
    public static int fragment_blocked_users = R.layout.fragment_blocked_users;
    public static int fragment_discover = R.layout.fragment_discover;
    public static int imageText = R.layout.image_text;
    public static int library_empty_state_module = R.layout.library_empty_state_module;
    public static int options = R.layout.options;
    public static int quickReadItem = R.layout.quick_read_item;
    public static int quickReadsModule = R.layout.quick_reads_module;
    public static int quickReadsRow = R.layout.quick_reads_row;
}
