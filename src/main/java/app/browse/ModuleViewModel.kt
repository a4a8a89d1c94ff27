package app.browse

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.ModuleEntity
import app.model.ModuleType
import kotlinx.coroutines.launch

abstract class ModuleViewModel<T : ModuleEntity> : ViewModel() {
    abstract val moduleType: ModuleType
    open val moduleTypeName: String get() = moduleType.value

    abstract val repository: ModuleContext

    /**
     * Reading module before its first assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var _module: T

    var module: T
        get() = _module
        set(value) {
            // Stored before the callback, so onModuleChanged can also read the new value through
            // module.
            _module = value
            onModuleChanged(value)
        }

    protected abstract fun onModuleChanged(new: T)

    /**
     * Sets the module of a row whose view model is known only by its star type; the list gives
     * each row the module of its own type.
     */
    @Suppress("UNCHECKED_CAST")
    fun assignModule(entity: ModuleEntity) {
        module = entity as T
    }

    protected fun buildTrackingKey(): String {
        return "${repository.state.value}_$moduleTypeName"
    }

    open fun loadModule() {
        // Tied to viewModelScope, so the fetch is cancelled when the ViewModel is cleared.
        viewModelScope.launch { repository.fetchItems(module) }
    }
}
