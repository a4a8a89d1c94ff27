/*
 * Serializable abstract base for a single filter. Its companion turns a mixed list of selected
 * filters into a TopChartsFilters: buildFilters classifies each element with createFilters, picks
 * one content type, interest and catalog tier, then drops any that the caller's available lists
 * lack.
 */
package app.discover.modules2

import com.solvirel.api.models.CatalogTier
import com.solvirel.api.models.ContentType
import com.solvirel.api.models.Interest2
import java.io.Serializable

/**
 * Base class of a single filter, identified by its [FilterType].
 */
abstract class FilterConfig : Serializable {

    companion object {
        fun createFilters(config: FilterConfig?): FilterType {
            throw NullPointerException()
        }

        /**
         * If the first content-type element is absent from availableContentTypes, the result keeps
         * interest and tier but has a null content type; contains(null) is false, so a missing
         * filter stays null.
         */
        fun buildFilters(
            newFilters: List<Any>,
            availableContentTypes: List<ContentType>,
            availableInterests: List<Interest2>,
            availableCatalogTiers: List<CatalogTier>
        ): TopChartsFilters {
            var contentType: ContentType? = null
            var interest: Interest2? = null
            var catalogTier: CatalogTier? = null

            // Only the first element of each type is used, and as? turns a match of the wrong
            // class into null rather than throwing.
            contentType = newFilters.firstOrNull { createFilters(it as? FilterConfig) == FilterType.CONTENT_TYPE } as? ContentType
            interest = newFilters.firstOrNull { createFilters(it as? FilterConfig) == FilterType.INTEREST } as? Interest2
            catalogTier = newFilters.firstOrNull { createFilters(it as? FilterConfig) == FilterType.CATALOG_TIER } as? CatalogTier

            // Only keep the filters which are among the available ones
            return TopChartsFilters(
                if (availableContentTypes.contains(contentType)) contentType else null,
                if (availableInterests.contains(interest)) interest else null,
                if (availableCatalogTiers.contains(catalogTier)) catalogTier else null
            )
        }
    }
}
