package app.badges

import app.resources.R

/**
 * The catalog label a title can carry, with the text, text colour and background it shows.
 */
enum class CatalogLabel2(val textRes: Int, val colorRes: Int, val backgroundRes: Int) {
    PLUS(R.string.catalog_label_plus, R.color.catalog_label_text, R.drawable.catalog_label_plus),
    UNLOCKED(R.string.catalog_label_unlocked, R.color.catalog_label_text, R.drawable.catalog_label_unlocked),
    UNLIMITED(R.string.catalog_label_unlimited, R.color.catalog_label_text, R.drawable.catalog_label_unlimited),
}

typealias CatalogLabel = CatalogLabel2

typealias CatalogLabelState = CatalogLabel2

typealias DocumentHeaderState = CatalogLabel3
