/*
 * Supplies the composable content lambdas for a components preview screen, each stored as a val on
 * one object. Most vals forward through with(...) to a render or content function on a helper
 * object, which brings that object into scope while the lambda's own LazyItemScope or RowScope
 * receiver stays available. The nested objects shown here draw the concrete pieces: text labels,
 * icon buttons, a filter button with a badge, empty slots, large top app bars at two container
 * heights and a column of segmented button samples. Each click handler is a singleton object
 * implementing () -> Unit with an empty invoke, so a slot gets the same instance on every
 * composition.
 */
package app.preview2

import app.resid.DrawableIds
import app.ui.button.ButtonShape
import app.ui.button.BadgeProperties
import app.ui.button.IconButtonProperties
import app.ui.iconbutton.FilterIconButton
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Object holding the lambda @Composable functions used by the compose components screen.
 */
object ComposeComponentsLambdas {
    /**
     * Takes no receiver, unlike the LazyItemScope entries that follow, so it fits a plain
     * composable slot; it only calls ThemedLambda1.Content().
     */
    val defaultContent: @Composable () -> Unit = {
        ThemedLambda1.Content()
    }

    /**
     * The LazyItemScope receiver matches the content type of LazyListScope.item, so this entry and
     * the ones down to progressContent can be passed straight to item(content = ...);
     * with(ComposeComponentsLambda2) brings that object into scope so content() resolves on it.
     */
    val titleContent: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
        with(ComposeComponentsLambda2) { content() }
    }

    val subtitleContent: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
        ItemLambda.Content()
    }

    // Forwards to the list item section composable.
    val listItemContent: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
        ListItemContentLambda.render()
    }

    /**
     * Each of the five primaryTopAppBar entries forwards to its own helper, ItemLambda5 through
     * ItemLambda9 in order, so what each one draws is decided by that helper.
     */
    val primaryTopAppBarContent: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
        with(ItemLambda5) { Content() }
    }

    val primaryTopAppBarActions: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
        with(ItemLambda6) { Content() }
    }

    val primaryTopAppBarNavigation: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
        with(ItemLambda7) { Content() }
    }

    val primaryTopAppBarTitle: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
        with(ItemLambda8) { Content() }
    }

    val primaryTopAppBarSubtitle: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
        with(ItemLambda9) { Content() }
    }

    /**
     * badgeContent through progressContent follow the same pattern, each paired with one numbered
     * helper from ItemLambda10 and ComposeComponentsLambda11 up to ComposeComponentsLambda24;
     * reordering entries must keep each one paired with its helper.
     */
    val badgeContent: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
        with(ItemLambda10) { Content() }
    }

    val chipContent: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
        with(ComposeComponentsLambda11) { content() }
    }

    val iconContent: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
        with(ComposeComponentsLambda12) { content() }
    }

    val dividerContent: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
        with(ComposeComponentsLambda13) { content() }
    }

    val tabContent: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
        with(ComposeComponentsLambda14) { content() }
    }

    val sliderContent: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
        with(ComposeComponentsLambda15) { content() }
    }

    val switchContent: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
        with(ComposeComponentsLambda16) { content() }
    }

    val checkboxContent: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
        with(ComposeComponentsLambda17) { content() }
    }

    val radioContent: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
        with(ComposeComponentsLambda18) { content() }
    }

    val textFieldContent: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
        with(ComposeComponentsLambda19) { content() }
    }

    val dialogContent: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
        with(ComposeComponentsLambda20) { content() }
    }

    val menuContent: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
        with(ComposeComponentsLambda21) { content() }
    }

    val snackbarContent: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
        with(ComposeComponentsLambda22) { content() }
    }

    val tooltipContent: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
        with(ComposeComponentsLambda23) { content() }
    }

    val progressContent: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
        with(ComposeComponentsLambda24) { content() }
    }

    /**
     * cardContent, listContent and fabContent take no receiver and just call one render function
     * on another object.
     */
    val cardContent: @Composable () -> Unit = {
        ScaffoldLambda.renderScaffold()
    }

    val listContent: @Composable () -> Unit = {
        BottomSheetContentLambda.renderBottomSheetBody()
    }

    /**
     * The RowScope receiver lets this lambda fill slots typed RowScope.() -> Unit, such as the
     * content of a material3 Button; the body does not use the receiver and calls
     * RegularButtonLabelLambda directly.
     */
    val bottomBarContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        RegularButtonLabelLambda.renderRegularLabel()
    }

    val fabContent: @Composable () -> Unit = {
        TitledBottomSheetContentLambda.renderTitledBottomSheetBody()
    }

    val scaffoldContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        TitledButtonLabelLambda.renderTitledLabel()
    }

    /**
     * These three secondaryTopAppBar entries take no receiver; the RowScope entries for the
     * secondary leading and trailing icons are declared further down.
     */
    val secondaryTopAppBarContent: @Composable () -> Unit = {
        FilterChipLambda.renderFilterChip()
    }

    val secondaryTopAppBarActions: @Composable () -> Unit = {
        CloseIconLambda.renderCloseIcon()
    }

    val secondaryTopAppBarNavigation: @Composable () -> Unit = {
        ActionsBottomSheetContentLambda.renderActionsBottomSheetBody()
    }

    /**
     * Show Titled with Action Bottom Sheet trigger button label
     */
    object ShowTitledActionSheetButtonLambda {
        /**
         * Declared as a RowScope extension only so its type matches RowScope slots; the body emits
         * one Text and never touches the receiver.
         */
        @Composable
        fun androidx.compose.foundation.layout.RowScope.render() {
            androidx.compose.material3.Text("Show Titled with Action Bottom Sheet")
        }
    }
    /**
     * with(ShowTitledActionSheetButtonLambda) supplies the object as dispatch receiver for the
     * member extension render(), and the lambda's RowScope becomes its extension receiver; without
     * with, render() would not resolve here.
     */
    val showTitledActionSheetButton:
        @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
            with(ShowTitledActionSheetButtonLambda) { render() }
        }

    /**
     * Filter icon button showing one applied filter
     */
    object FilterAppliedChipLambda {
        @Composable
        fun render() {
            // The badge text and the count in iconDescription both say one filter; change them
            // together so the description stays in step with the visible badge.
            FilterIconButton(
                iconProperties = IconButtonProperties(
                    buttonType = ButtonShape.StandardSmall,
                    icon = DrawableIds.filterIcon,
                    iconDescription = "1 filter applied",
                    isActive = false
                ),
                badgeProperties = BadgeProperties(
                    badgeText = "1",
                ),
                onClick = FilterAppliedChipNoOpAction
            )
        }

        /**
         * A singleton object rather than a lambda literal, so onClick receives the identical
         * instance on every composition; invoking it does nothing.
         */
        object FilterAppliedChipNoOpAction : () -> Unit {
            override fun invoke() {}
        }
    }
    val filterAppliedChip: @Composable () -> Unit = {
        FilterAppliedChipLambda.render()
    }

    /**
     * Close icon
     */
    object CloseIconButtonLambda {
        @Composable
        fun render() {
            // padding(16.dp) adds 16dp on each side, so a 24dp icon, for example, occupies 56dp by
            // 56dp; the tint comes from AppTheme.colorScheme.primary rather than a fixed color.
            androidx.compose.material3.Icon(
                androidx.compose.ui.res.painterResource(app.resid.DrawableIds.closeIcon),
                contentDescription = "close",
                modifier = androidx.compose.ui.Modifier.padding(16.dp),
                tint = app.theme2.AppTheme.colorScheme.primary
            )
        }
    }
    val closeIconButton: @Composable () -> Unit = {
        CloseIconButtonLambda.render()
    }

    /**
     * Show List Items Bottom Sheet Trigger Button
     */
    object ShowListItemsSheetButtonLambda {
        /**
         * Same shape as ShowTitledActionSheetButtonLambda: a RowScope extension emitting a single
         * Text label, reached through with in showListItemsSheetButton.
         */
        @Composable
        fun androidx.compose.foundation.layout.RowScope.render() {
            androidx.compose.material3.Text("Show List Items Bottom Sheet")
        }
    }
    val showListItemsSheetButton:
        @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
            with(ShowListItemsSheetButtonLambda) { render() }
        }

    // ===== PrimaryTopAppBar Component Lambdas =====
    object PrimaryTopAppBarTrailingIconLambda {
        /**
         * Draws a StandardLarge icon button with menuIcon; the primary leading icon and both
         * secondary icon objects below build the same button, each with its own no-op click
         * object.
         */
        @Composable
        fun androidx.compose.foundation.layout.RowScope.render() {
            app.ui.iconbutton.StandardIconButton(
                properties = app.ui.button.IconButtonProperties(
                    buttonType = app.ui.button.ButtonShape.StandardLarge,
                    icon = DrawableIds.menuIcon
                ),
                onClick = PrimaryTopAppBarTrailingIconNoOpAction
            )
        }

        object PrimaryTopAppBarTrailingIconNoOpAction : () -> Unit {
            override fun invoke() {}
        }
    }
    /**
     * PrimaryTopAppBarLeadingIconLambda is declared further down; this still works because a
     * nested object is initialized on first access, which happens only when the lambda runs.
     */
    val primaryTopAppBarLeadingIcon: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        with(PrimaryTopAppBarLeadingIconLambda) { render() }
    }
    /**
     * Forwards to an object whose render() emits nothing, giving a RowScope slot that is filled
     * but draws no UI.
     */
    val primaryTopAppBarEmptyContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        with(PrimaryTopAppBarEmptyContentLambda) { render() }
    }
    val primaryTopAppBarTrailingIcon: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        with(PrimaryTopAppBarTrailingIconLambda) { render() }
    }

    /**
     * The empty body adds no nodes to the composition when invoked.
     */
    object PrimaryTopAppBarEmptyContentLambda {
        @Composable
        fun androidx.compose.foundation.layout.RowScope.render() {}
    }

    object PrimaryTopAppBarLeadingIconLambda {
        @Composable
        fun androidx.compose.foundation.layout.RowScope.render() {
            app.ui.iconbutton.StandardIconButton(
                properties = app.ui.button.IconButtonProperties(
                    buttonType = app.ui.button.ButtonShape.StandardLarge,
                    icon = DrawableIds.menuIcon
                ),
                onClick = PrimaryTopAppBarLeadingIconNoOpAction
            )
        }

        object PrimaryTopAppBarLeadingIconNoOpAction : () -> Unit {
            override fun invoke() {}
        }
    }
    /**
     * Behaves like primaryTopAppBarEmptyContent but goes through its own empty object,
     * TopAppBarEmptyContentLambda.
     */
    val topAppBarEmptyContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        with(TopAppBarEmptyContentLambda) { render() }
    }
    val secondaryTopAppBarLeadingIcon: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        with(SecondaryTopAppBarLeadingIconLambda) { render() }
    }
    val secondaryTopAppBarTrailingIcon: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        with(SecondaryTopAppBarTrailingIconLambda) { render() }
    }

    object TopAppBarEmptyContentLambda {
        @Composable
        fun androidx.compose.foundation.layout.RowScope.render() {}
    }
    object SecondaryTopAppBarLeadingIconLambda {
        @Composable
        fun androidx.compose.foundation.layout.RowScope.render() {
            app.ui.iconbutton.StandardIconButton(
                properties = app.ui.button.IconButtonProperties(
                    buttonType = app.ui.button.ButtonShape.StandardLarge,
                    icon = DrawableIds.menuIcon
                ),
                onClick = SecondaryTopAppBarLeadingIconNoOpAction
            )
        }

        object SecondaryTopAppBarLeadingIconNoOpAction : () -> Unit {
            override fun invoke() {}
        }
    }
    object SecondaryTopAppBarTrailingIconLambda {
        @Composable
        fun androidx.compose.foundation.layout.RowScope.render() {
            app.ui.iconbutton.StandardIconButton(
                properties = app.ui.button.IconButtonProperties(
                    buttonType = app.ui.button.ButtonShape.StandardLarge,
                    icon = DrawableIds.menuIcon
                ),
                onClick = SecondaryTopAppBarTrailingIconNoOpAction
            )
        }

        object SecondaryTopAppBarTrailingIconNoOpAction : () -> Unit {
            override fun invoke() {}
        }
    }

    /**
     * Fourth TopAppBar content (LargeTopAppBar with collapse behavior)
     */
    object LargeTopAppBarContent {
        /**
         * Emits two full-width boxes, each holding the same LargeTopAppBarWithCollapse: a 256dp
         * box on PrimaryContainer, then a 160dp box on SurfaceColorLayer0, so the bar is shown at
         * two container heights.
         */
        @Composable
        fun androidx.compose.foundation.layout.RowScope.Content() {
            // Tall container showing LargeTopAppBar with collapse behavior
            androidx.compose.foundation.layout.Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(256.dp)
                    .background(
                        color = app.preview.foundation.PreviewColorTokens.PrimaryContainer
                    )
            ) {
                app.preview.foundation.LargeTopAppBarWithCollapse()
            }

            // The second box is 96dp shorter than the first (256 - 160) and uses the surface
            // background instead of the primary container.
            androidx.compose.foundation.layout.Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(160.dp)
                    .background(
                        color = app.preview.foundation.PreviewColorTokens.SurfaceColorLayer0
                    )
            ) {
                app.preview.foundation.LargeTopAppBarWithCollapse()
            }
        }
    }

    /**
     * BrandedTopAppBar content
     */
    object ThirdTopAppBarContentLambda {
        /**
         * The click handler is ThirdTopAppBarNoOpAction from the package-level file, both property
         * sets come from AppThemeDefaults, and the brand icon reuses menuIcon.
         */
        @Composable
        fun androidx.compose.foundation.layout.RowScope.render() {
            app.ui.button.BrandedTopAppBar(
                title = "Branded App Bar",
                brandIcon = app.resid.DrawableIds.menuIcon,
                onBrandClick = ThirdTopAppBarNoOpAction,
                properties = AppThemeDefaults.brandedTopAppBarProperties(),
                themeProperties = AppThemeDefaults.brandedTopAppBarThemeProperties,
            )
        }
    }
    /**
     * The third, fourth and fifth entries all take RowScope so the objects they reach through
     * with, whose functions are RowScope extensions, get the receiver they need.
     */
    val thirdTopAppBarContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        with(ThirdTopAppBarContentLambda) { render() }
    }

    val fourthTopAppBarContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        with(LargeTopAppBarContent) { Content() }
    }

    val fifthTopAppBarContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        with(LargeTopAppBarWithIconsContent) { Content() }
    }

    /**
     * Fifth TopAppBar content (LargeTopAppBar with navigation/actions)
     */
    object LargeTopAppBarWithIconsContent {
        /**
         * Same two-box layout as LargeTopAppBarContent, 256dp then 160dp, but each box holds
         * LargeTopAppBarWithIconsAndCollapse.
         */
        @Composable
        fun androidx.compose.foundation.layout.RowScope.Content() {
            // Tall container showing LargeTopAppBar with navigation and actions
            androidx.compose.foundation.layout.Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(256.dp)
                    .background(
                        color = app.preview.foundation.PreviewColorTokens.PrimaryContainer
                    )
            ) {
                app.preview.foundation.LargeTopAppBarWithIconsAndCollapse()
            }

            androidx.compose.foundation.layout.Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(160.dp)
                    .background(
                        color = app.preview.foundation.PreviewColorTokens.SurfaceColorLayer0
                    )
            ) {
                app.preview.foundation.LargeTopAppBarWithIconsAndCollapse()
            }
        }
    }
    /**
     * Takes no receiver because SegmentedButtonsContent.Content() is a plain composable; the
     * object is declared below and initialized on first use.
     */
    val sixthContent: @Composable () -> Unit = {
        SegmentedButtonsContent.Content()
    }

    /**
     * Segmented Buttons testing content with all configurations
     */
    object SegmentedButtonsContent {
        @Composable
        fun Content() {
            // The 24dp spacing applies between every pair of children, headings, button rows,
            // dividers and the 1dp box alike.
            androidx.compose.foundation.layout.Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(24.dp)
            ) {
                // Filled Variant
                androidx.compose.material3.Text(
                    text = "Filled Variant",
                    style = app.theme2.AppTheme.typography.headlineSmall
                )
                // selectedIndex 1 with StandardLarge is also the configuration used by the three
                // variant sections further down.
                app.preview.foundation.TestSegmentedButtons(
                    selectedIndex = 1,
                    shape = app.ui.button.ButtonShape.StandardLarge
                )

                component.compose.HorizontalDivider()

                androidx.compose.material3.Text(
                    text = "Empty Selection",
                    style = app.theme2.AppTheme.typography.headlineSmall
                )
                // Passes -1 and leaves shape and enabled out, so both take the defaults declared
                // by TestSegmentedButtons.
                app.preview.foundation.TestSegmentedButtons(
                    selectedIndex = -1
                )

                // A 1dp box with no background stands where the other sections have a divider;
                // with 24dp spacing on both sides it leaves 24 + 1 + 24 = 49dp between the Empty
                // Selection buttons and the next heading.
                androidx.compose.foundation.layout.Box(
                    modifier = androidx.compose.ui.Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                )

                androidx.compose.material3.Text(
                    text = "Outlined Variant",
                    style = app.theme2.AppTheme.typography.headlineSmall
                )
                // The Outlined, Tonal and Elevated sections pass identical arguments (index 1,
                // StandardLarge, enabled true); only the heading text differs between them.
                app.preview.foundation.TestSegmentedButtons(
                    selectedIndex = 1,
                    shape = app.ui.button.ButtonShape.StandardLarge,
                    enabled = true
                )

                component.compose.HorizontalDivider()

                androidx.compose.material3.Text(
                    text = "Tonal Variant",
                    style = app.theme2.AppTheme.typography.headlineSmall
                )
                app.preview.foundation.TestSegmentedButtons(
                    selectedIndex = 1,
                    shape = app.ui.button.ButtonShape.StandardLarge,
                    enabled = true
                )

                component.compose.HorizontalDivider()

                androidx.compose.material3.Text(
                    text = "Elevated Variant",
                    style = app.theme2.AppTheme.typography.headlineSmall
                )
                app.preview.foundation.TestSegmentedButtons(
                    selectedIndex = 1,
                    shape = app.ui.button.ButtonShape.StandardLarge,
                    enabled = true
                )

                // A divider also follows the last section, so the column ends with one more 24dp
                // gap and a divider line.
                component.compose.HorizontalDivider()
            }
        }
    }
}
