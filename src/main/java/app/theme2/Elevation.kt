/*
 * Holds a theme's six shadow levels, each with primary and secondary shadows.
 */
package app.theme2

data class Elevation(
    val level1: ShadowElevation,
    val level2: ShadowElevation,
    val level3: ShadowElevation,
    val level4: ShadowElevation,
    val level5: ShadowElevation,
    val level6: ShadowElevation,
)
