package app.resources;

/**
 * Layout resource ids, each field named for the resource it holds.
 */
public abstract class ResourceTypeD {
    public static int shareQuoteColorItem = R.layout.share_quote_color_item;
}
