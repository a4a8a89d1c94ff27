/*
 * Holds a user's privacy-policy consent state; every field is nullable, so absent JSON keys stay
 * null.
 */
package com.solvirel.api.models

import json.JsonFieldName

data class PrivacyPolicyConsentStatus(
    @JsonFieldName("opted_in") val optedIn: Boolean?,
    @JsonFieldName("consent_prompt") val consentPrompt: Boolean?,
    @JsonFieldName("consent_prompt_type") val consentPromptType: String?
) {

    /**
     * Known values for consentPromptType.
     */
    companion object {
        const val CONSENT_PROMPT_TYPE_EXPLICIT = "explicit"
        const val CONSENT_PROMPT_TYPE_IMPLICIT = "implicit"
    }
}
