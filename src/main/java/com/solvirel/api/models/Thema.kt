/*
 * Read-only topic entry with JSON-named fields; as a plain class it gets no generated equals or
 * copy.
 */
package com.solvirel.api.models

import db.BaseDocumentModel
import json.JsonFieldName

class Thema(
    @JsonFieldName("id") val id: Int,
    @JsonFieldName("title") val title: String,
    @JsonFieldName("selected") val selected: Boolean,
    @JsonFieldName("analytics_id") val analyticsId: String): BaseDocumentModel()
