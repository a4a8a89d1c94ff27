/*
 * Immutable upsell details: button text, enable and unlock flags, and two nullable texts.
 */
package app.ui.model

data class ReaderBottomHudUpsell(
    val upsellButtonText: String,
    val enableButton: Boolean,
    val upsellText: CharSequence?,
    val isTextClickable: Boolean,
    val additionalUpsellText: String?,
    val needsUnlock: Boolean
)
