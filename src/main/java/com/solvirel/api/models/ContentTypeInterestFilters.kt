/*
 * Bundles three arrays of filter entries; the generated equals compares arrays by reference, not
 * contents.
 */
package com.solvirel.api.models

import db.BaseDocumentModel

data class ContentTypeInterestFilters(
    val content_types: Array<ContentType>,
    val interests: Array<Interest2>,
    val catalog_tier: Array<CatalogTier>
) : BaseDocumentModel()
