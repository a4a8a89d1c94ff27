/*
 * One page of documents with paging flag, ids and filters; generated equals compares the array by
 * reference.
 */
package com.solvirel.api.models

import db.BaseDocumentModel

data class TopChartsDocuments(val documents: Array<Document>, val has_more_pages: Boolean, val compilation_id: String,
                              val analytics_id: String, val filters: ContentTypeInterestFilters) : BaseDocumentModel()
