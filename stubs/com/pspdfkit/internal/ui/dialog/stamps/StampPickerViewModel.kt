// Stand-in for the PDF SDK's stamp picker state (no registry serves the SDK): the predefined stamps offered, the custom stamp made, and whether the creator is open.
package com.pspdfkit.internal.ui.dialog.stamps

import android.app.Application
import android.graphics.PointF
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.pspdfkit.annotations.stamps.PredefinedStampType
import com.pspdfkit.annotations.stamps.StampPickerItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class StampPickerViewModel(application: Application) : ViewModel() {

    /** The picker's items, whether the creator is open, and where on which page the stamp goes. */
    data class StampData(
        val items: List<StampPickerItem>,
        val isCustomCreatorOpen: Boolean = false,
        val pageIndex: Int = 0,
        val touchedPoint: PointF = PointF(),
    )

    private val data = MutableStateFlow(
        StampData(PredefinedStampType.values().map { StampPickerItem.fromPredefinedType(application, it).build() }),
    )
    val stampData: StateFlow<StampData> = data.asStateFlow()

    private val custom = MutableStateFlow<StampPickerItem?>(null)
    val customStamp: StateFlow<StampPickerItem?> = custom.asStateFlow()

    fun selectCustomStamp(item: StampPickerItem) {
        custom.value = item
    }

    fun setCustomCreatorOpen(open: Boolean) {
        data.update { it.copy(isCustomCreatorOpen = open) }
    }

    companion object {
        fun factory(): ViewModelProvider.Factory = viewModelFactory {
            initializer { StampPickerViewModel(this[APPLICATION_KEY]!!) }
        }
    }
}
