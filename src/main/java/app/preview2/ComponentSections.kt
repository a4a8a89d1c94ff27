/*
 * Every section except the segmented buttons goes through Section, which stacks a title above its
 * components in a full-width padded column. Interactive examples keep their own state with
 * remember. A selection, toggle, slider position or open menu therefore survives recomposition of
 * its section, but is lost when the section leaves composition. The examples beside them pass
 * constant values and take the shared callbacks instead. Only the bottom-sheet section takes
 * outside state: it launches the sheet coroutines in a scope tied to this composition and hands
 * them the screen's DialogState.
 */
package app.preview2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.preview.foundation.LargeTopAppBarWithCollapse
import app.preview.foundation.PreviewColorTokens
import app.resid.DrawableIds
import app.theme2.AppTheme
import app.ui.button.ButtonProperties
import app.ui.button.ButtonType
import app.ui.button.DropdownItem
import component.compose.Checkbox
import component.compose.Chip
import component.compose.CircularProgressIndicator
import component.compose.DialogContent
import component.compose.DialogData
import component.compose.DialogState
import component.compose.DividerStyle
import component.compose.FilledButton
import component.compose.HorizontalDivider
import component.compose.LinearProgressIndicator
import component.compose.MenuItem
import component.compose.OutlineButton
import component.compose.PromoButton
import component.compose.RadioButton
import component.compose.Slider
import component.compose.Snackbar
import component.compose.SnackbarProperties
import component.compose.Switch
import component.compose.TextButton
import component.compose.VerticalDivider
import component.compose.listitem.BasicListItemContent
import component.compose.listitem.IconListItem
import component.compose.topappbar.PrimaryTopAppBar
import component.compose.topappbar.SecondaryTopAppBar
import kotlinx.coroutines.launch

/*
 * The sections of the developer settings' component gallery, one per list item of
 * ComponentsLazyListContent (reached through the ComposeComponentsLambdas slots). Each shows the
 * design system's component in its usual states; the callbacks are the gallery's no-op actions.
 */

/** A section: its title, then its components 8 dp apart. */
@Composable
private fun Section(title: String, content: @Composable () -> Unit) {
    // fillMaxWidth comes before padding, so the 16 dp inset lies inside the full width. spacedBy
    // puts 8 dp only between children, never before the first or after the last.
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The title is the column's first child, so the gap after it matches the gap between
        // components.
        SectionTitle(title)
        // The content lambda is emitted into this column's scope, so several top-level calls in a
        // section stack vertically without a Column of their own.
        content()
    }
}

@Composable
internal fun renderTypography() = Section("Typography") {
    // Read once per composition. Each pair below draws its own name in its style, e.g. "Title
    // Large" rendered with titleLarge, in the list's order from top to bottom.
    val typography = AppTheme.typography
    listOf(
        "Display Large" to typography.displayLarge,
        "Headline Medium" to typography.headlineMedium,
        "Title Large" to typography.titleLarge,
        "Title Medium" to typography.titleMedium,
        "Body Large" to typography.bodyLarge,
        "Body Medium" to typography.bodyMedium,
        "Label Large" to typography.labelLarge,
        "Label Small" to typography.labelSmall,
    ).forEach { (name, style) -> Text(text = name, style = style) }
}

/** chip */
@Composable
internal fun renderDeltaSection() = Section("Chips") {
    // Four chips, one per state: plain, selected, with a leading icon, and disabled. Each has its
    // own callback object.
    Chip(text = "Chip", onClick = NoOpActionE1)
    Chip(text = "Selected chip", selected = true, onClick = NoOpActionG0)
    Chip(text = "Chip with icon", leadingIconRes = DrawableIds.filterIcon, onClick = NoOpActionI0)
    Chip(text = "Disabled chip", enabled = false, onClick = NoOpActionJ1)
}

/** filledbutton */
@Composable
internal fun renderKappaSection() = Section("Filled Buttons") {
    // All five share one properties type and change only the button type or a single flag. That
    // lets each row be compared against the filled large button at the top.
    FilledButton(properties = ButtonProperties("Filled Large", buttonType = ButtonType.FilledLarge), onClick = NoOpActionK1)
    FilledButton(properties = ButtonProperties("Filled Small", buttonType = ButtonType.FilledSmall), onClick = NoOpActionL0)
    // The destructive flag is paired with the large type so it differs from the first button in
    // that flag alone.
    FilledButton(properties = ButtonProperties("Destructive", buttonType = ButtonType.FilledLarge, isDestructive = true), onClick = NoOpActionL1)
    FilledButton(properties = ButtonProperties("Disabled", buttonType = ButtonType.FilledLarge, isEnabled = false), onClick = NoOpActionM1)
    FilledButton(properties = ButtonProperties("Loading", buttonType = ButtonType.FilledLarge, isLoading = true), onClick = NoOpActionN)
}

/** The filter icon button with one applied filter. */
@Composable
internal fun renderLambdaSection() = Section("Filter Button") {
    // The chip comes from ComposeComponentsLambdas; this section adds only the title and padding.
    ComposeComponentsLambdas.filterAppliedChip()
}

