@file:SuppressLint("UsingMaterialAndMaterial3Libraries")

package com.pspdfkit.internal.views.outline.embed

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import com.pspdfkit.R
import com.pspdfkit.document.files.EmbeddedFile

/**
 * A composable function that displays a list of embedded files with the ability to
 * interact with each file by clicking on it.
 *
 * @param state The state object that holds the list of [EmbeddedFile]s to be displayed and the theme configuration.
 * @param onFileClick A callback that is triggered when a file in the list is clicked, providing the [EmbeddedFile] that was clicked.
 * @param modifier A [Modifier] that can be applied to the composable to customize its layout and appearance.
 */
@Composable
internal fun EmbeddedFilesComposable(
    state: EmbeddedFilesState,
    onFileClick: (EmbeddedFile) -> Unit,
    modifier: Modifier,
) {
    val context = LocalContext.current
    val embeddedFiles = state.embeddedFiles
    // Nothing is drawn until a theme configuration arrives, because text and background colors
    // come from it.
    val themeConfiguration = state.themeConfiguration ?: return

    // Every Text below inherits the theme's default text color through this provider, so no call
    // passes a color itself.
    CompositionLocalProvider(
        LocalTextStyle provides LocalTextStyle.current.copy(
            color = Color(themeConfiguration.defaultTextColor),
        )
    ) {
        // Padding comes before background, so the theme background fills only the inset area and
        // not the side margins.
        Box(
            modifier = modifier
                .padding(
                    start = dimensionResource(id = R.dimen.pspdf__embedded_padding),
                    end = dimensionResource(id = R.dimen.pspdf__embedded_padding),
                )
                .background(Color(themeConfiguration.backgroundColor))
            ,
            contentAlignment = Alignment.TopStart,
        ) {
            // Display empty state
            if (embeddedFiles.isNullOrEmpty()) {
                val textToDisplay = context.getString(R.string.pspdf__embedded_files_empty)
                Text(
                    text = textToDisplay,
                    modifier = Modifier.align(Alignment.Center),
                )
            } else {
                LazyColumn {
                    items(embeddedFiles) { item ->
                        val pageText = item.fileName
                        val detailedText = "${context.getString(R.string.pspdf__size)}: ${
                            formatFileSize(
                                context,
                                item.fileSize
                            )
                        }"
                        EmbeddedFileItem(
                            pageText,
                            detailedText,
                            Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Each row's click handler captures its own item, so the
                                    // callback gets the file that was tapped.
                                    onFileClick(item)
                                }
                        )
                        // A divider follows every row, including the last one.
                        Divider()
                    }
                }
            }
        }
    }
}

/**
 * Composable function to display an individual item in the embedded files list.
 */
@Composable
fun EmbeddedFileItem(
    name: String,
    size: String,
    modifier: Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .padding(
                    top = dimensionResource(id = R.dimen.pspdf__embedded_item_padding),
                    bottom = dimensionResource(id = R.dimen.pspdf__embedded_item_padding)
                ),
        ) {
            Text(text = name)
            Text(
                text = size,
                color = LocalTextStyle.current.color.copy(alpha = 0.4f)
            )
        }
    }
}

private fun formatFileSize(context: Context, fileSize: Long): String {
    // A size of -1 means the size is unknown, so the unknown label is shown instead of a formatted
    // byte count.
    return if (fileSize.toInt() == -1) {
        context.getString(R.string.pspdf__page_binding_unknown)
    } else {
        Formatter.formatShortFileSize(context, fileSize)
    }
}
