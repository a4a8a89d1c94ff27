/*
 * Mutable record of one weighted choice; every field has a default.
 */
package com.solvirel.api.models

data class ABChoice(
    var weight: Int = 0, var value: String? = null, var assigned: Boolean = false, var defaulted: Boolean = false)
