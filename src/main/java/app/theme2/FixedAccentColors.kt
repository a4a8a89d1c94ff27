/*
 * Groups twelve accent colours whose defaults come from AppColors, so a no-argument instance uses
 * those defaults.
 */
package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * Each on-colour defaults to black or white. primaryFixedDim takes its default from
 * AppColors.tertiaryContainer.
 */
data class FixedAccentColors(
    val primaryFixed: Color = AppColors.primaryFixed,
    val onPrimaryFixed: Color = AppColors.black,
    val secondaryFixed: Color = AppColors.secondaryFixed,
    val onSecondaryFixed: Color = AppColors.black,
    val tertiaryFixed: Color = AppColors.tertiaryFixed,
    val onTertiaryFixed: Color = AppColors.black,
    val primaryFixedDim: Color = AppColors.tertiaryContainer,
    val onPrimaryFixedVariant: Color = AppColors.black,
    val secondaryFixedDim: Color = AppColors.secondaryFixedDim,
    val onSecondaryFixedVariant: Color = AppColors.white,
    val tertiaryFixedDim: Color = AppColors.tertiaryFixedDim,
    val onTertiaryFixedVariant: Color = AppColors.white,
)
