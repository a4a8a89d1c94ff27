/*
 * Immutable result of buildFilters; a field is null when no matching, available filter was found.
 */
package app.discover.modules2

import com.solvirel.api.models.CatalogTier
import com.solvirel.api.models.ContentType
import com.solvirel.api.models.Interest2

data class TopChartsFilters(
    val contentType: ContentType?,
    val interest: Interest2?,
    val catalogTier: CatalogTier?
)
