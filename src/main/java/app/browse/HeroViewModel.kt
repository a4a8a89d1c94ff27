/*
 * Turns each hero publication module into observable values: title, subtitle, a numeric detail and
 * an optional catalog label. onModuleChanged writes them into private mutable LiveData that is
 * exposed read-only, and also pushes the title into the module context, which serves as the
 * repository.
 */
package app.browse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.badges.CatalogLabel2 as CatalogLabel
import app.di3.ServiceLocator
import app.model.HeroPublicationModuleEntity
import app.model.ModuleType
import app.model.PlanTier

class HeroViewModel(
    private val moduleContext: ModuleContext
) : ModuleViewModel<HeroPublicationModuleEntity>() {

    override val repository get() = moduleContext
    override val moduleType = ModuleType.HERO_PUBLICATION

    private val titleData = MutableLiveData<String?>()
    val title: LiveData<String?> = titleData

    private val subtitleData = MutableLiveData<String?>()
    val subtitle: LiveData<String?> = subtitleData

    private val detailData = MutableLiveData<Int>()
    val detail: LiveData<Int> = detailData

    private val accessLevelData = MutableLiveData<CatalogLabel?>()
    val accessLevel: LiveData<CatalogLabel?> = accessLevelData

    init {
        ServiceLocator.get().inject(this)
    }

    // -----------------------------------------------------------------------
    // Mappings
    // -----------------------------------------------------------------------
    private fun PlanTier.toAccessLevel(): CatalogLabel? = when (this) {
        // Only the unlimited tier gets a label; the other three tiers map to null, so accessLevel
        // holds null for them.
        PlanTier.UNLIMITED      -> CatalogLabel.UNLIMITED
        PlanTier.PLUS,
        PlanTier.STANDARD,
        PlanTier.PREMIUM        -> null
    }

    override fun onModuleChanged(module: HeroPublicationModuleEntity) {
        repository.setTitle(module.title)
        // Setting LiveData.value is only allowed on the main thread, so onModuleChanged must be
        // called there.
        titleData.value = module.title
        subtitleData.value = module.subtitle
        // The detail value is filled from the publication's userId.
        detailData.value = module.publication.userId
        // A missing catalogTier also yields null, the same as a tier without a label.
        accessLevelData.value = module.catalogTier?.toAccessLevel()
    }
}
