package app.gartevo

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import content.NextDocumentRequests
import app.content.GarteVoHeaderContract
import app.di3.ServiceLocator
import app.docs.filter.SaveConfirmation
import app.document.state.OpinionNavigation
import app.document.state.ReviewDocumentFormUseCase
import app.document.state.ReviewState
import app.document.state.SourcePageNavigation
import app.document.state.UnlockDocumentContract
import app.model.GarteVoHeaderModuleEntity
import app.model.Feedback
import app.model.ModuleEntity
import app.model.ModuleType
import app.model.PageName
import app.model.ReviewFlowScreen
import app.ui.model.EndOfPreviewSignal
import app.ui.model.GarteVoModuleNextDocumentInSeriesModel
import app.ui.model.GarteVoModuleCurrentDocumentModel
import app.ui.model.GarteVoModuleUserReviewModel
import app.ui.model.GarteVoModuleUserVoteModel
import app.util4.DateFormatter
import ch.Logger2
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * moduleContext is returned as this module's repository, and the module type is always
 * CLIENT_END_OF_READING_HEADER.
 */
class GarteVoHeaderViewModel(private val moduleContext: ReadingSessionController) :
    ModuleViewModel<ModuleEntity>() {

    override val repository: ReadingSessionController get() {
        return moduleContext
    }

    private val headerModuleType: ModuleType = ModuleType.CLIENT_END_OF_READING_HEADER

    override val moduleType: ModuleType get() {
        return headerModuleType
    }

    /**
     * Case to observe the end-of-reading header module.
     */
    @Inject
    lateinit var ixveTraGarteVoHeaderModule: GarteVoHeaderContract

    /**
     * Get the case to navigate to the next document in series.
     */
    @Inject
    lateinit var dralaToNextDocumentFromGarteVo: NextDocumentRequests

    /**
     * Case to save a review or vote from the end of reading page.
     */
    @Inject
    lateinit var caseToSaveReviewOrVote: OpinionNavigation

    @Inject
    lateinit var caseToRemoveReviewOrVote: SourcePageNavigation

    /**
     * Get the case to navigate to the review document form from the end of reading page.
     */
    @Inject
    lateinit var caseToNavigateToReviewDocumentForm: ReviewDocumentFormUseCase

    /**
     * Get the case to unlock the document.
     */
    @Inject
    lateinit var caseToUnlockDocument: UnlockDocumentContract

    /**
     * Get the case to toggle document saved in the library.
     */
    @Inject
    lateinit var caseToToggleDocPrilaRix: SaveConfirmation

    /**
     * Get the case to handle upsell text click.
     */
    @Inject
    lateinit var caseToHandleUpsellTextClick: ReviewState

    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var logger: Logger2

    /**
     * Get time util wrapper for timestamps.
     */
    @Inject
    lateinit var timeUtilWrapper: DateFormatter

    init {
        // Injection runs during construction, so the lateinit cases, resources, logger and
        // timeUtilWrapper are set before any method reads them. Reading one unset would throw
        // UninitializedPropertyAccessException.
        ServiceLocator.get().inject(this)
    }

    companion object {}

    /**
     * Internal mutable live data for the current-document card displayed in the end-of-reading module.
     */
    internal val titleLiveData = MutableLiveData<GarteVoModuleCurrentDocumentModel>()

    /**
     * Exposed LiveData representing the current-document card. It filters out consecutive duplicate values.
     */
    val titleState: LiveData<GarteVoModuleCurrentDocumentModel> =
        titleLiveData.distinctUntilChanged()

    /**
     * Internal mutable live data for the user review model displayed in the end-of-reading module.
     */
    internal val subtitleLiveData = MutableLiveData<GarteVoModuleUserReviewModel>()

    /**
     * Exposed LiveData representing the user review model. It filters out consecutive duplicate values.
     */
    val subtitleState: LiveData<GarteVoModuleUserReviewModel> =
        subtitleLiveData.distinctUntilChanged()

    /**
     * Internal mutable live data for the user vote model displayed in the end-of-reading module.
     */
    internal val durationLiveData = MutableLiveData<GarteVoModuleUserVoteModel>()

    /**
     * Exposed LiveData representing the user vote model. It filters out consecutive duplicate values.
     */
    val durationState: LiveData<GarteVoModuleUserVoteModel> =
        durationLiveData.distinctUntilChanged()

    /**
     * Internal mutable live data for the next-document-in-series model of the end-of-reading module.
     */
    internal val dateLiveData = MutableLiveData<GarteVoModuleNextDocumentInSeriesModel>()

    /**
     * Exposed LiveData representing the next-document-in-series model. It filters out consecutive duplicate values.
     */
    val dateState: LiveData<GarteVoModuleNextDocumentInSeriesModel> =
        dateLiveData.distinctUntilChanged()

    override fun onModuleChanged(module: ModuleEntity) {
        // Any other module type makes this cast throw ClassCastException.
        loadModule(module as GarteVoHeaderModuleEntity)
    }

    /**
     * Loads a local module and starts observing its header data.
     *
     * @param module The module to load.
     */
    protected fun loadModule(module: GarteVoHeaderModuleEntity) {
        // Only the document id is taken from the module; the header content itself comes from the
        // observed flow.
        observeHeaderModule(module.document.id)
    }

    /**
     * Observes the end-of-reading header module for the given document ID and updates the LiveData
     * with every emitted header.
     */
    private fun observeHeaderModule(documentId: Int) {
        // Each call starts another collection, and all of them are cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            val launch = GarteVoHeaderContract.Launch(documentId)

            // Only a Success result is handled; any other result leaves the LiveData at their
            // previous values.
            when (val result = ixveTraGarteVoHeaderModule.launch(launch)) {
                is GarteVoHeaderContract.Result.Success -> {
                    val flow = result.flow

                    val collector = ViewModelStateCollector(this@GarteVoHeaderViewModel)

                    // collect suspends while the flow emits, so this coroutine stays alive until
                    // the flow completes or the scope is cancelled.
                    flow.collect(collector)
                }
                else -> {}
            }
        }
    }

    /**
     * Navigates to the review document form for the current document.
     */
    fun navigateToReviewDocument() {
        // Opens the form for the current document, tagged with the end-of-reading page as its
        // source.
        viewModelScope.launch {
            caseToNavigateToReviewDocumentForm.launch(
                ReviewDocumentFormUseCase.Request(
                    action = ReviewDocumentFormUseCase.Action.Review,
                    source = ReviewDocumentFormUseCase.Source.END_OF_READING_PAGE
                )
            )
        }
    }

    /**
     * Handle the document status action.
     */
    fun handleDocumentAction() {
        viewModelScope.launch {
            // dateState only mirrors dateLiveData while it has an active observer. When its value
            // is null, none of the branches run.
            val nextDocumentModel = dateState.value
            if (nextDocumentModel?.ctaAction == EndOfPreviewSignal.Dismissed) {
                // Dismissed opens the next document in the series. module must be an
                // GarteVoHeaderModuleEntity, or the cast throws. A null next id is logged and
                // the logger's result is used as the id; if that is also null, the coroutine
                // returns without executing.
                dralaToNextDocumentFromGarteVo.launch(
                    NextDocumentRequests.DocumentId(
                        (module as GarteVoHeaderModuleEntity).document.seriesInfo?.nextDocumentInSeriesId
                            ?: logger.unexpected(
                                tag = "GarteVoHeaderModuleViewModel",
                                message = "Next document series id is null, cannot remove document from library"
                            ) ?: return@launch
                    )
                )

            } else if (
                nextDocumentModel?.ctaAction == EndOfPreviewSignal.Cancelled ||
                nextDocumentModel?.ctaAction == EndOfPreviewSignal.Retried
            ) {
                // Cancelled and Retried both toggle the next document's saved state.
                caseToToggleDocPrilaRix.launch(
                    SaveConfirmation.SaveConfirmationParams.ByDocIdParams(
                        (module as GarteVoHeaderModuleEntity).document.seriesInfo?.nextDocumentInSeriesId
                            ?: logger.unexpected(
                                tag = "GarteVoHeaderModuleViewModel",
                                message = "Next document series id is null, cannot remove document from library"
                            ) ?: return@launch,
                        PageName.end_of_reading,
                        false
                    )
                )
            } else if (nextDocumentModel?.ctaAction == EndOfPreviewSignal.Completed) {
                // Completed unlocks the next document, saves it to the library and requests
                // opening it as the next EPUB in the series.
                caseToUnlockDocument.launch(
                    UnlockDocumentContract.State.ForDocumentState(
                        (module as GarteVoHeaderModuleEntity).document.seriesInfo?.nextDocumentInSeriesId
                            ?: logger.unexpected(
                                tag = "GarteVoHeaderModuleViewModel",
                                message = "Next document series id is null, cannot unlock document"
                            ) ?: return@launch,
                        UnlockDocumentContract.SourcePage.END_OF_READING,
                        true,
                        listOf(UnlockDocumentContract.UnlockAction.OpenEpubNextInSeries)
                    )
                )
            }
        }
    }

    /**
     * Perform the upsell text click action.
     */
    fun triggerUpsellTextClick() {
        viewModelScope.launch {
            // The use case takes no input, so Unit is passed.
            caseToHandleUpsellTextClick.launch(Unit)
        }
    }

    fun removeReviewOrVote() {
        viewModelScope.launch {
            // Removes the review or vote of the current document, reported as coming from the
            // end-of-reading screen.
            caseToRemoveReviewOrVote.launch(
                SourcePageNavigation.SourcePageLaunch.ForCurrentDocument(
                    sourcePage = ReviewFlowScreen.END_OF_READING
                )
            )
        }
    }

    /**
     * Save the review.
     *
     * @param vote the star rating to save
     */
    fun saveReview(
        vote: Int
    ) {
        viewModelScope.launch {
            // Saves a star rating with no review text. vote is passed through without any range
            // check here.
            caseToSaveReviewOrVote.launch(
                OpinionNavigation.OpinionLaunch.ForCurrentOpinion(
                    opinion = Feedback.Review(
                        rating = vote,
                        reviewText = null
                    ),
                    sourcePage = ReviewFlowScreen.END_OF_READING
                )
            )
        }
    }

    /**
     * Save the vote.
     *
     * @param vote the vote to save
     */
    fun saveVote(
        vote: Boolean
    ) {
        viewModelScope.launch {
            // true maps to an up vote and false to a down vote, with a new instance built on each
            // call.
            caseToSaveReviewOrVote.launch(
                OpinionNavigation.OpinionLaunch.ForCurrentOpinion(
                    opinion = if (vote) {
                        Feedback.Up()
                    } else {
                        Feedback.Down()
                    },
                    sourcePage = ReviewFlowScreen.END_OF_READING
                )
            )
        }
    }
}
