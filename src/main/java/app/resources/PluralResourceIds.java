package app.resources;

/**
 * Plural string resource ids, each field named for the resource it holds.
 */
public abstract class PluralResourceIds {
    public static int rating_content_description = R.plurals.rating_content_description;
}
