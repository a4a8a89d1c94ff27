package app.browse

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.ModuleEntity
import app.model.ModuleType
import kotlinx.coroutines.launch

abstract class ModuleViewModel : ViewModel() {
    abstract val moduleType: ModuleType
    open val moduleTypeName: String get() = moduleType.value

    abstract val repository: ModuleContext

    /**
     * Reading module before its first assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var _module: ModuleEntity

    var module: ModuleEntity
        get() = _module
        set(value) {
            // Stored before the callback, so onModuleChanged can also read the new value through
            // module.
            _module = value
            onModuleChanged(value)
        }

    protected abstract fun onModuleChanged(new: ModuleEntity)

    protected fun buildTrackingKey(): String {
        return "${repository.state.value}_$moduleTypeName"
    }

    open fun loadModule() {
        // Tied to viewModelScope, so the fetch is cancelled when the ViewModel is cleared.
        viewModelScope.launch { repository.fetchItems(module) }
    }
}
