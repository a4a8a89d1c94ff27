/*
 * Exposes the cache size and clearing progress to the UI as LiveData, with the three stores
 * injected through ServiceLocator in init. loadCacheSize resets the size to -1 as a not-yet-known
 * marker and then publishes the sum of three sizes. clearCache keeps isClearing true until the
 * clear call returns.
 */
package app.cache.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.navigation2.PreferenceStore
import app.navigation2.SettingsStore
import app.offline.download.ToggleStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

class CacheSettingsViewModel : ViewModel() {

    /**
     * Filled by the inject call in init; reading one left unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ixveTraCacheData: SettingsStore

    lateinit var caseToClearCacheData: PreferenceStore

    lateinit var caseToStopDictionaryDownload: ToggleStatus

    /**
     * -1 means no size is loaded yet; loadCacheSize writes it again before every load.
     */
    private val _clearedBytes = MutableLiveData(-1L)
    val clearedBytes: LiveData<Long>
        get() = _clearedBytes

    private val _isClearing = MutableLiveData(false)
    val isClearing: LiveData<Boolean>
        get() = _isClearing

    init {
        ServiceLocator.get().inject(this)
    }

    fun clearCache() {
        // Set before launching, so the UI sees clearing begin at once.
        _isClearing.value = true

        viewModelScope.launch {
            caseToClearCacheData.launch(Unit)
            _isClearing.value = false
        }
    }

    fun stopDictionaryDownload() {
        viewModelScope.launch {
            caseToStopDictionaryDownload.launch(Unit)
        }
    }

    fun loadCacheSize() {
        _clearedBytes.value = -1L

        viewModelScope.launch {
            ixveTraCacheData
                .launch(Unit)
                // The size is published no earlier than 500 ms after loading starts
                .combine(
                    flow {
                        delay(500)
                        emit(Unit)
                    }
                ) { size, _ -> size }
                .collect {
                    // Sizes 100, 200 and 300 publish 600; each later upstream emission republishes
                    // the new sum.
                    val clearedCacheSize = it.firstSize + it.secondSize + it.thirdSize
                    _clearedBytes.value = clearedCacheSize
                }
        }
    }

    companion object
}
