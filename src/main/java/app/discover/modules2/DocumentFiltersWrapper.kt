/*
 * Mutable holder for the filters passed to FilterListener.onFiltersChanged; every field has a
 * default, so callers can set any subset.
 */
package app.discover.modules2

import com.solvirel.api.models.CatalogTier
import com.solvirel.api.models.ContentType
import com.solvirel.api.models.Interest2

data class DocumentFiltersWrapper @JvmOverloads constructor(
    var contentType: ContentType? = null,
    var interest: Interest2? = null,
    var catalogTier: CatalogTier? = null,
    var libraryFilters: List<Any> = emptyList()
)
