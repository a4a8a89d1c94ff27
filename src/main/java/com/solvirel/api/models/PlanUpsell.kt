/*
 * Pairs a promo with a show flag and a delay value.
 */
package com.solvirel.api.models

import json.JsonFieldName

data class PlanUpsell (
    @JsonFieldName("delay_until") val delayUntil: Int = 0,
    @JsonFieldName("show") val shouldShow: Boolean = false,
    val promo: Promo
)
