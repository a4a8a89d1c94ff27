/*
 * Labeled document with optional display name, image URL and count.
 */
package app.model

interface ExtendedLabeledItem : LabeledItem {
    val displayName: String?
    val imageUrl: String?
    val count: Int
}
