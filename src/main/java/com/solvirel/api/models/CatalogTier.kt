/*
 * Data class pairing a title and a name, extending BaseDocumentModel.
 */
package com.solvirel.api.models

import db.BaseDocumentModel

data class CatalogTier(
    val title: String,
    val name: String
) : BaseDocumentModel()
