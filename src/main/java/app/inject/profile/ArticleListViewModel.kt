/*
 * Each module change fills the LiveData fields from the module's document, and the row's view
 * reads them. The lateinit services come from the ServiceLocator component in init. loadModule has
 * the repository load the article's content. A tap first calls the repository's refreshItems and
 * then opens the article through the navigator, both inside viewModelScope.
 */
package app.inject.profile

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.browse.ModuleContext
import app.browse.ModuleViewModel
import app.di3.ServiceLocator
import app.docaction.DocumentNavigator
import app.docs.filter.SaveConfirmation
import app.documents.ThumbnailModel
import app.documents.fromDocument
import app.documents.hasImage
import app.model.ArticleListItemModuleEntity
import app.model.ModuleEntity
import app.model.ModuleType
import app.ui.format.formatMinutes
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * View model of an article row: title, publisher, reading time and image of the module's article.
 * A tap on the row or on the image opens the article.
 */
class ArticleListViewModel(moduleContext: ModuleContext) : ModuleViewModel<ModuleEntity>() {

    /**
     * Set by the inject call in init; reading any of these four before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var documentNavigator: DocumentNavigator

    lateinit var saveConfirmation: SaveConfirmation

    lateinit var logger: Logger2

    /**
     * formatMinutes in onModuleChanged reads this, so injection must have run before the first
     * module arrives.
     */
    lateinit var resources: Resources

    override val repository: ModuleContext = moduleContext

    override val moduleType: ModuleType = ModuleType.ARTICLE

    private val mutableTitle = MutableLiveData<String>()
    val title: LiveData<String> = mutableTitle

    private val mutableSubtitle = MutableLiveData<String?>()
    val subtitle: LiveData<String?> = mutableSubtitle

    private val mutableDuration = MutableLiveData<String>()
    val duration: LiveData<String> = mutableDuration

    private val mutableImage = MutableLiveData<ThumbnailModel?>()
    val image: LiveData<ThumbnailModel?> = mutableImage
    /**
     * Same LiveData as image, so observers of either name see every value.
     */
    val thumbnail: LiveData<ThumbnailModel?> = mutableImage

    /**
     * Starts false, so the thumbnail stays hidden until a module with an image arrives.
     */
    private val mutableThumbnailVisible = MutableLiveData(false)
    val thumbnailVisible: LiveData<Boolean> = mutableThumbnailVisible

    /**
     * Initializers run in declaration order, so the LiveData fields above already exist when
     * injection runs.
     */
    init {
        ServiceLocator.get().inject(this)
    }

    /**
     * Casts the current module on every read, so it throws ClassCastException unless the module is
     * an article row.
     */
    private val article get() = (module as ArticleListItemModuleEntity).document

    override fun onModuleChanged(new: ModuleEntity) {
        // Throws ClassCastException for any module other than an article row.
        val document = (new as ArticleListItemModuleEntity).document
        mutableTitle.value = document.title
        // The publisher's name, else its username; null when there is no publisher or both are
        // null.
        mutableSubtitle.value = document.publisher?.run { name ?: username }
        mutableDuration.value = formatMinutes(document.readingTimeMinutes, resources)
        mutableImage.value = fromDocument(document)
        mutableThumbnailVisible.value = hasImage(document)
    }

    override fun loadModule() {
        super.loadModule()
        // Launched in viewModelScope, so the load is cancelled when the view model is cleared.
        viewModelScope.launch {
            repository.loadContent(article)
        }
    }

    fun onItemClick() {
        viewModelScope.launch {
            // The click is reported before the article opens.
            repository.refreshItems(article)
            documentNavigator.executeAsync(article.id, false, false, buildTrackingKey()).await()
        }
    }

    /**
     * A tap on the image does exactly what a tap on the row does.
     */
    fun onThumbnailClick() = onItemClick()
}
