/*
 * Three kinds of filter: interest, content type, catalog tier.
 */
package app.discover.modules2;

public enum FilterType {
    INTEREST,
    CONTENT_TYPE,
    CATALOG_TIER,
    ;
}
