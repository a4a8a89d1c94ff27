/*
 * Maps message severities and UI messages to Android resources. Three severity extensions each
 * pick one resource id for WARNING or ERROR. errorMessage resolves a UiMessage to its localized
 * string through the given Context. It fills a format argument from the extras Bundle for the two
 * messages that take one.
 */
package errors

import android.content.Context
import android.os.Bundle
import app.model.MediaParam
import app.model.MessageSeverity
import app.model.UiMessage
import app.resid.ColorIds
import app.resid.DrawableIds
import app.resources.AppResourceIds

/**
 * Returns a color id from ColorIds, not a text or drawable id: the warning or error severity
 * color.
 */
internal fun MessageSeverity.severityTitleRes(): Int {
  return when (this) {
    MessageSeverity.WARNING -> ColorIds.warningSeverityColor
    MessageSeverity.ERROR -> ColorIds.errorSeverityColor
  }
}

/**
 * Returns a drawable id from DrawableIds for the severity, not a string id.
 */
internal fun MessageSeverity.severityMessageRes(): Int {
  return when (this) {
    MessageSeverity.WARNING -> DrawableIds.warningSeverityDrawable
    MessageSeverity.ERROR -> DrawableIds.errorSeverityDrawable
  }
}

/**
 * Returns a text resource id from AppResourceIds for the severity.
 */
internal fun MessageSeverity.severityIconRes(): Int {
  return when (this) {
    MessageSeverity.WARNING -> AppResourceIds.warningSeverityText
    MessageSeverity.ERROR -> AppResourceIds.errorSeverityText
  }
}

/**
 * Returns null whenever context is null, because every branch goes through context?.getString.
 * extras is read only for INVALID_MODULE and READER_PROGRESS_RESTORED_FROM_ANOTHER_DEVICE, so
 * other callers may pass null. The when has no else branch, so each new UiMessage value needs its
 * own branch here before this compiles.
 */
