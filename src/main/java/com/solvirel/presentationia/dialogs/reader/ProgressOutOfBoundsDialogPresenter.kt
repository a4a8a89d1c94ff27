/*
 * Builds and drives a reader dialog shown when reading progress goes past what the document
 * allows. ensureDialogContent reads the dialog arguments, resolves a lock reason, a reader format
 * and a document id, and then fills the title, body and button texts for that case. These texts
 * are kept in private fields that the overridden text properties expose to the base alert dialog.
 * The same reason and format later choose what happens when the dialog closes: an account upsell,
 * an unlock flow, or navigation back. The close and button handlers depend on injected navigation
 * cases and on fields set during content loading, so ensureDialogContent must run successfully
 * before any of them.
 */
package com.solvirel.presentationia.dialogs.reader

import app.di3.ServiceLocator
import app.document.state.AccountFlowNavigation
import app.document.state.ReadingProgressNavigation
import app.document.state.UnlockDocumentContract
import app.discovery.events.NavigationHandler
import app.model.DocumentFormat
import app.model.DocumentLockReason
import app.model.PaywallTrigger
import app.model.ReaderEventKey
import app.model.ScreenName
import app.model.toReaderKind
import app.util4.DateFormatter
import ch.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

class ProgressOutOfBoundsDialogPresenter(
    contextProvider: SolvirelDialogPresenter.ContextProvider
) : SolvirelDialogPresenter.AlertDialog(contextProvider) {

    /**
     * Title, body and the first two button texts start as null and are only filled by
     * ensureDialogContent; a case that sets no text for a slot leaves it null.
     */
    private var title: String? = null
    private var message: String? = null
    private var positiveButtonTextValue: String? = null
    private var negativeButtonText: String? = null
    /**
     * Resolved once at construction from the current activity, so it is null when no activity is
     * available at that moment.
     */
    private val cancelButtonText: String? = contextProvider.activity?.getString(ai.solvirel.resources.R.string.out_of_bounds_tertiary_button)
    /**
     * Never changed after construction, so isCancellable always reports false.
     */
    private var cancelable = false

    /**
     * These lateinit fields are assigned only in ensureDialogContent; reading them before a
     * successful call throws, which is why onDialogClosed relies on that call having run first.
     */
    private lateinit var readerType: DocumentFormat
    private lateinit var progressOutOfBoundsReason: DocumentLockReason

    private var documentId: Int = -1

    @Inject
    lateinit var caseToResetReadingProgress: ReadingProgressNavigation

    @Inject
    lateinit var caseToNavigateToAccountUpsell: AccountFlowNavigation

    @Inject
    lateinit var caseToNavigateToSimpleDestination: NavigationHandler

    @Inject
    lateinit var caseToUnlockDocument: UnlockDocumentContract

    @Inject
    lateinit var logger: Logger2

    init {
        ServiceLocator.get().inject(this)
    }

    fun setPositiveButtonText(text: String?) {
        positiveButtonTextValue = text
    }

    fun setMessage(text: String?) {
        message = text
    }

    fun setNegativeButtonText(text: String?) {
        negativeButtonText = text
    }

    fun setTitle(text: String?) {
        title = text
    }

    override val positiveButtonText: String? get() {
        return positiveButtonTextValue
    }

    override val bodyText: String? get() {
        return message
    }

    override val secondaryButtonText: String? get() {
        return negativeButtonText
    }

    override val tertiaryButtonText: String? get() {
        return cancelButtonText
    }

    override val titleText: String? get() {
        return title
    }

    override val isCancellable: Boolean get() {
        return cancelable
    }

    /**
     * Loads the arguments, checks the three required values in order (reason, reader type,
     * document id), and returns a completed deferred: false as soon as one of them cannot be
     * resolved, true once the texts have been set.
     */
    override suspend fun ensureDialogContent(): Deferred<Boolean> {
        val bundle = arguments

        // The reason is matched by comparing each enum constant's name with the bundle string. For
        // example, "DOCUMENT_NEEDS_UNLOCK" resolves to that constant, while an unknown or absent
        // string gives null. In that case logMissing's result is used, and if that is also null
        // the method stops with false.
        progressOutOfBoundsReason = DocumentLockReason.values().firstOrNull() { it.name == bundle?.getString(ReaderEventKey.PROGRESS_OUT_OF_BOUNDS_REASON.value) }
            ?: logger.logMissing(TAG, "No reason detected for progress out of bounds dialog")
                ?: return CompletableDeferred(false)

        // Resolved the same way as the reason, by enum name, and it stops the method under the
        // same rule.
        readerType = DocumentFormat.values().firstOrNull() { it.name == bundle?.getString(ReaderEventKey.READER_TYPE.value) }
            ?: logger.logMissing(TAG, "No reader type detected for progress out of bounds dialog")
                ?: return CompletableDeferred(false)

        documentId = bundle?.getInt(ReaderEventKey.DOC_ID.value)
            ?: logger.logMissing(TAG, "No document ID detected for progress out of bounds dialog")
                ?: return CompletableDeferred(false)

        val documentTitle = bundle?.getString(ReaderEventKey.DOC_TITLE.value) ?: ""
        val context = contextProvider.activity

        // Each reason fills a different set of text slots. Reasons not listed here fall into the
        // empty branch, so they set no text but still return true.
        when (progressOutOfBoundsReason) {
            // Preview: the title and the positive button share one string, chosen by format (audio
            // or any other format). This case also sets the negative button.
            DocumentLockReason.DOCUMENT_IS_PREVIEW -> {
                when (readerType) {
                    DocumentFormat.AUDIO -> {
                        setTitle(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_audio_title))
                        setMessage(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_preview_audio_message))
                        setPositiveButtonText(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_audio_title))
                    }
                    else -> {
                        setTitle(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_book_title))
                        setMessage(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_preview_message))
                        setPositiveButtonText(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_book_title))
                    }
                }
                setNegativeButtonText(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_upgrade_negative_button))
            }
            // The available date is read as an Int and widened to Long before being formatted into
            // the message, together with the document title.
            DocumentLockReason.DOCUMENT_IS_THROTTLED_WITH_AVAILABLE_DATE -> {
                val availableDate = bundle?.getInt(ReaderEventKey.DOCUMENT_AVAILABLE_DATE.value) ?: 0
                setTitle(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_throttled_title))
                setMessage(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_throttled_date_message, documentTitle, DateFormatter().formatShortDate(availableDate.toLong())))
                setPositiveButtonText(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_throttled_button))
            }
            DocumentLockReason.DOCUMENT_IS_THROTTLED_WITHOUT_AVAILABLE_DATE -> {
                setTitle(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_throttled_title))
                setMessage(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_throttled_message, documentTitle))
                setPositiveButtonText(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_throttled_button))
            }
            // Plan upgrade sets only the title (by format), the message and the negative button;
            // the positive button is left unset.
            DocumentLockReason.DOCUMENT_NEEDS_PLAN_UPGRADE_TO_PLUS_V0 -> {
                setTitle(
                    when(readerType) {
                        DocumentFormat.AUDIO -> {
                            context?.getString(ai.solvirel.resources.R.string.out_of_bounds_audio_title)
                        }
                        else -> {
                            context?.getString(ai.solvirel.resources.R.string.out_of_bounds_book_title)
                        }
                    }
                )
                setMessage(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_plan_upgrade_message))
                setNegativeButtonText(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_upgrade_negative_button))
            }
            // Unlock case, traced with reason DOCUMENT_NEEDS_UNLOCK and format AUDIO: the unlock
            // audio title and message are set, then the unlock positive button and the negative
            // button.
            DocumentLockReason.DOCUMENT_NEEDS_UNLOCK -> {
                when (readerType) {
                    DocumentFormat.AUDIO -> {
                        setTitle(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_unlock_audio_title))
                        setMessage(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_unlock_audio_message))
                    }
                    else -> {
                        setTitle(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_unlock_title))
                        setMessage(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_unlock_message))
                    }
                }
                setPositiveButtonText(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_unlock_button))
                setNegativeButtonText(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_negative_button))
            }
            // The title is the same for both formats here; only the message differs. No positive
            // button is set.
            DocumentLockReason.DOCUMENT_NEEDS_UNLOCK_WITHOUT_UNLOCKS -> {
                when (readerType) {
                    DocumentFormat.AUDIO -> {
                        setTitle(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_no_unlocks_title))
                        setMessage(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_no_unlocks_audio_message))
                    }
                    else -> {
                        setTitle(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_no_unlocks_title))
                        setMessage(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_no_unlocks_message))
                    }
                }
                setNegativeButtonText(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_negative_button))
            }
            DocumentLockReason.GENERIC_REASON -> {
                setTitle(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_generic_title))
                setMessage(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_generic_message))
                setNegativeButtonText(context?.getString(ai.solvirel.resources.R.string.out_of_bounds_negative_button))
            }
            else -> {}
        }
        return CompletableDeferred(true)
    }

    /**
     * Runs in the presenter's scope and branches on the same reason resolved while loading the
     * content.
     */
    override fun onDialogClosed() {
        scope.launch {
            when (progressOutOfBoundsReason) {
                DocumentLockReason.DOCUMENT_IS_PREVIEW -> {
                    // For a preview, opens the account flow for this document with END_OF_PREVIEW
                    // as its source. The paywall trigger is the audiobook one for AUDIO and the
                    // book one for every other format.
                    caseToNavigateToAccountUpsell.launch(
                        AccountFlowNavigation.AccountFlowLaunch.FromDocument(
                            docId = documentId,
                            accountFlowSource = ScreenName.END_OF_PREVIEW,
                            accountFlowAction = when(readerType) {
                                DocumentFormat.AUDIO -> {
                                    PaywallTrigger.LISTEN_TO_AUDIOBOOK
                                }
                                else -> {
                                    PaywallTrigger.REDEEM_BOOK
                                }
                            }
                        )
                    )
                }
                DocumentLockReason.DOCUMENT_NEEDS_UNLOCK -> {
                    // Starts the unlock flow for this document with confirmation required and a
                    // reload requested afterwards. The source page is derived from the reader
                    // format.
                    caseToUnlockDocument.launch(
                        UnlockDocumentContract.State.ForDocumentState(
                            docId = documentId,
                            sourcePage = readerType.toReaderKind(),
                            needsConfirmation = true,
                            unlockActions = listOf(UnlockDocumentContract.UnlockAction.Reload)
                        )
                    )
                }
                // Closing a generic-reason dialog triggers no navigation.
                DocumentLockReason.GENERIC_REASON -> {}
                else -> {
                    caseToNavigateToSimpleDestination.launch(
                        NavigationDestinations.ReturnBackUpSiteMap()
                    )
                }
            }
        }
    }

    /**
     * The primary action always navigates back up the site map, whatever the reason.
     */
    override fun onPrimaryAction() {
        scope.launch {
            caseToNavigateToSimpleDestination.launch(
                NavigationDestinations.ReturnBackUpSiteMap()
            )
        }
    }

    /**
     * The secondary action resets reading progress; it takes no input, so Unit is passed. This is
     * the slot whose text comes from setNegativeButtonText.
     */
    override fun onSecondaryAction() {
        scope.launch {
            caseToResetReadingProgress.launch(
                Unit
            )
        }
    }

    companion object {
        /**
         * Tag passed to logMissing for every missing-argument log entry.
         */
        private const val TAG = "ProgressOutOfBoundsDialogPresenter"
    }
}
