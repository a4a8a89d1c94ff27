/*
 * Holds a required key string and a required integer position.
 */
package com.solvirel.api.models

data class DynamicSearchFilterGroup(
    val position: Int,
    val key: String
)
