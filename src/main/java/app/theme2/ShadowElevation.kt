/*
 * Pairs two shadows, a primary and a secondary, to make one elevation level.
 */
package app.theme2

data class ShadowElevation(
    val primary: Shadow,
    val secondary: Shadow
)
