/*
 * Immutable value bundling total and navigable page counts, a navigable fraction, a search flag
 * and optional upsell details.
 */
package app.ui.model

data class ReaderBottomHUDModel(
    val totalPageCount: Int,
    val navigablePageCount: Int,
    val navigableFractionInDocument: Double,
    val isSearchEnabled: Boolean,
    val upsellInfo: ReaderBottomHudUpsell?
)
