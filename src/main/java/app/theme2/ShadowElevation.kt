package app.theme2

/**
 * Pairs two shadow layers; both must be given, there are no defaults.
 */
data class ShadowElevation(
    val primaryShadow: Shadow,
    val secondaryShadow: Shadow
)
