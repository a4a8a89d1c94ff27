/*
 * Draws one row of the font list: the shared title text in the font at the given index, followed
 * by a divider. The row is highlighted when that font equals the shared selected-font state.
 * Tapping the row runs a FontSelectAction, which updates that state and notifies the caller.
 */
package com.pspdfkit.internal.ui.dialog.signatures.composables

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import androidx.core.graphics.ColorUtils
import com.pspdfkit.ui.fonts.Font

class FontItemContent(
    private val fonts: List<Font>,
    private val title: MutableState<String>,
    private val selectedColor: Int,
    private val backgroundColor: Int,
    private val onFontSelected: (Font) -> Unit,
    private val selectedFont: MutableState<Font>
) {

    @Composable
    fun DrawFontItem(index: Int) {
        val font = fonts[index]

        // The row reads the shared state here, so every visible row recomposes when the selection
        // changes. When the fonts are distinct, only one row is drawn in the full selected color.
        val isSelected = getSelectedFont(selectedFont) == font

        ControllerComponent(
            text = title.value,
            isSelected = isSelected,
            onFontSelected = remember(font, onFontSelected) {
                // The action is keyed on the font and the callback, so it is rebuilt only when
                // either one changes. selectedFont is not a key because FontList remembers one
                // state object and passes that same object every time.
                FontSelectAction(font, onFontSelected, selectedFont)
            },
            textStyle = TextStyle(
                color = Color(
                    when {
                        isSelected -> selectedColor
                        else -> {
                            // Unselected rows use 70% background and 30% selected color, which
                            // gives a faded version of the selected color.
                            ColorUtils.blendARGB(
                                backgroundColor,
                                selectedColor,
                                0.3f
                            )
                        }
                    }
                ),
                fontFamily = font.defaultTypeface?.let { FontFamily(it) }
            ),
            idleTextSize = 30.sp,
            dragTextSize = 12.sp
        )

        Divider()
    }
}
