// Stand-in for the PDF SDK's document info section (no registry serves the SDK): a titled group of rows with an icon.
package com.pspdfkit.internal.ui.documentinfo

import androidx.annotation.DrawableRes

internal class DocumentInfoGroup(val title: String, @DrawableRes val iconRes: Int, val items: List<DocumentInfoItem>)
