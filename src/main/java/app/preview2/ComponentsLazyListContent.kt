/*
 * Fills a lazy list with 24 keyed items in a fixed order. Most items take a ready-made lambda from
 * ComposeComponentsLambdas, and two wrap direct calls; only the bottomsheet item reads the held
 * dialog state.
 */
package app.preview2

import androidx.compose.foundation.lazy.LazyListScope
import component.compose.DialogState

internal class ComponentsLazyListContent(private val state: DialogState) {
    /**
     * Extension on LazyListScope, so it can only run inside a lazy list's content block; the order
     * of the calls below is the order on screen.
     */
    fun LazyListScope.populate() =
        with(ComposeComponentsLambdas) {
            // Keys must stay unique in the list, because Compose throws on a duplicate; give any
            // added item a fresh key.
            item(key = "typography", content = titleContent)
            item(key = "shapes", content = subtitleContent)
            item(key = "icon", content = listItemContent)
            item(key = "chip", content = primaryTopAppBarContent)
            item(key = "filledbutton", content = primaryTopAppBarActions)
            // An inline lambda turns a plain call into the item content type.
            item(key = "filterbutton", content = { filterAppliedChip() })
            item(key = "outlinebutton", content = primaryTopAppBarTitle)
            item(key = "promobutton", content = primaryTopAppBarSubtitle)
            item(key = "textbutton", content = badgeContent)
            item(key = "dropdownbutton", content = chipContent)
            item(key = "snackbar", content = iconContent)
            item(key = "radiobutton", content = dividerContent)
            item(key = "checkbox", content = tabContent)
            item(key = "slider", content = sliderContent)
            item(key = "listitem", content = switchContent)
            item(key = "bottomsheet", content = { renderComponent(state) })
            item(key = "switch", content = checkboxContent)
            item(key = "progressIndicator", content = radioContent)
            item(key = "menu", content = textFieldContent)
            item(key = "tab", content = dialogContent)
            item(key = "segmentedbutton", content = menuContent)
            item(key = "dialog", content = snackbarContent)
            item(key = "topappbar", content = tooltipContent)
            item(key = "dividers", content = progressContent)
        }
}