internal fun UiMessage.errorMessage(context: Context?,
                                    extras: Bundle?): String? {
  return when (this) {
    UiMessage.READER_FAILED_TO_LOAD -> context?.getString(AppResourceIds.readerFailedToLoad)
    UiMessage.PLAYER_FAILED_TO_LOAD_SKIP_INTERVAL -> {
      context?.getString(AppResourceIds.playerFailedToLoadSkipInterval)
    }
    // The format argument is built from the ARGS string list in extras and passed through first().
    // When extras or that list is absent, null is passed as the argument.
    UiMessage.INVALID_MODULE -> context?.getString(AppResourceIds.invalidModule, extras?.getStringArrayList(MediaParam.ARGS.value)?.let { it.first() })
    UiMessage.DOCUMENT_REDEEM_SUCCESS -> {
      context?.getString(AppResourceIds.documentRedeemSuccess)
    }
    UiMessage.DOCUMENT_REDEEM_RECOVERABLE_FAILURE -> {
      context?.getString(AppResourceIds.documentRedeemRecoverableFailure)
    }
    UiMessage.DOCUMENT_REDEEM_UNRECOVERABLE_FAILURE -> {
      context?.getString(AppResourceIds.documentRedeemUnrecoverableFailure)
    }
    UiMessage.USER_ACCOUNT_DELETED -> {
      context?.getString(AppResourceIds.userAccountDeleted)
    }
    UiMessage.USER_BLOCKED_SUCCESS -> {
      context?.getString(AppResourceIds.userBlockedSuccess)
    }
    UiMessage.USER_BLOCKED_FAILURE -> {
      context?.getString(AppResourceIds.userBlockedFailure)
    }
    UiMessage.SHOW_PAYMENT_WEBVIEW_ERROR -> {
      context?.getString(AppResourceIds.paymentWebviewError)
    }
    UiMessage.SHOW_AI_ASSISTANT_ERROR -> {
      context?.getString(AppResourceIds.aiAssistantError)
    }
    UiMessage.SHOW_WEBVIEW_SEARCH_ERROR -> {
      context?.getString(AppResourceIds.webviewSearchError)
    }
    UiMessage.DOCUMENT_SAVED -> context?.getString(AppResourceIds.documentSaved)
    UiMessage.DOCUMENT_UNSAVED -> context?.getString(AppResourceIds.documentUnsaved)
    UiMessage.SOMETHING_WENT_WRONG -> context?.getString(AppResourceIds.somethingWentWrong)
    UiMessage.UNLOCK_GENERIC_ERROR -> context?.getString(AppResourceIds.unlockGenericError)
    UiMessage.SHOW_SUBSCRIPTION_PLAN_LIST_GENERIC_ERROR -> context?.getString(AppResourceIds.subscriptionPlanListGenericError)
    UiMessage.PLUS_SUBSCRIPTION_SUCCESS -> context?.getString(AppResourceIds.plusSubscriptionSuccess)
    UiMessage.STANDARD_SUBSCRIPTION_SUCCESS -> context?.getString(AppResourceIds.standardSubscriptionSuccess)
    UiMessage.PLUS_SUBSCRIPTION_SUCCESS_FROM_PREVIOUS -> context?.getString(AppResourceIds.plusSubscriptionSuccessFromPrevious)
    // STANDARD_SUBSCRIPTION_SUCCESS_FROM_PREVIOUS and STANDARD_SUBSCRIPTION_SUCCESS_FROM_LEGACY
    // share one string, standardSubscriptionSuccessFromExisting. The Plus variants each map to
    // their own string.
    UiMessage.STANDARD_SUBSCRIPTION_SUCCESS_FROM_PREVIOUS,
    UiMessage.STANDARD_SUBSCRIPTION_SUCCESS_FROM_LEGACY -> {
      context?.getString(AppResourceIds.standardSubscriptionSuccessFromExisting)
    }
    UiMessage.PLUS_SUBSCRIPTION_SUCCESS_FROM_LEGACY -> {
      context?.getString(AppResourceIds.plusSubscriptionSuccessFromLegacy)
    }
    UiMessage.LEGACY_SUBSCRIPTION_SUCCESS -> {
      context?.getString(AppResourceIds.legacySubscriptionSuccess)
    }
    UiMessage.REDOWNLOADING_SUCCESS -> context?.getString(AppResourceIds.redownloadingSuccess)
    UiMessage.REDOWNLOADING_FAILURE -> context?.getString(AppResourceIds.redownloadingFailure)
    UiMessage.APP_UPDATE_NO_UPDATES_AVAILABLE -> {
      context?.getString(AppResourceIds.appUpdateNoUpdatesAvailable)
    }
    UiMessage.APP_UPDATE_UNABLE_TO_REACH_SERVER -> {
      context?.getString(AppResourceIds.appUpdateUnableToReachServer)
    }
    // This uses the same argument lookup as INVALID_MODULE. With ARGS holding ["Tablet", "x"],
    // only "Tablet" is formatted in. Here and for INVALID_MODULE, an ARGS list that is present but
    // empty makes first() throw NoSuchElementException.
    UiMessage.READER_PROGRESS_RESTORED_FROM_ANOTHER_DEVICE -> context?.getString(AppResourceIds.readerProgressRestoredFromAnotherDevice, extras?.getStringArrayList(MediaParam.ARGS.value)?.let { it.first() })
    UiMessage.SLEEP_TIMER_ACTIVE -> context?.getString(AppResourceIds.sleepTimerActive)
    UiMessage.SLEEP_TIMER_CANCELED -> context?.getString(AppResourceIds.sleepTimerCanceled)
    UiMessage.BOOKMARK_ADDED -> context?.getString(AppResourceIds.bookmarkAdded)
    UiMessage.BOOKMARK_ADDED_ERROR -> context?.getString(AppResourceIds.bookmarkAddedError)
    UiMessage.DEEPLINK_DOCUMENT_DELETED -> context?.getString(AppResourceIds.deeplinkDocumentDeleted)
  }
}
