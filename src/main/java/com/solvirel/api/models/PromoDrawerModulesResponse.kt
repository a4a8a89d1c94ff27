/*
 * Identifies a promo drawer response by promo id, optional type and creation stamp, layered on
 * DiscoverCompilation. Equality and hashing use only these three fields.
 */
package com.solvirel.api.models

import json.JsonFieldName

data class PromoDrawerModulesResponse(
        @JsonFieldName("promo_id") val promoId: Int,
        @JsonFieldName("promo_type") val promoType: String?,
        var createdAt: Long = Long.MIN_VALUE
) : DiscoverCompilation() {

    /**
     * Uses an is check rather than a class match, so a subclass instance can compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoDrawerModulesResponse) return false

        if (promoId != other.promoId) return false
        if (promoType != other.promoType) return false
        if (createdAt != other.createdAt) return false

        return true
    }

    /**
     * A null type hashes as 0; the default createdAt of Long.MIN_VALUE hashes like any other
     * value.
     */
    override fun hashCode(): Int {
        var result = promoId.hashCode()
        result = 31 * result + (promoType?.hashCode() ?: 0)
        result = 31 * result + createdAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "PromoDrawerModulesResponse(promoId=$promoId, promoType=$promoType, createdAt=$createdAt)"
    }
}
