/*
 * Annotation page for one user, defaulting to an empty list, userId -1 and hasMorePages false.
 */
package com.solvirel.api.models

import com.solvirel.dataia.room.model.Annotation
import json.JsonFieldName

data class UserAnnotations(
    val annotations: List<Annotation>? = emptyList(),
    @field:JsonFieldName("user_id") val userId:Int = -1,
    @field:JsonFieldName("has_more_pages") val hasMorePages:Boolean = false)
