/*
 * Answers ThemeConfig queries from the Resources it is given. Dark mode comes from the
 * configuration, and the two flags come from boolean resources.
 */
package app.theme

import android.content.res.Configuration
import android.content.res.Resources
import app.resources.BoolResources
import themeconfig.ThemeConfig

class ThemeConfigAdapter(private val resources: Resources) : ThemeConfig {

    /**
     * Masks uiMode down to its night bits, so UI_MODE_NIGHT_NO or UI_MODE_NIGHT_UNDEFINED returns
     * false.
     */
    override fun isDarkMode(): Boolean =
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    override fun isPrimaryFlagEnabled(): Boolean = resources.getBoolean(BoolResources.primaryFlag)

    override fun isSecondaryFlagEnabled(): Boolean = resources.getBoolean(BoolResources.secondaryFlag)
}
