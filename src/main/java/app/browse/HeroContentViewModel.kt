/*
 * Copies a hero module's title, subtitle and content-type label into LiveData, replacing all three
 * on each module change.
 */
package app.browse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.HeroContentModuleEntity
import app.model.ModuleType
import app.viewmodel.getContentLabel

class HeroContentViewModel(moduleContext: DocRegister) : ModuleViewModel<HeroContentModuleEntity>() {
    override val moduleType: ModuleType = ModuleType.HERO_CONTENT
    override val repository = moduleContext

    private val mutableTitle = MutableLiveData<String?>()
    val title: LiveData<String?> = mutableTitle

    private val mutableSubtitle = MutableLiveData<String?>()
    val subtitle: LiveData<String?> = mutableSubtitle

    private val mutableImageUrl = MutableLiveData<Int>()
    val imageUrl: LiveData<Int> = mutableImageUrl

    override fun onModuleChanged(module: HeroContentModuleEntity) {
        // Setting value directly requires the main thread.
        mutableTitle.value = module.title
        mutableSubtitle.value = module.subtitle
        // imageUrl carries the Int that getContentLabel returns for the content type, not a URL
        // string.
        mutableImageUrl.value = module.contentType.getContentLabel()
    }
}
