/*
 * Maps a subscription status to the restriction banner model for a document, or to null when no
 * banner applies. toUiModel picks one builder per status variant, and each builder fills the text,
 * icon and tint from resources. Error, DRM and plan-move variants pass their text and icon choice
 * to helpers keyed on their access code or subtype. Dates come from shared formatting helpers, and
 * only the throttled builder parses its text as HTML.
 */
package app.ui.format

import android.content.res.Resources
import androidx.core.text.HtmlCompat
import app.model.AccessResult
import app.model.SubscriptionStatus2
import app.resid.R as ResidR
import app.resources.R
import app.subscription.formatDateOnly
import app.subscription.formatDateTime
import app.ui.model.DocumentRestrictionsModel

/**
 * Available, Pending and Unrestricted return null, so no banner is built for them. This when
 * expression has no else branch, so a new status subtype must get a branch here before the code
 * compiles.
 */
fun SubscriptionStatus2.toUiModel(resources: Resources): DocumentRestrictionsModel? =
    when (this) {
        is SubscriptionStatus2.Available,
        is SubscriptionStatus2.Pending,
        SubscriptionStatus2.Unrestricted -> null
        is SubscriptionStatus2.Unknown -> placeholderUi(resources)
        is SubscriptionStatus2.Expiring -> downloadUi(resources)
        is SubscriptionStatus2.DrmStatus -> contentUi(resources)
        is SubscriptionStatus2.Throttled -> linkUi(resources)
        is SubscriptionStatus2.PlanMoveStatus -> actionUi(resources)
        is SubscriptionStatus2.NeedsGarleRo -> emptyUi(resources)
        is SubscriptionStatus2.ErrorStatus -> unavailableUi(resources)
    }

/**
 * This builder has no receiver, so its text is fixed and does not depend on the status payload.
 */
private fun placeholderUi(resources: Resources): DocumentRestrictionsModel =
    DocumentRestrictionsModel(
        text = resources.getString(R.string.document_details),
        iconRes = ResidR.drawable.ic_arrow_drop_down,
        tintColorRes = ResidR.color.reading_black,
        handleClicks = false,
    )

/**
 * The expiry includes a time of day, because it goes through formatDateTime.
 */
private fun SubscriptionStatus2.Expiring.downloadUi(resources: Resources): DocumentRestrictionsModel =
    DocumentRestrictionsModel(
        text = resources.getString(R.string.download_expiring_on, formatDateTime(expiringOn)),
        iconRes = ResidR.drawable.ic_info,
        tintColorRes = ResidR.color.reading_black,
        handleClicks = false,
    )

private fun SubscriptionStatus2.DrmStatus.contentUi(resources: Resources): DocumentRestrictionsModel =
    DocumentRestrictionsModel(
        text = contentTitle(resources),
        iconRes = drmDrawable(),
        tintColorRes = ResidR.color.reading_black,
        handleClicks = false,
    )

private fun SubscriptionStatus2.Throttled.linkUi(resources: Resources): DocumentRestrictionsModel {
    // A null availableOn falls back to the generic not-available text instead of a formatted date.
    val text = if (availableOn != null) {
        resources.getString(R.string.content_available_on, formatDateTime(availableOn!!))
    } else {
        resources.getString(R.string.content_not_available)
    }
    // Only this model sets handleClicks. The text is parsed as HTML in compact mode, so markup in either
    // string resource becomes spans instead of literal tags.
    return DocumentRestrictionsModel(
        text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT),
        iconRes = ResidR.drawable.ic_clock,
        tintColorRes = ResidR.color.reading_black,
        handleClicks = true,
    )
}

private fun SubscriptionStatus2.PlanMoveStatus.actionUi(resources: Resources): DocumentRestrictionsModel =
    DocumentRestrictionsModel(
        text = actionText(resources),
        iconRes = ResidR.drawable.ic_warning,
        tintColorRes = ResidR.color.reading_black,
        handleClicks = false,
    )

