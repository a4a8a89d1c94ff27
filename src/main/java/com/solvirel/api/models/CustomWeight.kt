/*
 * Pairs a variant name with an integer weight that defaults to zero.
 */
package com.solvirel.api.models

data class CustomWeight(
    val variantName: String,
    val weight: Int = 0
)
