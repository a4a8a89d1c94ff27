/*
 * Carries previous and next document lists and a nullable compilation id, each bound to a
 * snake_case JSON field.
 */
package com.solvirel.dataia.api.model

import com.solvirel.api.models.Document
import serialization.JsonFieldName

data class CollectionQueue(
    @field:JsonFieldName("previous_documents") val previousDocuments: List<Document>,
    @field:JsonFieldName("next_documents") val nextDocuments: List<Document>,
    @field:JsonFieldName("compilation_id")  val compilationId: String?
)
