/*
 * Turns an issue module into observable hero values: on each module change it copies the
 * document's thumbnail, publisher name, publisher blurb, title and saved flow into holders. It
 * then starts one coroutine that resolves the hero access label and keeps the follow flag and
 * button text in step with the module's follow flow. toggleFollow reads the current follow state
 * once, runs either the unfollow or the follow contract, and passes any shown message to the issue
 * tracker as a formatted string. toggleDocSaved passes the document id and repository settings to
 * the save confirmation contract. Injection runs in init, so the lateinit members are set once
 * construction finishes.
 */
package app.magazines.obnoren

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.badges.CatalogLabel3
import app.access2.AccessStateMapper
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import app.docs.filter.SaveConfirmation
import app.docs.filter.SaveConfirmation.SaveConfirmationParams
import app.documents.ThumbnailModel
import app.documents.fromDocument
import app.model.MessageState
import app.model.ObnoRenModuleEntity
import app.model.ModuleEntity
import app.model.ModuleType
import app.model.ViewSource
import app.resources.AppResourceIds
import app.subscription.isMembershipContent
import app.di3.ServiceLocator
import app.ui.format.FlowLiveDataHolder
import follow2.FollowContract
import follow2.FollowContract.FollowInputParams
import follow2.FollowContract.FollowResult
import follow2.UnfollowContract
import follow2.UnfollowContract.UnfollowOutcome
import follow2.UnfollowContract.UnfollowInputParams
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import ui.issue.IssueViewModel

