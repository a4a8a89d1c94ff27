/*
 * Holds the mutable set of viewer settings that the settings screen edits: scroll, layout, theme,
 * screen timeout, visible menu items and snapping options. A caller can keep one instance as a
 * baseline, edit a copy, and use hasSameValues to tell whether anything changed. It implements
 * Serializable, so every field type must stay serializable.
 */
package io.nutrient.presentation.settings

import com.pspdfkit.configuration.page.PageLayoutMode
import com.pspdfkit.configuration.page.PageScrollDirection
import com.pspdfkit.configuration.page.PageScrollMode
import com.pspdfkit.configuration.settings.SettingsMenuItemType
import com.pspdfkit.configuration.theming.ThemeMode
import java.io.Serializable
import java.util.EnumSet

/**
 * All fields except visibleItems can be reassigned, and visibleItems itself can be changed in
 * place, so sharing one instance shares every edit.
 */
internal open class SettingsOptions(
    var scrollDirection: PageScrollDirection,
    var scrollMode: PageScrollMode,
    var layoutMode: PageLayoutMode,
    var themeMode: ThemeMode,
    var screenTimeoutMillis: Long,

    /**
         * The set of menu items which are shown in the settings menu.
         *
         * Mutated in place during the settings-screen flow (e.g. the screen-awake removal
         * in [SettingsViewModel.applySettings]). [copy] clones it.
         */
    val visibleItems: EnumSet<SettingsMenuItemType>,
    var snapToPoint: Boolean,
    var snapToSelf: Boolean,
    var showSmartGuides: Boolean,
) : Serializable {

    /**
     * Compares field by field because equals is not overridden and would only check identity.
     * EnumSet equality compares contents, so two separate sets holding the same items count as
     * equal.
     */
    fun hasSameValues(other: SettingsOptions): Boolean {
        return this.scrollDirection == other.scrollDirection &&
            this.scrollMode == other.scrollMode &&
            this.layoutMode == other.layoutMode &&
            this.themeMode == other.themeMode &&
            this.screenTimeoutMillis == other.screenTimeoutMillis &&
            this.visibleItems == other.visibleItems &&
            this.snapToPoint == other.snapToPoint &&
            this.snapToSelf == other.snapToSelf &&
            this.showSmartGuides == other.showSmartGuides
    }

    /**
     * Clones visibleItems so that adding or removing items on the copy leaves the original set
     * untouched. The other fields are enums, primitives or booleans and are copied directly.
     */
    fun copy(): SettingsOptions = SettingsOptions(
        scrollDirection,
        scrollMode,
        layoutMode,
        themeMode,
        screenTimeoutMillis,
        visibleItems.clone(),
        snapToPoint,
        snapToSelf,
        showSmartGuides,
    )

    override fun toString(): String =
        "SettingsOptions(scrollDirection=$scrollDirection, scrollMode=$scrollMode, layoutMode=$layoutMode, " +
            "themeMode=$themeMode, screenTimeoutMillis=$screenTimeoutMillis, visibleItems=$visibleItems, " +
            "snapToPoint=$snapToPoint, snapToSelf=$snapToSelf, showSmartGuides=$showSmartGuides)"
}
