package app.theme2

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import app.resid.ItemIds

/**
 * The two font families of the theme. AppTypography only requests weights Medium and Normal. Both
 * families below include an entry for each, so dropping one removes a weight that AppTypography
 * uses.
 */
object FontDefaults {
    // Only the itemId4 entry is italic; every other entry in both families is upright.
    val primary: FontFamily = FontFamily(
        Font(ItemIds.itemId1, FontWeight.Bold, FontStyle.Normal),
        Font(ItemIds.itemId2, FontWeight.Medium, FontStyle.Normal),
        Font(ItemIds.itemId3, FontWeight.Normal, FontStyle.Normal),
        Font(ItemIds.itemId4, FontWeight.Normal, FontStyle.Italic),
    )

    val secondary: FontFamily = FontFamily(
        Font(ItemIds.itemId5, FontWeight.Bold, FontStyle.Normal),
        Font(ItemIds.itemId6, FontWeight.Medium, FontStyle.Normal),
        Font(ItemIds.itemId7, FontWeight.Normal, FontStyle.Normal),
    )
}
