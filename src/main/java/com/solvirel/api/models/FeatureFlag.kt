package com.solvirel.api.models

import db.BaseDocumentModel

/**
 * Pairs a feature flag name with a float weight, as a document model.
 */
data class FeatureFlag(
    val name: String,
    val weight: Float,
) : BaseDocumentModel()
