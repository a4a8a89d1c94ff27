/*
 * Turns an unavailable-document module into one display string. When the module changes, its
 * document title and author name fill a message template from resources, and observers read the
 * result through text. Resources arrive by injection in the init block, so they must be set before
 * the first module is bound.
 */
package app.search.module

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import app.di3.ServiceLocator
import app.model.ModuleEntity
import app.model.ModuleType
import app.model.SearchDocumentUnavailableModuleEntity
import app.resources.AppResourceIds

class DocumentUnavailableModule(moduleContext: ReadingSessionController) :
    ModuleViewModel<ModuleEntity>() {

    init {
        ServiceLocator.get().inject(this)
    }

    override val moduleType = ModuleType.CLIENT_SEARCH_DOCUMENT_UNAVAILABLE
    lateinit var resources: Resources

    private val mutableText = MutableLiveData<String>()
    val text = mutableText as LiveData<String>

    override val repository = moduleContext

    override fun onModuleChanged(module: ModuleEntity) {
        // The cast throws if a module of any other entity type is passed in.
        bindModule(module as SearchDocumentUnavailableModuleEntity)
    }

    protected fun bindModule(unavailableModule: SearchDocumentUnavailableModuleEntity) {
        mutableText.value = resources.getString(
            AppResourceIds.documentUnavailableMessage,
            unavailableModule.documentTitle,
            unavailableModule.documentAuthorName
        )
    }
}
