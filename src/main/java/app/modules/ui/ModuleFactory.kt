package app.modules.ui

import android.view.View
import android.view.ViewGroup
import app.browse.ModuleViewModel

/**
 * Creates the views of one module type and finds the view model bound to each view. Factories
 * name their key and their view-model lookup in several ways; each name falls through to the next,
 * so overriding any one of them answers for all.
 */
interface ModuleFactory {
    val key: String? get() = null
    val name: String? get() = key
    fun getModuleId(): String? = name
    fun getModuleKey(): String = getModuleId() ?: throw IllegalStateException("module factory without a key: $this")

    /** Grid span of the module's rows; null leaves the list's default. */
    val spanCount: Int? get() = viewType
    val viewType: Int? get() = null

    fun createView(parent: ViewGroup): View

    fun bind(view: View): ModuleViewModel<*> = getViewModelFromView(view)
    fun getViewModelFromView(view: View): ModuleViewModel<*> = bindViewModel(view)
    fun bindViewModel(view: View): ModuleViewModel<*> = getViewModel(view)
    fun getViewModel(view: View): ModuleViewModel<*> = getModuleFromView(view)
    fun getModuleFromView(view: View): ModuleViewModel<*> = bindFromView(view)
    fun bindFromView(view: View): ModuleViewModel<*> = getBoundModel(view)
    fun getBoundModel(view: View): ModuleViewModel<*> = throw IllegalStateException("no view model for the view of $this")
}
