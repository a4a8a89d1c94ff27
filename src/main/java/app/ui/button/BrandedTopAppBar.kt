package app.ui.button

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.iconbutton.StandardIconButton
import component.compose.HorizontalDivider

/** What a branded top app bar shows beside its title. */
data class BrandedTopAppBarProperties(
    val brandIconDescription: String? = null,
    val showDivider: Boolean = false,
)

/** The branded bar's colours: its container and the title and brand icon on it. */
data class BrandedTopAppBarThemeProperties(
    val containerColor: Color,
    val contentColor: Color,
)

/**
 * A top app bar led by the brand's icon, which runs onBrandClick when tapped, and the title beside
 * it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BrandedTopAppBar(
    title: String,
    brandIcon: Int,
    onBrandClick: () -> Unit,
    properties: BrandedTopAppBarProperties,
    themeProperties: BrandedTopAppBarThemeProperties,
    modifier: Modifier = Modifier,
) {
    Column(modifier.fillMaxWidth()) {
        TopAppBar(
            title = { Text(text = title, color = themeProperties.contentColor) },
            navigationIcon = {
                StandardIconButton(
                    properties = IconButtonProperties(
                        buttonType = ButtonShape.StandardLarge,
                        icon = brandIcon,
                        iconDescription = properties.brandIconDescription,
                    ),
                    onClick = onBrandClick,
                )
            },
            colors = TopAppBarColors(
                containerColor = themeProperties.containerColor,
                scrolledContainerColor = themeProperties.containerColor,
                navigationIconContentColor = themeProperties.contentColor,
                titleContentColor = themeProperties.contentColor,
                actionIconContentColor = themeProperties.contentColor,
            ),
        )
        if (properties.showDivider) {
            HorizontalDivider()
        }
    }
}
