/*
 * A discover compilation carrying one module, read from the thema_module JSON key.
 */
package com.solvirel.api.models

import com.google.gson.annotations.SerializedName

data class ConversationalRecommendationsModulesResponse(
    @SerializedName("thema_module") val themaModule: DiscoverModule
) : DiscoverCompilation()
