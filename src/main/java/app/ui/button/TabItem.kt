package app.ui.button

import androidx.annotation.DrawableRes

/** One tab of a TabBar: its label, an optional icon, and whether it can be chosen. */
data class TabItem(
    val name: String,
    @DrawableRes val icon: Int? = null,
    val enabled: Boolean = true,
)
