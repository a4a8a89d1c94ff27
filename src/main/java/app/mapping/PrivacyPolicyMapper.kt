/*
 * Converts an API consent status into the app's entity, reading null flags as false. The prompt
 * type is matched exactly: "implicit" and "explicit" map to their ClickSource values, while null
 * or any other text, such as "Implicit", gives UNKNOWN.
 */
package app.mapping

import app.model.ClickSource
import app.model.PrivacyPolicyConsentStatusEntity
import com.solvirel.api.models.PrivacyPolicyConsentStatus

fun PrivacyPolicyConsentStatus.mapConsentStatus(): PrivacyPolicyConsentStatusEntity {
    return PrivacyPolicyConsentStatusEntity(
        optedIn = optedIn ?: false,
        consentPrompt = consentPrompt ?: false,
        consentPromptType = when (consentPromptType) {
            "implicit" -> ClickSource.IMPLICIT
            "explicit" -> ClickSource.EXPLICIT
            else -> ClickSource.UNKNOWN
        }
    )
}