/**
 * Like placeholderUi, this text is fixed. It pairs the unknown-status string with the warning
 * icon.
 */
private fun emptyUi(resources: Resources): DocumentRestrictionsModel =
    DocumentRestrictionsModel(
        text = resources.getString(R.string.unknown_status),
        iconRes = ResidR.drawable.ic_warning,
        tintColorRes = ResidR.color.reading_black,
        handleClicks = false,
    )

private fun SubscriptionStatus2.ErrorStatus.unavailableUi(resources: Resources): DocumentRestrictionsModel =
    DocumentRestrictionsModel(
        text = message(resources),
        iconRes = messageDrawable(),
        tintColorRes = errorTintResId(),
        handleClicks = false,
    )

/**
 * UpdateApp and MigratedAudiobook count as informational and get the info icon. errorTintResId at
 * the same codes gives black instead of brand red, so the two lists must change together.
 */
private fun SubscriptionStatus2.ErrorStatus.messageDrawable(): Int =
    when (code) {
        AccessResult.AccessCode.UpdateApp,
        AccessResult.AccessCode.MigratedAudiobook -> ResidR.drawable.ic_info

        else -> ResidR.drawable.ic_arrow_drop_down
    }

private fun SubscriptionStatus2.ErrorStatus.errorTintResId(): Int =
    when (code) {
        AccessResult.AccessCode.UpdateApp,
        AccessResult.AccessCode.MigratedAudiobook -> ResidR.color.reading_black

        else -> ResidR.color.brand_red
    }

/**
 * Codes without their own branch, including any codes added to AccessCode, fall through to the
 * generic issue text.
 */
private fun SubscriptionStatus2.ErrorStatus.message(resources: Resources): String =
    when (code) {
        AccessResult.AccessCode.Unavailable -> resources.getString(R.string.content_not_available_short)
        AccessResult.AccessCode.Georestricted -> resources.getString(R.string.content_not_available_restricted)
        AccessResult.AccessCode.DeviceLimitReached -> resources.getString(R.string.content_not_available_device_limit_reached)
        AccessResult.AccessCode.UpdateApp -> {
            resources.getString(R.string.content_not_available_update_app)
        }
        AccessResult.AccessCode.MigratedAudiobook -> resources.getString(R.string.content_not_available_migrated_audiobook)
        else -> resources.getString(R.string.content_not_available_issue)
    }

/**
 * Only DrmActive uses the drop-down icon. The expired and expiring-in subtypes both get the clock
 * icon.
 */
private fun SubscriptionStatus2.DrmStatus.drmDrawable(): Int = when (this) {
    is SubscriptionStatus2.DrmStatus.DrmActive -> ResidR.drawable.ic_arrow_drop_down
    else -> ResidR.drawable.ic_clock
}

/**
 * remainingDays both chooses the plural form and fills the number, so 1 selects the singular
 * quantity form.
 */
private fun SubscriptionStatus2.DrmStatus.contentTitle(resources: Resources): String = when (this) {
    is SubscriptionStatus2.DrmStatus.DrmActive -> resources.getString(R.string.active_content)
    is SubscriptionStatus2.DrmStatus.DrmExpired -> resources.getString(R.string.expired_content)
    is SubscriptionStatus2.DrmStatus.DrmExpiringIn -> resources.getQuantityString(
        R.plurals.x_days_left,
        remainingDays,
        remainingDays,
    )
}

/**
 * The transition shows only a date, unlike the Expiring and Throttled texts, which use
 * formatDateTime.
 */
private fun SubscriptionStatus2.PlanMoveStatus.actionText(resources: Resources): String = when (this) {
    is SubscriptionStatus2.PlanMoveStatus.MoveToPlus ->
        resources.getString(R.string.content_not_available_tsm, formatDateOnly(transitionDate))
}
