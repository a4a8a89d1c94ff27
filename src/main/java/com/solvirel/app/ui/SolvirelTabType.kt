/*
 * Defines the tab kinds, and for each kind the font and color list a tab uses in each of its three
 * states. Each enum constant points at a singleton TabStyles object. Callers pass a TabState to
 * styleFor, which dispatches to the matching abstract getter. Each object builds its styles once
 * from BrandFontMapper and returns the same instances on every call.
 */
package com.solvirel.app.ui

import com.solvirel.app.ui.SolvirelTabLayout.TabState
import app.resid.FontSource
import resid.FontToken
import resid.TabIcons
import resources.ColorLists
import app.preview2.BrandFontMapper

enum class SolvirelTabType(
    val titleRes: Int,
    val styles: TabStyles,
    val iconRes: Int
) {
    /**
     * Both constants share the same title value and icon and differ only in their style set.
     */
    DEFAULT(0, TabStyles.DefaultTabStyles, TabIcons.defaultIcon),
    LIBRARY(0, TabStyles.LibraryTabStyles, TabIcons.defaultIcon);

    sealed class TabStyles {
        data class TabStyle(
            val font: FontSource,
            val colorListRes: Int
        )

        abstract fun selectedStyle(): TabStyle

        abstract fun unselectedStyle(): TabStyle

        abstract fun highlightedStyle(): TabStyle

        /**
         * The when covers every TabState without an else branch, so a new TabState value will not
         * compile until it is mapped here.
         */
        fun styleFor(tabState: TabState): TabStyle {
            return when (tabState) {
                TabState.SELECTED -> selectedStyle()
                TabState.UNSELECTED -> unselectedStyle()
                TabState.HIGHLIGHTED -> highlightedStyle()
            }
        }

        /**
         * Default tabs are bold when selected or highlighted and regular otherwise. Highlighting
         * also switches to the highlighted color list.
         */
        object DefaultTabStyles : TabStyles() {
            private val SELECTED_STYLE: TabStyle = TabStyle(BrandFontMapper.toBrandFont(FontToken.BOLD), ColorLists.defaultTab)
            private val UNSELECTED_STYLE: TabStyle = TabStyle(BrandFontMapper.toBrandFont(FontToken.REGULAR), ColorLists.defaultTab)
            private val HIGHLIGHTED_STYLE: TabStyle = TabStyle(BrandFontMapper.toBrandFont(FontToken.BOLD), ColorLists.highlightedTab)

            override fun selectedStyle(): TabStyle {
                return SELECTED_STYLE
            }

            override fun unselectedStyle(): TabStyle {
                return UNSELECTED_STYLE
            }

            override fun highlightedStyle(): TabStyle {
                return HIGHLIGHTED_STYLE
            }
        }

        /**
         * Library tabs keep the libraryTab color list in every state, so only the font weight sets
         * the selected and highlighted states apart from the unselected one.
         */
        object LibraryTabStyles : TabStyles() {
            private val SELECTED_STYLE: TabStyle = TabStyle(BrandFontMapper.toBrandFont(FontToken.BOLD), ColorLists.libraryTab)
            private val UNSELECTED_STYLE: TabStyle = TabStyle(BrandFontMapper.toBrandFont(FontToken.REGULAR), ColorLists.libraryTab)
            private val HIGHLIGHTED_STYLE: TabStyle = TabStyle(BrandFontMapper.toBrandFont(FontToken.BOLD), ColorLists.libraryTab)

            override fun selectedStyle(): TabStyle {
                return SELECTED_STYLE
            }

            override fun unselectedStyle(): TabStyle {
                return UNSELECTED_STYLE
            }

            override fun highlightedStyle(): TabStyle {
                return HIGHLIGHTED_STYLE
            }
        }
    }
}
