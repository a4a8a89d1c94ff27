/*
 * Turns a SectionHeader module into title, subtitle and visibility LiveData for a header view. It
 * reports the header's own analytics type rather than a fixed one. onModuleChanged casts the
 * incoming entity and dispatches on the header variant.
 */
package app.modules.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.browse.ModuleContext
import app.browse.ModuleViewModel
import app.di3.ServiceLocator
import app.model.ModuleEntity
import app.model.ModuleType
import app.model.SectionHeader

class HeaderModuleViewModel(private val moduleContext: ModuleContext) : ModuleViewModel<ModuleEntity>() {
    override val moduleType = ModuleType.UNKNOWN
    private val _title = MutableLiveData<String>()
    val title: LiveData<String> = _title
    override val repository: ModuleContext
        get() = moduleContext
    /**
     * Read from the current module, so a SectionHeader must already be set.
     */
    override val moduleTypeName: String
        get() = (module as SectionHeader).analyticsModuleType
    private val _subtitle = MutableLiveData<String>()
    val subtitle: LiveData<String> = _subtitle
    private val _visible = MutableLiveData(false)
    val visible: LiveData<Boolean> = _visible

    init {
        ServiceLocator.get().injectHeaderModuleViewModel(this)
    }

    protected fun updateFromModule(module: SectionHeader) {
        // A VariantSection updates only the title and leaves subtitle and visible at their
        // previous values; visible starts as false.
        when (module) {
            is SectionHeader.VariantSection -> {
                _title.setValue(module.title)
            }

            is SectionHeader.VariantSubsection -> {
                _title.setValue(module.title)
                _subtitle.setValue(module.subtitle)
                _visible.setValue(module.shouldShowImage)
            }
        }
    }

    override fun onModuleChanged(header: ModuleEntity) {
        updateFromModule(header as SectionHeader)
    }
}