/** outlinebutton */
@Composable
internal fun showTabsPreview() = Section("Outline Buttons") {
    OutlineButton(properties = ButtonProperties("Outline Large", buttonType = ButtonType.OutlineLarge), onClick = NoOpActionO)
    OutlineButton(properties = ButtonProperties("Outline Small", buttonType = ButtonType.OutlineSmall), onClick = NoOpActionP)
    OutlineButton(properties = ButtonProperties("Disabled", buttonType = ButtonType.OutlineLarge, isEnabled = false), onClick = NoOpActionQ)
}

/** promobutton */
@Composable
internal fun showPreview() = Section("Promo Buttons") {
    // The promo buttons reuse the filled types for their sizes; no promo-specific type is passed.
    PromoButton(properties = ButtonProperties("Promo Large", buttonType = ButtonType.FilledLarge), onClick = NoOpActionS0)
    PromoButton(properties = ButtonProperties("Promo Small", buttonType = ButtonType.FilledSmall), onClick = NoOpActionSB)
    PromoButton(properties = ButtonProperties("Loading", buttonType = ButtonType.FilledLarge, isLoading = true), onClick = NoOpActionSC)
}

/** textbutton */
@Composable
internal fun renderOmicronOptions() = Section("Text Buttons") {
    TextButton(properties = ButtonProperties("Text Button", buttonType = ButtonType.Text), onClick = NoOpActionTB)
    // Only this row sets leadingIcon, so the menu icon appears before its label alone.
    TextButton(properties = ButtonProperties("With icon", buttonType = ButtonType.Text, leadingIcon = DrawableIds.menuIcon), onClick = NoOpActionTC)
    TextButton(properties = ButtonProperties("Disabled", buttonType = ButtonType.Text, isEnabled = false), onClick = NoOpActionUB)
}

/** A button that opens a menu of three items; choosing one closes it and names it on the button. */
@Composable
internal fun renderDropdownButtons() = Section("Dropdown Buttons") {
    // The list is created again on every recomposition. The button reads only chosen's title, so
    // an item remembered from an earlier list still labels it correctly.
    val items = listOf(DropdownItem("First"), DropdownItem("Second"), DropdownItem("Third"))
    // Starts closed. The button opens it; a dismissal or a choice closes it.
    var expanded by remember { mutableStateOf(false) }
    // Starts on the first item, so the button reads "First" before any choice is made.
    var chosen by remember { mutableStateOf(items[0]) }
    // The Box makes the button the menu's parent, so the DropdownMenu opens positioned against the
    // button.
    Box {
        OutlineButton(
            properties = ButtonProperties(chosen.title, buttonType = ButtonType.OutlineLarge, trailingIcon = DrawableIds.menuIcon),
            onClick = { expanded = true }
        )
        // A dismissal closes the menu without touching chosen, so the earlier label stays.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Each item sets chosen before closing the menu, so the next composition shows the new
            // title with the menu gone.
            items.forEach { item ->
                MenuItem(dropdownItem = item, onClick = {
                    chosen = item
                    expanded = false
                })
            }
        }
    }
}

@Composable
internal fun renderSnackbar() = Section("Snackbar") {
    // Drawn directly in the column with only its message, not shown through a snackbar host.
    Snackbar(properties = SnackbarProperties("This is a snackbar"))
}

@Composable
internal fun renderRadioButtons() = Section("Radio Buttons") {
    // Index of the selected radio, starting at 0. A tap stores its own index, which deselects the
    // other one.
    var selected by remember { mutableIntStateOf(0) }
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        RadioButton(selected = selected == 0, onClick = { selected = 0 })
        RadioButton(selected = selected == 1, onClick = { selected = 1 })
        // Always unselected and disabled. No onClick is passed, so it takes that parameter's
        // default.
        RadioButton(selected = false, enabled = false)
    }
}

@Composable
internal fun renderCheckboxes() = Section("Checkboxes") {
    // Only the first checkbox is bound to state. The other two pass constant checked values, so a
    // tap cannot change what they show.
    var checked by remember { mutableStateOf(true) }
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        Checkbox(checked = checked, onCheckedChange = { checked = it })
        Checkbox(checked = false, onCheckedChange = NoOpBooleanConsumerH)
        Checkbox(checked = true, enabled = false, onCheckedChange = NoOpBooleanConsumerI)
    }
}

@Composable
internal fun renderSlider() = Section("Slider") {
    // Starts halfway, and every drag writes its position back: dragging to three quarters stores
    // 0.75 and redraws the thumb there.
    var value by remember { mutableStateOf(0.5f) }
    Slider(value = value, onValueChange = { value = it })
    // These two are fixed values with no onValueChange, so they only show the stepped-with-ticks
    // look and the disabled look.
    Slider(value = 0.4f, steps = 4, showTickMarks = true)
    Slider(value = 0.6f, enabled = false)
}

@Composable
internal fun renderListItems() = Section("List Items") {
    // Four items differing in one property each: plain, selected, with an icon, and disabled.
    BasicListItemContent(title = "List item", onClick = NoOpActionOne)
    BasicListItemContent(title = "Selected list item", isSelected = true, onClick = NoOpActionTwo)
    IconListItem(title = "List item with icon", icon = DrawableIds.menuIcon, onClick = NoOpActionThree)
    BasicListItemContent(title = "Disabled list item", enabled = false, onClick = NoOpActionFour)
}

