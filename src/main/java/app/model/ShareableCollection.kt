/*
 * Collection data for sharing: id, optional title, trust flag and collection type.
 */
package app.model

import androidx.annotation.Keep

@Keep
data class ShareableCollection(
    val id: Int,
    val title: String?,
    val isTrustedSource: Boolean,
    val shareableCollectionType: CollectionType
)
