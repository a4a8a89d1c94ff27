/*
 * Turns each client empty-state entity into a title, a subtitle, an optional action label and an
 * integer, held as observable values for a UI to bind to. onModuleChanged hands every new entity
 * to applyModuleState, which runs its emptyStateType through four private mappers and writes the
 * results into private MutableLiveData exposed read-only. The init block injects resources and the
 * logger through the ServiceLocator, so both are set before any state can be applied.
 */
package app.emptystate

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import logging.Logger2
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import app.di3.ServiceLocator
import app.model.ClientEmptyStateEntity
import app.model.ContentState
import app.model.ModuleType
import app.resources.R
import javax.inject.Inject

class EmptyStateViewModel(val moduleContext: ReadingSessionController) :
    ModuleViewModel<ClientEmptyStateEntity>() {

    companion object {}

    /**
     * Hands the base class the same ReadingSessionController that came in through the constructor.
     */
    override val repository: ReadingSessionController get() = moduleContext

    override val moduleType: ModuleType = ModuleType.CLIENT_EMPTY_STATE

    @Inject
    lateinit var presenter: Logger2

    @Inject
    lateinit var resources: Resources

    private val _title = MutableLiveData<String>()
    val title: LiveData<String> = _title

    private val _subtitle = MutableLiveData<String?>()
    val subtitle: LiveData<String?> = _subtitle

    private val _actionLabel = MutableLiveData<String?>()
    val actionLabel: LiveData<String?> = _actionLabel

    /**
     * Starts at 0 and keeps that value until the first state is applied; after that it holds
     * whatever visibilityOf returns.
     */
    private val _visibility = MutableLiveData(0)
    val visibility: LiveData<Int> = _visibility

    init {
        // The mappers read the lateinit resources, so this injection has to finish before the
        // first onModuleChanged call, or the read throws UninitializedPropertyAccessException.
        ServiceLocator.get().inject(this)
    }

    override fun onModuleChanged(state: ClientEmptyStateEntity) {
        applyModuleState(state)
    }

    protected fun applyModuleState(module: ClientEmptyStateEntity) {
        _title.value = titleOf(module.emptyStateType)
        _subtitle.value = subtitleOf(module.emptyStateType)
        _actionLabel.value = actionLabelOf(module.emptyStateType)
        _visibility.value = visibilityOf(module.emptyStateType)
    }

    fun checkActionState() {
        // The result is not used yet
        val isContentLoaded = module.emptyStateType is ContentState.ContentLoaded
    }

    /**
     * None of the four mappers has an else branch, so the compiler requires them to be exhaustive;
     * a new ContentState subtype needs a branch in each of them.
     */
    private fun titleOf(contentState: ContentState): String = when (contentState) {
        is ContentState.ContentLoaded -> resources.getString(R.string.empty_state_title)
    }

    private fun subtitleOf(contentState: ContentState): String = when (contentState) {
        is ContentState.ContentLoaded -> resources.getString(R.string.empty_state_sub_title_default)
    }

    private fun actionLabelOf(contentState: ContentState): String? = when (contentState) {
        is ContentState.ContentLoaded -> null
    }

    private fun visibilityOf(contentState: ContentState): Int = when (contentState) {
        is ContentState.ContentLoaded -> R.drawable.ic_empty_state
    }
}
