/*
 * Presents a confirmation dialog before a document unlock and then performs that unlock.
 * ensureDialogContent reads the document id, source page and unlock actions from the dialog
 * arguments and passes the id and page to ixveTraConfirmation. The upsell result it gets back sets
 * the title and body text. The three handlers read docId, sourcePage and unlockActions for
 * analytics and for the unlock call, so they rely on ensureDialogContent having assigned them
 * first. The handlers run their work in coroutines on scope.
 */
package com.solvirel.presentationia.reader

import app.document.state.PageRequest
import app.document.state.UnlockDocumentContract
import app.model.ReaderEventKey
import app.model.SubscriptionState2
import app.model.UnlockModalEventKey
import app.subscription.DateUtils
import app.analytics.events.CustomEventTracking
import app.di3.ServiceLocator
import app.resources.AppResourceIds
import res.ResType
import logging.Logger
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import com.solvirel.presentationia.document.toButtonLabel
import component.compose.DialogButtonStyle
import android.widget.Toast
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Presenter for the unlock confirmation dialog. Shows a message confirming the action and allowing the
 * user to cancel the action or proceed with unlocking the document.
 */
class UnlockConfirmationDialogPresenter(contextProvider: SolvirelDialogPresenter.ContextProvider) :
    SolvirelDialogPresenter.ComposeComponent(contextProvider) {

    /**
     * Used to log an error when the dialog content cannot be built, and a warning when another
     * confirmation is already on screen.
     */
    @Inject
    lateinit var logger: Logger
    /**
     * Launched once per ensureDialogContent call with the document id and source page; its result
     * alone decides whether the dialog gets content.
     */
    @Inject
    lateinit var ixveTraConfirmation: PageRequest
    /**
     * Run from onDialogClosed with the parsed unlock actions; the event it returns chooses which
     * toast message is shown.
     */
    @Inject
    lateinit var caseToUnlockDocument: UnlockDocumentContract
    @Inject
    lateinit var caseToLogEvent: CustomEventTracking
    /**
     * Assigned only in ensureDialogContent; the handlers read it, so calling one before that
     * succeeds throws UninitializedPropertyAccessException.
     */
    lateinit var sourcePage: UnlockDocumentContract.SourcePage
    /**
     * Parsed from a JSON list argument; whether it contains Download changes both the title and
     * the analytics cta value.
     */
    lateinit var unlockActions: List<UnlockDocumentContract.UnlockAction>
    private var isCompactValue: Boolean = false
    private var bodyTextValue: String? = null
    /**
     * A notNull delegate, so reading docId before ensureDialogContent assigns it throws
     * IllegalStateException.
     */
    override var docId: Int by Delegates.notNull<Int>()
    /**
     * Read from resources when the object is built and null if resources are absent;
     * ensureDialogContent replaces it through setTitle.
     */
    private var titleTextValue: String? = resources?.getString(AppResourceIds.unlockConfirmationTitle)
    private val buttonStyleValue = DialogButtonStyle.CTA
    private val positiveButtonTextValue: String? = resources?.getString(AppResourceIds.unlockConfirmationPositiveButton)
    private val tertiaryButtonTextValue: String? = resources?.getString(AppResourceIds.unlockConfirmationTertiaryButton)

    init {
        // Runs before any member function, so the lateinit injected fields are set before
        // ensureDialogContent or a handler uses them.
        ServiceLocator.get().inject(this)
    }

    override val isCompact: Boolean get() = isCompactValue

    override val titleText: String? get() = titleTextValue

    override val bodyText: String? get() = bodyTextValue

    override val buttonStyle: DialogButtonStyle get() = buttonStyleValue

    override val positiveButtonText: String? get() = positiveButtonTextValue

    override val tertiaryButtonText: String? get() = tertiaryButtonTextValue

    fun setMessage(value: String?) {
        bodyTextValue = value
    }

    fun setTitle(value: String?) {
        titleTextValue = value
    }

    override suspend fun ensureDialogContent(): Deferred<Boolean> {
        // Each missing argument returns an already completed false result before the later fields
        // are assigned.
        docId = arguments?.getInt(ReaderEventKey.DOC_ID.value) ?: return CompletableDeferred(false)
        val sourceString = arguments?.getString(ReaderEventKey.UNLOCK_SOURCE.value) ?: return CompletableDeferred(false)
        // Json.decodeFromString throws on malformed input, and that exception is not caught here.
        Json.decodeFromString(UnlockDocumentContract.SourcePage.serializer(), sourceString).let {
            sourcePage = it ?: return CompletableDeferred(false)
        }
        val unlockActionString = arguments?.getString(ReaderEventKey.UNLOCK_ACTION.value) ?: return CompletableDeferred(false)
        Json.decodeFromString(ListSerializer(UnlockDocumentContract.UnlockAction.serializer()), unlockActionString).let {
            unlockActions = it ?: return CompletableDeferred(false)
        }

        // The returned value is either UpsellInfo or NoUpsell, and the when below branches on it.
        val upsellResult = ixveTraConfirmation.launch(PageRequest.Input(docId, sourcePage))
        when (upsellResult) {
            is PageRequest.UpsellResult.UpsellInfo -> {
                // If the actions include Download, the download title resource is used; otherwise
                // the upsell dialogTitle is turned into text through toButtonLabel, which gives
                // null when resources are null.
                setTitle(
                    if (unlockActions.contains(UnlockDocumentContract.UnlockAction.Download)) {
                        resources?.getString(AppResourceIds.unlockConfirmationDownloadTitle)
                    } else {
                        resources?.let { upsellResult.dialogTitle.toButtonLabel(it) }
                    }
                )
                // Only NeedsUnlock and DowngradingWithUnlocks produce content, and both build the
                // same message before handing over to the base class for the final result.
                when (val upsellText = upsellResult.documentUpsell?.upsellText) {
                    is SubscriptionState2.NeedsUnlock -> {
                        setMessage(
                            buildUnlockMessage(
                                upsellText.unlocksAvailable,
                                upsellText.refreshDateSeconds
                            )
                        )
                        return super.ensureDialogContent()
                    }
                    is SubscriptionState2.DowngradingWithUnlocks -> {
                        setMessage(
                            buildUnlockMessage(
                                upsellText.unlocksAvailable,
                                upsellText.refreshDateSeconds
                            )
                        )
                        return super.ensureDialogContent()
                    }
                    else -> {}
                }
            }
            // Logs an error and then falls through to the general error log and the false result
            // below.
            PageRequest.UpsellResult.NoUpsell -> {
                logger.error("UnlockConfirmationDialog", "Failed to load dialog")
            }
        }
        // Reached for NoUpsell, and also for UpsellInfo whose upsellText is null or any other
        // subscription state.
        logger.error("UnlockConfirmationDialog", "Unexpected upsell value: $upsellResult")
        return CompletableDeferred(false)
    }

    /**
     * The second part counts what remains after this unlock. For example, 3 available with a
     * refresh date gives the 3 plural string followed by the 2 plural string with the formatted
     * month and day; with 1 available the second part uses quantity 0.
     */
    private fun buildUnlockMessage(unlocksAvailable: Int, refreshDate: Int?): String {
        val string1 = resources?.getQuantityString(
            ResType.unlocksAvailable,
            unlocksAvailable,
            unlocksAvailable
        )
        // refreshDate is in seconds (callers pass refreshDateSeconds) and is widened to Long for
        // DateUtils.formatMonthDay; if it is null the wording without a date is used.
        val string2 = refreshDate?.let {
            resources?.getQuantityString(
                ResType.unlocksRemainingWithRefreshDate,
                unlocksAvailable - 1,
                unlocksAvailable - 1,
                DateUtils.formatMonthDay(refreshDate.toLong())
            )
        } ?: run {
            resources?.getQuantityString(
                ResType.unlocksRemaining,
                unlocksAvailable - 1,
                unlocksAvailable - 1
            )
        }

        return "$string1 $string2"
    }

    /**
     * Logs the button click first, then runs the unlock; both happen in order inside one coroutine
     * on scope.
     */
    override fun onDialogClosed() {
        scope.launch {
            caseToLogEvent.launch(CustomEventTracking.CustomEvent(
                "MODAL_ACTION",
                mapOf(
                    "action" to "click",
                    "modal_type" to UnlockModalEventKey.UNLOCK_MODAL_TYPE.value,
                    "page" to sourcePage.analyticsPage,
                    "doc_id" to docId,
                    "type" to UnlockModalEventKey.CLICK_TYPE_BUTTON.value,
                    "cta" to (if (unlockActions.contains(UnlockDocumentContract.UnlockAction.Download)) UnlockModalEventKey.CLICK_CTA_UNLOCK_DOWNLOAD else UnlockModalEventKey.CLICK_CTA_UNLOCK).value
                )
            ))
            // Passes the same unlockActions that were parsed from the arguments, so a Download
            // action is carried into the unlock request.
            val result = caseToUnlockDocument.launch(
                UnlockDocumentContract.State.ForDocumentState(
                    docId,
                    null,
                    false,
                    unlockActions,
                )
            )
            // Maps each result event to a toast message. ConfirmationShown leaves the coroutine
            // early instead of picking a message.
            val messageId = when (result) {
                is UnlockDocumentContract.Event.DocumentAvailable -> AppResourceIds.unlockSuccessMessage
                UnlockDocumentContract.Event.UnableToBeRedeemed -> AppResourceIds.unlockUnableToRedeemMessage
                UnlockDocumentContract.Event.Error -> AppResourceIds.unlockErrorMessage
                // Another confirmation is already active, so this dialog is dismissed without a
                // toast.
                UnlockDocumentContract.Event.ConfirmationShown -> {
                    logger.warn(
                        "UnlockConfirmationDialog",
                        "Unlock confirmation shown while already showing. Closing this one"
                    )
                    fragmentManager?.dismiss()
                    return@launch
                }
            }
            // The toast is shown only while an activity is still available; the dismiss below runs
            // either way.
            contextProvider.activity?.let {
                Toast.makeText(
                    it,
                    messageId,
                    Toast.LENGTH_LONG
                ).show()
            }
            fragmentManager?.dismiss()
        }
    }

    /**
     * Calls the base behaviour first, then logs the close event with the close type and close cta.
     */
    override fun onCancelled() {
        super.onCancelled()
        scope.launch {
            caseToLogEvent.launch(CustomEventTracking.CustomEvent(
                "MODAL_ACTION",
                mapOf(
                    "action" to "click",
                    "modal_type" to UnlockModalEventKey.UNLOCK_MODAL_TYPE.value,
                    "page" to sourcePage.analyticsPage,
                    "doc_id" to docId,
                    "type" to UnlockModalEventKey.CLICK_TYPE_CLOSE.value,
                    "cta" to UnlockModalEventKey.CLICK_CTA_CLOSE.value,
                )
            ))
        }
    }

    /**
     * Calls the base behaviour first, then logs a button click with the cancel cta, so it differs
     * from onDialogClosed only in the cta value.
     */
    override fun onSecondaryAction() {
        super.onSecondaryAction()
        scope.launch {
            caseToLogEvent.launch(CustomEventTracking.CustomEvent(
                "MODAL_ACTION",
                mapOf(
                    "action" to "click",
                    "modal_type" to UnlockModalEventKey.UNLOCK_MODAL_TYPE.value,
                    "page" to sourcePage.analyticsPage,
                    "doc_id" to docId,
                    "type" to UnlockModalEventKey.CLICK_TYPE_BUTTON.value,
                    "cta" to UnlockModalEventKey.CLICK_CTA_CANCEL.value,
                )
            ))
        }
    }
}
