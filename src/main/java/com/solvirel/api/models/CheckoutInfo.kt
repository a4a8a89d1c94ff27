/*
 * Wraps the membership details found under the membership_info key of a checkout JSON object.
 */
package com.solvirel.api.models

import com.google.gson.annotations.SerializedName
import db.BaseDocumentModel

data class CheckoutInfo(
    @SerializedName("membership_info") val membershipInfo: MembershipInfo,
) : BaseDocumentModel()