class ObnoRenWithArticleListViewModel(moduleContext: ReadingSessionController) :
    ModuleViewModel<ModuleEntity>() {

    private val mutableArticles = MutableLiveData<ThumbnailModel?>()
    val articles: LiveData<ThumbnailModel?> = mutableArticles
    private val mutableSubtitle = MutableLiveData<String?>()
    /**
     * Despite its name, title carries the publisher name; the document's own title goes to
     * heroTitle.
     */
    val title: LiveData<String?> = mutableSubtitle
    private val mutableHeroTitle = MutableLiveData<String?>()
    val heroTitle: LiveData<String?> = mutableHeroTitle
    private val mutableAuthor = MutableLiveData<String?>()
    /**
     * Holds the publisher's editorial blurb description, taken from the publisher and not from any
     * author field.
     */
    val author: LiveData<String?> = mutableAuthor
    private val mutableSaved = MutableLiveData<Boolean>()
    val saved: LiveData<Boolean> = mutableSaved
    private val mutableLoading = MutableLiveData<String>()
    /**
     * Holds the follow button text (following_label or follow_label), not a loading state.
     */
    val loading: LiveData<String> = mutableLoading
    private val itemEvents = FlowLiveDataHolder<Boolean?>()
    /**
     * Refilled from module.isSaved through setFlow on every load.
     */
    val events: FlowLiveDataHolder<Boolean?> = itemEvents
    private val mutableHeroItem = MutableLiveData<CatalogLabel3?>()
    val heroItem: LiveData<CatalogLabel3?> = mutableHeroItem
    private val heroModuleType = ModuleType.HERO_ISSUE_ITEM
    /**
     * The one coroutine per loaded module; it is replaced on each load so a previous module's
     * follow flow stops writing into these holders.
     */
    private var moduleJob: Job? = null
    private val moduleContext: ReadingSessionController = moduleContext

    @Inject
    lateinit var caseToToggleDocPrilaRix: SaveConfirmation
    @Inject
    lateinit var caseToUnfollowItem: UnfollowContract
    @Inject
    lateinit var caseToFollowItem: FollowContract
    @Inject
    lateinit var resources: Resources

    override fun onModuleChanged(module: ModuleEntity) {
        (module as ObnoRenModuleEntity)
        this.loadModule(module)
    }

    override val repository: ReadingSessionController get() {
        return this.moduleContext
    }

    override val moduleType: ModuleType get() {
        return this.heroModuleType
    }

    /**
     * Cast again on every access, so a controller that is not an IssueTracker fails only when a
     * message is reported.
     */
    private val castModuleContext: IssueViewModel.IssueTracker
        get() {
            return this.moduleContext as IssueViewModel.IssueTracker
        }

    init {
        ServiceLocator.get().inject(this)
    }

    /**
     * When the document or its publisher is null, the publisher name, blurb and title holders
     * become null.
     */
    protected fun loadModule(module: ObnoRenModuleEntity) {
        mutableArticles.value = fromDocument(module.document)
        mutableSubtitle.value = module.document?.publisher?.name
        mutableAuthor.value = module.document?.publisher?.editorialBlurb?.description
        mutableHeroTitle.value = module.document?.title
        this.itemEvents.setFlow(module.isSaved)
        // Cancelling before relaunching keeps two follow collectors from writing to mutableSaved
        // and mutableLoading at once.
        moduleJob?.cancel()
        moduleJob = viewModelScope.launch {
            // Stays null when the document is null; otherwise the label is derived from crosslink,
            // tier, unlock and membership values.
            mutableHeroItem.value = module.document?.let {
                AccessStateMapper.resolveAccessState(it.crosslinkFrom, it.catalogTier, it.isUnlocked, it.isMembershipContent)
            }
            // collectLatest does not return while the follow flow is active, so the hero item must
            // be set before it. Each emission updates the followed flag and the matching label
            // together, until viewModelScope is cancelled or another module is loaded.
            module.isFollowed.collectLatest { saved ->
                mutableSaved.value = saved
                // A null emission counts as not followed, so the button shows follow_label.
                mutableLoading.value = if (saved == true) {
                    resources.getString(AppResourceIds.following_label)
                } else resources.getString(
                    AppResourceIds.follow_label
                )
            }
        }
    }

    /** Follows the issue when it is not followed yet, otherwise unfollows it, and reports the resulting message. */
    fun toggleFollow() {
        // Each call launches its own coroutine, so two quick taps can run two contracts.
        viewModelScope.launch {
            // first() suspends until the follow flow emits, so the choice uses the module's live
            // state rather than mutableSaved.
            if ((module as ObnoRenModuleEntity).isFollowed.first() == true) {
                // A missing document sends id 0 to the contract.
                when (val outcome = caseToUnfollowItem.launch(
                        UnfollowInputParams((module as ObnoRenModuleEntity).document?.id ?: 0, ViewSource.ISSUE_PAGE)
                    )
                ) {
                    is UnfollowOutcome.ShowConfirmationScreen -> {
                        // Waits for the first result whose unfollowSucceeded is true; if the flow
                        // ends without one, result is null and no message is shown.
                        val result = outcome.result.filter { result ->
                                result.unfollowSucceeded
                            }.firstOrNull()
                        result?.displayResult?.let {
                            if (it is MessageState.ShowMessage) {
                                // reportError carries success messages too; every message from
                                // either branch goes through it.
                                castModuleContext.reportError(
                                    resources.getString(AppResourceIds.unfollow_success_message, it.displayText)
                                )
                            }
                        }
                    }

                    is UnfollowOutcome.UnfollowSuccess -> {
                        outcome.displayResult.let {
                            if (it is MessageState.ShowMessage) {
                                castModuleContext.reportError(
                                    resources.getString(AppResourceIds.unfollow_success_message, it.displayText)
                                )
                            }
                        }
                    }

                    is UnfollowOutcome.UnfollowFailure -> {
                        outcome.displayResult.let {
                            if (it is MessageState.ShowMessage) {
                                castModuleContext.reportError(
                                    resources.getString(AppResourceIds.unfollow_failure_message, it.displayText)
                                )
                            }
                        }
                    }

                    else -> {
                    }
                }
            } else {
                // Follow path, taken when the first follow value is false or null.
                when (val result = caseToFollowItem.launch(
                        FollowInputParams((module as ObnoRenModuleEntity).document?.id ?: 0, ViewSource.ISSUE_PAGE)
                    )) {
                    is FollowResult.FollowSuccess -> {
                        result.displayResult.let {
                            if (it is MessageState.ShowMessage) {
                                castModuleContext.reportError(
                                    resources.getString(AppResourceIds.follow_success_message, it.displayText)
                                )
                            }
                        }
                    }

                    is FollowResult.FollowFailure -> {
                        result.displayResult.let {
                            if (it is MessageState.ShowMessage) {
                                castModuleContext.reportError(
                                    resources.getString(AppResourceIds.follow_failure_message, it.displayText)
                                )
                            }
                        }
                    }

                    is FollowResult.CrosslinkFailed ->
                        castModuleContext.reportError(
                            resources.getString(AppResourceIds.follow_crosslink_failed_message)
                        )

                    // A plain crosslink result shows no message.
                    FollowResult.Crosslink -> Unit
                }
            }
        }
    }

    /**
     * No current saved state is checked here; the contract is given only the id (0 without a
     * document) and settings.
     */
    fun toggleDocSaved() {
        viewModelScope.launch {
            caseToToggleDocPrilaRix.launch(
                SaveConfirmationParams.ByDocIdParams(
                    (module as ObnoRenModuleEntity).document?.id ?: 0,
                    repository.settings
                )
            )
        }
    }
}
