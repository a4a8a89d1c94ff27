package io.nutrient.presentation.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.pspdfkit.configuration.page.PageLayoutMode
import com.pspdfkit.configuration.page.PageScrollMode
import com.pspdfkit.configuration.settings.SettingsMenuItemType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class SettingsViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(SettingsState())
    val uiState = _uiState.asStateFlow()
    /**
     * Baseline that saveEnabled compares against; replaced on each applySettings call.
     */
    private var currentOptions: SettingsOptions = uiState.value.options

    /**
     * Sets the layout mode to AUTO when the scroll mode is CONTINUOUS.
     * Other combinations are left untouched.
     */
    private fun adjustLayoutForScroll(options: SettingsOptions) {
        if (options.scrollMode == PageScrollMode.CONTINUOUS) {
            options.layoutMode = PageLayoutMode.AUTO
        }
    }

    /** True when the timeout is 0 or [Long.MAX_VALUE]. */
    private fun isNoTimeout(timeoutMillis: Long): Boolean =
        timeoutMillis == 0L || timeoutMillis == Long.MAX_VALUE

    /**
     * Initializes the settings screen with selected user options.
     *
     * @param settingsOptions PDF view options.
     * @param stateOptions Saved state options.
     * @param context App context.
     */
    fun applySettings(settingsOptions: SettingsOptions, stateOptions: SettingsOptions?, context: Context) {
        // Hide the screen-awake menu item unless the timeout is 0 or Long.MAX_VALUE.
        if (!isNoTimeout(settingsOptions.screenTimeoutMillis)) {
            // This removes the item from the caller's own set, so the passed options stay changed
            // after this call.
            settingsOptions.visibleItems.remove(SettingsMenuItemType.SCREEN_AWAKE)
        }

        // This runs before the fallback below, so it also shapes the shown options when there is
        // no saved state. Saved state options are not adjusted.
        adjustLayoutForScroll(settingsOptions)

        // Without saved state the shown options are the baseline instance itself, so saveEnabled
        // starts false.
        val stateOptions = stateOptions ?: settingsOptions
        currentOptions = settingsOptions
        _uiState.update {
            uiState.value.copy(
                options = stateOptions,
                saveEnabled = !currentOptions.hasSameValues(stateOptions),
                theme = SettingsTheme(context),
            )
        }
    }

    /**
     * Pass a fresh copy(). If the baseline instance is mutated and passed back, it always compares
     * equal and save stays disabled.
     */
    fun updateOptions(settingsOptions: SettingsOptions) {
        _uiState.update {
            uiState.value.copy(options = settingsOptions, saveEnabled = !currentOptions.hasSameValues(settingsOptions))
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // Every request builds a new SettingsViewModel, whatever the modelClass or extras.
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return SettingsViewModel() as T
            }
        }
    }

}
