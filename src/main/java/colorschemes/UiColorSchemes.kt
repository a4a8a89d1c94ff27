package colorschemes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.pspdfkit.compose.theme.DocumentInfoColorScheme
import com.pspdfkit.compose.theme.MainToolbarColors
import com.pspdfkit.compose.theme.SettingsColorScheme
import com.pspdfkit.compose.theme.ToolbarPopupColors
import com.pspdfkit.compose.theme.UiColorScheme

/** The PDF viewer's colors when the app gives none: a dark toolbar, light settings and info sheets. */
fun defaultUiColorScheme(): UiColorScheme = UiColorScheme(
    mainToolbar = MainToolbarColors(
        backgroundColor = Color(0xFF263238),
        textColor = Color.White,
        popup = ToolbarPopupColors(backgroundColor = Color(0xFF37474F)),
        titleTextColor = Color.White,
    ),
    settingsColorScheme = SettingsColorScheme(
        selectedColor = Color(0xFF1E88E5),
        unselectedColor = Color(0xFFB0BEC5),
        unselectedTextColor = Color(0xFF546E7A),
        background = Color.White,
        dividerColor = Color(0xFFE0E0E0),
        titleTextColor = Color(0xFF212121),
        labelTextColor = Color(0xFF616161),
    ),
    documentInfoColorScheme = DocumentInfoColorScheme(
        groupTitleTextColor = Color(0xFF1E88E5),
        itemTitleTextColor = Color(0xFF212121),
        itemValueTextColor = Color(0xFF424242),
        itemValueHintTextColor = Color(0xFF9E9E9E),
        fabBackgroundColor = Color(0xFF1E88E5),
        fabIconColor = Color.White,
        backgroundColor = Color.White,
        groupIconColor = Color(0xFF757575),
    ),
)

/** The default scheme, built once for the composition. */
@Composable
fun rememberUiColorScheme(): UiColorScheme = remember { defaultUiColorScheme() }
