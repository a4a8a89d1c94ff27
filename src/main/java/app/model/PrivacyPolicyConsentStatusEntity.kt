/*
 * Holds a privacy policy opt-in state, whether to prompt, and the prompt's click source.
 */
package app.model

data class PrivacyPolicyConsentStatusEntity(
    val optedIn: Boolean,
    val consentPrompt: Boolean,
    val consentPromptType: ClickSource
)
