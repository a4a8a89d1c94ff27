/*
 * Shows the available signature fonts as a vertical lazy list, with each row writing the signature
 * title in that font. FontList remembers two pieces of state: the selected font and the display
 * title. It passes both, along with the colors, to buildFontItems, which builds one
 * FontItemContent and reuses it for every row. Rows read the selection through getSelectedFont,
 * and their click actions write it through setSelectedFont.
 */
@file:SuppressLint("UsingMaterialAndMaterial3Libraries")

package com.pspdfkit.internal.ui.dialog.signatures.composables

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.core.content.ContextCompat
import com.pspdfkit.R
import com.pspdfkit.ui.fonts.Font

@Composable
fun FontList(
    fonts: List<Font>,
    onFontSelected: (Font) -> Unit,
    modifier: Modifier = Modifier,
    selectedColor: Int,
    title: String?
) {

    val context = LocalContext.current

    val listState = rememberLazyListState()

    // The background is read as an ARGB int rather than a Compose Color because rows blend it with
    // selectedColor using ColorUtils.
    val backgroundColor = ContextCompat.getColor(
        context,
        R.color.pspdf__electronic_signature_font_select_bg_color
    )

    val selectedFont = remember {
        // fonts.first() throws on an empty list, so callers must pass at least one font. Because
        // remember has no key, the initial selection stays the first font even if a different list
        // is passed later.
        mutableStateOf(fonts.first())
    }

    // Falls back to the default signature text when no usable title is given.
    val font = remember(title) {
        mutableStateOf(
            if (title.isNullOrBlank()) context.getString(R.string.pspdf__signature) else title
        )
    }

    LazyColumn(
        modifier = modifier
            .background(colorResource(id = R.color.pspdf__electronic_signature_font_select_bg_color))
            .padding(
                bottom = dimensionResource(id = R.dimen.pspdf__signatures_font_list_bottom_padding)
            ),
        state = listState
    ) {
        buildFontItems(
            fonts = fonts,
            title = font,
            selectedColor = selectedColor,
            backgroundColor = backgroundColor,
            onFontSelected = onFontSelected,
            selectedFont = selectedFont,
            this
        )
    }
}

fun getSelectedFont(selectedFont: MutableState<Font>): Font {
    return selectedFont.value
}

fun setSelectedFont(selectedFont: MutableState<Font>, font: Font) {
    selectedFont.value = font
}

private fun buildFontItems(
    fonts: List<Font>,
    title: MutableState<String>,
    selectedColor: Int,
    backgroundColor: Int,
    onFontSelected: (Font) -> Unit,
    selectedFont: MutableState<Font>,
    lazyListScope: LazyListScope
) {
    val fontItemContent = FontItemContent(
        fonts,
        title,
        selectedColor,
        backgroundColor,
        onFontSelected,
        selectedFont
    )

    // No keys are given, so rows are identified by their position. Every row gets the same null
    // content type through FontNullKeyFunction.
    lazyListScope.items(
        count = fonts.size,
        key = null,
        contentType = FontItemKeyFunction(FontNullKeyFunction, fonts),
    ) {
        fontItemContent.DrawFontItem(it)
    }
}