/**
 * Buttons that open the gallery's bottom sheets (simple, titled, titled with actions, list items)
 * in the screen's dialog state.
 */
@Composable
internal fun renderComponent(state: DialogState) = Section("Bottom Sheets") {
    // The scope lives while this section stays composed. A sheet coroutine launched here is
    // cancelled if the section leaves composition.
    val scope = rememberCoroutineScope()
    FilledButton(
        properties = ButtonProperties("Show Simple Bottom Sheet", buttonType = ButtonType.FilledLarge),
        onClick = { scope.launch { ShowSimpleSheetCoroutine(state) } }
    )
    FilledButton(
        properties = ButtonProperties("Show Titled Bottom Sheet", buttonType = ButtonType.FilledLarge),
        onClick = { scope.launch { ShowSimpleTitledSheetCoroutine(state) } }
    )
    // The two action sheets also receive the scope, unlike the first two. Their button labels come
    // from the ComposeComponentsLambdas slots rather than ButtonProperties.
    Button(
        onClick = { scope.launch { ShowActionTitledSheetCoroutine(scope, state) } },
        content = ComposeComponentsLambdas.showTitledActionSheetButton
    )
    Button(
        onClick = { scope.launch { actionListSheetCoroutine(scope, state) } },
        content = ComposeComponentsLambdas.showListItemsSheetButton
    )
}

@Composable
internal fun renderSwitches() = Section("Switches") {
    // Only the first switch follows taps. The second and third are held off and on.
    var checked by remember { mutableStateOf(true) }
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        Switch(checked = checked, onCheckChanged = { checked = it })
        Switch(checked = false, onCheckChanged = NoOpBooleanConsumerQ1)
        Switch(checked = true, enabled = false, onCheckChanged = NoOpBooleanConsumerR1)
    }
}

@Composable
internal fun renderProgressIndicators() = Section("Progress Indicators") {
    // A determinate bar at 0.4 across the full width. The circular indicator is given no progress
    // value.
    LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), progress = 0.4f)
    CircularProgressIndicator()
}

@Composable
internal fun renderMenu() = Section("Menu") {
    // Three items; only the second sets a leading icon.
    MenuItem(dropdownItem = DropdownItem("Menu item"), onClick = NoOpActionFive)
    MenuItem(dropdownItem = DropdownItem("Menu item with icon", leadingIcon = DrawableIds.menuIcon), onClick = NoOpAction)
    MenuItem(dropdownItem = DropdownItem("Another menu item"), onClick = NoOpAction2)
}

@Composable
internal fun renderTabs() = Section("Tabs") {
    val titles = listOf("First", "Second", "Third")
    // Each Tab compares its own index with this value, so a tap moves the selection to that tab
    // and clears the rest.
    var selected by remember { mutableIntStateOf(0) }
    TabRow(selectedTabIndex = selected) {
        titles.forEachIndexed { index, title ->
            Tab(selected = selected == index, onClick = { selected = index }, text = { Text(title) })
        }
    }
}

@Composable
internal fun renderSegmentedButtons() = SegmentedButtonsContent.Content()

/** A button that opens an alert dialog; either of its actions or a tap outside closes it. */
@Composable
internal fun renderDialog() = Section("Dialog") {
    // Whether the dialog is shown; it starts hidden.
    var visible by remember { mutableStateOf(false) }
    FilledButton(
        properties = ButtonProperties("Show Dialog", buttonType = ButtonType.FilledLarge),
        onClick = { visible = true }
    )
    // The dialog is in the composition only while visible is true. onDismissRequest sets it false,
    // which removes the dialog on the next recomposition.
    if (visible) {
        DialogContent.Dialog(
            DialogData(
                onDismissRequest = { visible = false },
                titleText = "Dialog title",
                bodyText = "Dialog body text"
            )
        )
    }
}

@Composable
internal fun renderTopAppBar() = Section("Top App Bars") {
    PrimaryTopAppBar(title = "Primary", navigationOnClick = NoOpActionX, actions = ComposeComponentsLambdas.primaryTopAppBarTrailingIcon)
    SecondaryTopAppBar(title = "Secondary", navigationOnClick = NoOpActionY, actions = ComposeComponentsLambdas.secondaryTopAppBarTrailingIcon)
    // The large bar sits in a fixed 160 dp box rather than directly in the column.
    Box(modifier = Modifier.fillMaxWidth().height(160.dp)) {
        LargeTopAppBarWithCollapse()
    }
}

@Composable
internal fun renderDividers() = Section("Dividers") {
    HorizontalDivider()
    // The BOLD style sits just below the default divider so the two can be compared.
    HorizontalDivider(style = DividerStyle.BOLD)
    // The 24 dp row height gives the vertical divider a bounded height between the two labels.
    Row(modifier = Modifier.height(24.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Left")
        VerticalDivider()
        Text("Right")
    }
}
