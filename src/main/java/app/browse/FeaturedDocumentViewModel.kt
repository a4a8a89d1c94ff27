/*
 * Shows a featured-document module and opens its book page on request. The base ModuleViewModel
 * provides module, and every method here casts it to FeaturedDocumentModule. Any other module type
 * therefore throws ClassCastException. Display values reach the UI through postValue after the
 * repository has been asked to load the document.
 */
package app.browse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.docaction.DocumentNavigator
import app.documents.ThumbnailModel
import app.documents.fromDocument
import app.model.FeaturedDocumentModule
import app.model.ModuleEntity
import app.model.ModuleType
import app.model.ReferrerSource
import kotlinx.coroutines.launch
import logging.Logger2

class FeaturedDocumentViewModel(moduleContext: ModuleContext) :
	ModuleViewModel<ModuleEntity>() {

	override val repository: ModuleContext = moduleContext

	override val moduleType: ModuleType = ModuleType.FEATURED_DOCUMENT

	lateinit var caseToNavigateToBookPage: DocumentNavigator

	lateinit var analyticsTracker : Logger2

	private val _title = MutableLiveData("")
	val title: LiveData<String> = _title

	private val _subtitle = MutableLiveData("")
	val subtitle: LiveData<String> = _subtitle

	private val _author = MutableLiveData("")
	/**
	 * Despite the names, this LiveData carries the module's blurbParagraph.
	 */
	val name: LiveData<String> = _author

	private val _coverState = MutableLiveData<ThumbnailModel?>()
	val image: LiveData<ThumbnailModel?> = _coverState

	init {
		ServiceLocator.get().inject(this)
	}

	override fun loadModule() {
		super.loadModule()
		viewModelScope.launch {
			// The module must already be set by super.loadModule or earlier, or the cast fails.
			repository.loadContent((module as FeaturedDocumentModule).document)
		}

	}

	override fun onModuleChanged(module: ModuleEntity) {
		showModuleData(module as FeaturedDocumentModule)
	}

	protected fun showModuleData(module: FeaturedDocumentModule) {
		viewModelScope.launch {
			// The four fields are posted only after loadContent returns. Because postValue is
			// used, they reach observers on the main thread some time later.
			repository.loadContent(module.document)

			_title.postValue(module.blurbHeader)
			_subtitle.postValue(module.blurbQuote)
			_author.postValue(module.blurbParagraph)
			_coverState.postValue(fromDocument(module.document))
		}
	}

	fun openBookPage() {
		viewModelScope.launch {
			// Navigation starts only once refreshItems has returned for the same document.
			repository.refreshItems((module as FeaturedDocumentModule).document)
			val navigateToBookPageDeferred =
			caseToNavigateToBookPage.executeAsync(
				(module as FeaturedDocumentModule).document.id,
				directReading = false,
				openInReader = false,
				referrer = ReferrerSource.REFERRER_SEARCH.value,
				event = null
			)
			// The coroutine suspends here until navigation finishes.
			navigateToBookPageDeferred.await()
		}
	}
}
