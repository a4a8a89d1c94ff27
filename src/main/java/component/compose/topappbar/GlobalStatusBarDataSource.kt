package component.compose.topappbar

/** Which colour scheme slot a large top app bar's container takes. */
enum class GlobalStatusBarDataSource {
    PRIMARY,
    SECONDARY,
}
