/*
 * Pairs a reader location with the source that caused the page change.
 */
package app.model

data class EpubNavigationLocation(
    val location: Location,
    val source: PageChangeSource
)
