/*
 * Runs a non-cancellable dialog shown on leaving the audio player, which asks whether to follow
 * and/or save a document. The host calls ensureDialogContent first. It parses the document id and
 * exit type from the arguments, fills the title, body and button texts, and reports whether there
 * is anything to show. The button callbacks and onDialogClosed then read the stored documentId and
 * exitType, start the matching follow, save or refusal use case on a new main-thread coroutine,
 * and navigate back. Dependencies come from ServiceLocator in init, so they are set before any of
 * these calls.
 */
package com.solvirel.presentationia.audioplayer

import android.content.res.Resources
import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import app.notes.toDisplayName
import app.document.state.DocumentTypeState
import follow2.FollowContract
import app.di3.ServiceLocator
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.docs.filter.SaveOutcome
import app.docs.filter.SaveSource
import app.model.AnalyticsParam
import app.model.PageName
import app.model.ReaderEventKey
import app.model.ViewSource
import kotlinx.coroutines.CompletableDeferred
import app.discovery.events.NavigationHandler
import res.Rproducts
import app.unfollow.DocumentActions

class AudioExitDialogPresenter(
    contextProvider: SolvirelDialogPresenter.ContextProvider
) : SolvirelDialogPresenter.Default(contextProvider) {

    override val titleText: String?
        get() = title

    override val bodyText: String?
        get() = message

    override val positiveButtonText: String?
        get() = positiveButtonTextValue

    override val secondaryButtonText: String?
        get() = negativeButtonTextValue

    override val tertiaryButtonText: String?
        get() = closeButtonText

    override val isCancellable: Boolean
        get() = isDismissable

    private var title: String? = null
    private var message: String? = null
    private var positiveButtonTextValue: String? = null
    private var negativeButtonTextValue: String? = null
    /**
     * Resolved once at construction from the activity. It stays null if no activity is attached at
     * that moment, and it is never reassigned.
     */
    private val closeButtonText: String? =
        contextProvider.activity?.getString(Rproducts.string.recommendations_didnt_load_try_asynchronous_reload)
    /**
     * Always false, so isCancellable reports the dialog as not cancellable.
     */
    private val isDismissable: Boolean = false

    /**
     * Set by ensureDialogContent once the id parses. While it is null, every action and
     * onDialogClosed does nothing, including navigation.
     */
    private var documentId: Int? = null
    /**
     * Readable from outside, but only ensureDialogContent assigns it. It is null when the argument
     * names no ExitAction.
     */
    var exitType: ExitAction? = null
        private set

    @Inject
    public override lateinit var resources: Resources

    @Inject
    lateinit var caseToAddDocPrilaRix: SaveOutcome

    @Inject
    lateinit var caseToNavigateSimpleDestination: NavigationHandler

    @Inject
    lateinit var caseToFollowItem: FollowContract

    @Inject
    lateinit var caseToRefuseToFollowItem: DocumentActions

    @Inject
    lateinit var caseToGetDocumentType: DocumentTypeState

    @Inject
    lateinit var caseToRefuseToSaveDocumentToLibrary: SaveSource

    init {
        // Runs after the property initializers above and fills the lateinit fields that
        // ensureDialogContent and the actions use. The SAVE branch needs resources in particular.
        ServiceLocator.get().inject(this)
    }

    // Fills in the dialog texts for the requested exit type; yields false when the dialog has nothing to show
    override suspend fun ensureDialogContent(): CompletableDeferred<Boolean> {
        val arguments = arguments ?: return CompletableDeferred(false)
        // The id may arrive as any type. It is turned into text and then parsed, so 42 or "42"
        // give 42, while "4.2" or "abc" end with false.
        val documentId = arguments.get(ReaderEventKey.DOC_ID.value)?.toString() ?: return CompletableDeferred(
            false
        )
        val docId = documentId.toIntOrNull() ?: return CompletableDeferred(false)
        // Stored before the exit type is checked, so it stays set even when the method later
        // yields false.
        this.documentId = docId

        // Matches the argument text against enum names exactly and case-sensitively. "SAVE"
        // selects SAVE, while "save" or a missing value leaves exitType null and ends in the else
        // branch.
        this.exitType = ExitAction.values()
            .firstOrNull {
                this.arguments?.get(AnalyticsParam.EXIT_DIALOG_TYPE.value)?.toString() == it.name
            }

        when (exitType) {
            ExitAction.FOLLOW_AND_SAVE -> {
                setTitle(contextProvider.activity?.getString(Rproducts.string.follow_author_want_alert))
                setMessage(contextProvider.activity?.getString(Rproducts.string.follow_author_want_alert_description))

                setPositiveButtonText(contextProvider.activity?.getString(Rproducts.string.follow_cta_button))
                // Only this branch sets a secondary button text.
                setNegativeButtonText(contextProvider.activity?.getString(Rproducts.string.fdm_dontFollow_fdm))

                return CompletableDeferred(true)
            }
            ExitAction.FOLLOW -> {
                setTitle(contextProvider.activity?.getString(Rproducts.string.want_follow_author))
                setMessage(contextProvider.activity?.getString(Rproducts.string.want_follow_author_description))
                setPositiveButtonText(contextProvider.activity?.getString(Rproducts.string.follow_from_reader_exit_alert_primary_cta))

                return CompletableDeferred(true)
            }
            ExitAction.SAVE -> {
                // Suspends on the document type lookup. Any result other than Success hides the
                // dialog.
                when (val response = caseToGetDocumentType.launch(docId)) {
                    is DocumentTypeState.DocumentTypeResult.Success -> {
                        // The localized type name is passed as the format argument of the title
                        // string.
                        val title = response.documentType.toDisplayName(resources)
                        setTitle(
                            contextProvider.activity?.getString(Rproducts.string.want_save_document_type, title)
                        )
                        setMessage(contextProvider.activity?.getString(Rproducts.string.want_save_document_type_description))
                        setPositiveButtonText(contextProvider.activity?.getString(Rproducts.string.save_from_reader_exit_alert_primary_cta))

                        return CompletableDeferred(true)
                    }
                    else -> {
                        return CompletableDeferred(false)
                    }
                }
            }
            else -> {
                return CompletableDeferred(false)
            }
        }
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setMessage(message: String?) {
        this.message = message
    }

    fun setPositiveButtonText(text: String?) {
        positiveButtonTextValue = text
    }

    fun setNegativeButtonText(text: String?) {
        negativeButtonTextValue = text
    }

    override fun onDialogClosed() {
        documentId?.let { docId ->
            when (exitType) {
                ExitAction.FOLLOW -> {
                    // A new scope is created on each call and not kept, so nothing in this class
                    // cancels the coroutine. Navigation runs only after the follow call returns,
                    // since both calls share the coroutine.
                    CoroutineScope(Dispatchers.Main).launch {
                        caseToFollowItem.launch(
                            FollowContract.FollowInputParams(
                                docId,
                                ViewSource.AUDIO_PLAYER
                            )
                        )
                        caseToNavigateSimpleDestination.launch(NavigationDestinations.ReturnBackUpSiteMap())
                    }
                }

                // Both types save on close. FOLLOW_AND_SAVE does not also follow here.
                ExitAction.FOLLOW_AND_SAVE,
                ExitAction.SAVE -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        caseToAddDocPrilaRix.launch(
                            SaveOutcome.SavedOutcome.SavedByDocId(
                                docId = docId,
                                ableToShowRatingDialog = false,
                                saveLibrarySource = PageName.reader_exit_prompt
                            )
                        )
                        caseToNavigateSimpleDestination.launch(NavigationDestinations.ReturnBackUpSiteMap())
                    }
                }
                else -> {
                    // With no matching exit type the dialog still navigates back, as long as an id
                    // was stored.
                    CoroutineScope(Dispatchers.Main).launch {
                        caseToNavigateSimpleDestination.launch(NavigationDestinations.ReturnBackUpSiteMap())
                    }
                }
            }
        }
    }

    /**
     * Saves the parsed id for SAVE and follows it for every other exitType, then navigates back.
     */
    override fun onPrimaryAction() {
        documentId?.let { docId ->
            CoroutineScope(Dispatchers.Main).launch {
                if (exitType == ExitAction.SAVE) {
                    caseToAddDocPrilaRix.launch(
                        SaveOutcome.SavedOutcome.SavedByDocId(
                            docId = docId,
                            ableToShowRatingDialog = false,
                            saveLibrarySource = PageName.reader_exit_prompt
                        )
                    )
                } else {
                    caseToFollowItem.launch(
                        FollowContract.FollowInputParams(
                            docId,
                            ViewSource.AUDIO_PLAYER
                        )
                    )
                }

                // Navigation waits for the save or follow call above to finish, because both run
                // in the same coroutine.
                caseToNavigateSimpleDestination.launch(NavigationDestinations.ReturnBackUpSiteMap())
            }
        }
    }

    override fun onSecondaryAction() {
        documentId?.let { docId ->
            CoroutineScope(Dispatchers.Main).launch {
                when (exitType) {
                    // Declines both prompts. The refusal to follow is recorded before the refusal
                    // to save.
                    ExitAction.FOLLOW_AND_SAVE -> {
                        caseToRefuseToFollowItem.launch(DocumentActions.DocumentAction.ForDocument(docId))
                        caseToRefuseToSaveDocumentToLibrary.launch(
                            SaveSource.Source.ForDocument(docId, PageName.reader_exit_prompt)
                        )
                    }

                    ExitAction.FOLLOW -> {
                        caseToRefuseToFollowItem.launch(DocumentActions.DocumentAction.ForDocument(docId))
                    }

                    ExitAction.SAVE -> {
                        caseToRefuseToSaveDocumentToLibrary.launch(
                            SaveSource.Source.ForDocument(docId, PageName.reader_exit_prompt)
                        )
                    }
                    else -> {}
                }
                // Reached for every exit type, null included, so the secondary button leaves the
                // screen whenever an id was stored.
                caseToNavigateSimpleDestination.launch(NavigationDestinations.ReturnBackUpSiteMap())
            }
        }
    }

    /**
     * Constant names must match the EXIT_DIALOG_TYPE argument text exactly. Renaming a constant
     * changes which argument values are accepted.
     */
    enum class ExitAction {
        FOLLOW_AND_SAVE,
        FOLLOW,
        SAVE
    }
}
