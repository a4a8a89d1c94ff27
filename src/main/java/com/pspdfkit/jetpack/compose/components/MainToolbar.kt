/*
 * Draws a document viewer's main toolbar as a Compose top app bar whose icons, overflow menu,
 * colours and title come from the document state's menu configuration. The configuration is
 * collected from a state flow and split by placement into inline action ids and overflow ids.
 * Clicks in both the toolbar and the dropdown go to documentState.toggleView. After the fragment
 * reports a loaded document, the configuration is refreshed, and hiding the toolbar from then on
 * closes the dropdown. A title bar may appear below the app bar, and the optional callback
 * receives the height of the whole column.
 */
@file:SuppressLint("UsingMaterialAndMaterial3Libraries")

package com.pspdfkit.jetpack.compose.components

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.pspdfkit.R
import com.pspdfkit.compose.theme.UiColorScheme
import com.pspdfkit.compose.theme.UiTheme
import com.pspdfkit.compose.theme.getUiColors
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.internal.jetpack.compose.ComposePdfUiFragment
import com.pspdfkit.internal.ui.menu.MainToolbarMenu
import com.pspdfkit.internal.ui.menu.MenuConfiguration
import com.pspdfkit.jetpack.compose.interactors.DocumentState
import com.pspdfkit.jetpack.compose.utilities.ExperimentalPSPDFKitApi
import kotlinx.coroutines.launch
import theme.PdfThemeProvider

/**
 * The modifier parameter is applied only to the Box that anchors the dropdown, not to the app bar
 * or the outer column. The lambdas for navigation, actions and overflow receive the
 * configuration's icon colour so that custom content can match the built-in icons.
 */
@ExperimentalPSPDFKitApi
@Composable
fun MainToolbar(
    modifier: Modifier = Modifier,
    documentState: DocumentState,
    scheme: UiColorScheme = getUiColors(),
    customTitle: (@Composable (title: String) -> Unit)? = null,
    navigationIcon: @Composable (tintColor: Color) -> Unit = { },
    actions: @Composable RowScope.(tintColor: Color) -> Unit = {},
    overFlowActions: (@Composable ColumnScope.(tintColor: Color) -> Unit)? = null,
    onHeightChanged: ((Int) -> Unit)? = null,
) {
    // Each new configuration emitted by the flow recomposes the toolbar and recomputes both icon
    // lists below.
    val menuConfiguration by documentState.menuConfigurationState.collectAsState()
    val context = LocalContext.current
    val coroutine = rememberCoroutineScope()
    var expanded by remember {
        mutableStateOf(false)
    }
    // The configured activity title takes precedence over the document title. For example, a null
    // activityTitle with title "Report" gives "Report", and both null gives "". The value is
    // recomputed only when documentState.title changes, not when the configuration changes.
    val titleName by remember(key1 = documentState.title) {
        mutableStateOf(documentState.configuration.activityTitle ?: documentState.title ?: "")
    }
    // The boolean resource decides whether the title sits inside the app bar or in the separate
    // TitleBar below it.
    val titleInActionBar by remember {
        mutableStateOf(context.resources.getBoolean(R.bool.pspdf__display_document_title_in_actionbar))
    }

    // This holds the last height reported to onHeightChanged, so repeated layout passes at the
    // same height do not call the callback again.
    var toolbarHeight by remember {
        mutableIntStateOf(0)
    }

    // The effect reruns whenever the fragment instance changes. Nothing is wired while the
    // fragment is still null.
    LaunchedEffect(key1 = documentState.fragment) {
        if (documentState.fragment != null) {
            val fragment = documentState.fragment as ComposePdfUiFragment

            // The refresh runs in the composition's coroutine scope, so it is cancelled if the
            // toolbar leaves the composition. The visibility listener is installed only once a
            // document has loaded.
            fragment.documentLoadedAction = {
                coroutine.launch {
                    documentState.updateConfiguration()
                }

                // Hiding the fragment's toolbar also closes the overflow dropdown menu.
                fragment.toolbarVisibilityListener = {
                    if (!it) expanded = false
                }
            }
        }
    }

    val actionIcons by remember(key1 = menuConfiguration) {
        mutableStateOf(menuConfiguration.getActionMenu())
    }
    val overFlowIcons by remember(key1 = menuConfiguration) {
        mutableStateOf(menuConfiguration.getHiddenMenu())
    }

    PdfThemeProvider(uiColors = scheme) {
        Column(
            modifier = Modifier.onGloballyPositioned { coordinates ->
                onHeightChanged?.let { callback ->
                    if (toolbarHeight != coordinates.size.height) {
                        toolbarHeight = coordinates.size.height
                        callback(toolbarHeight)
                    }
                }
            }
        ) {
            Box(
                modifier = modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterStart
            ) {
                // Anchors the overflow dropdown menu.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentSize(Alignment.CenterStart),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    // The dropdown is composed here rather than inside the app bar, so it is
                    // positioned relative to this full-width box. A dropdown click closes the menu
                    // before toggling the view.
                    DropDownBox(expanded = expanded, menuItems = overFlowIcons, overFlowActions = overFlowActions ?: {}, onDismissRequest = {
                        expanded = false
                    }, configuration = menuConfiguration, onClick = { menuId ->
                        expanded = false
                        documentState.toggleView(menuId)
                    })
                }
            }

            TopAppBar(
                title = {
                    if (customTitle != null) {
                        // A custom title replaces the built-in text and is called even when
                        // titleInActionBar is false.
                        customTitle(titleName)
                    } else if (titleInActionBar) {
                        Text(text = titleName, color = UiTheme.colors.mainToolbar.textColor)
                    }
                },
                modifier = Modifier.zIndex(1f),
                navigationIcon = {
                    navigationIcon(
                        Color(menuConfiguration.getIconColor())
                    )
                },
                actions = {
                    actionIcons.forEach {
                        // A click on a disabled item does nothing, but the item still shows, using
                        // the alpha that the configuration gives it.
                        IconButton(onClick = {
                            if (menuConfiguration.isMenuItemEnabled(it)) {
                                documentState.toggleView(it)
                            }
                        }) {
                            Icon(
                                painter = painterResource(id = menuConfiguration.getMenuItemIcon(it)),
                                contentDescription = menuConfiguration.getMenuItemTitle(it),
                                tint = Color(menuConfiguration.getMenuItemIconColor(it))
                                    .copy(menuConfiguration.getMenuItemAlpha(it))
                            )
                        }
                    }

                    actions(Color(menuConfiguration.getIconColor()))

                    if (overFlowIcons.isNotEmpty() || overFlowActions != null) {
                        // The overflow button appears when there are overflow items or custom
                        // overflow actions, and each click toggles the dropdown open or shut.
                        IconButton(onClick = {
                            expanded = !expanded

                        }) {
                        }
                    }
                },
                backgroundColor = UiTheme.colors.mainToolbar.backgroundColor,
                elevation = 4.dp
            )

            // titleName is never null, so whether the title bar appears depends only on the
            // resource flag and the overlay setting.
            TitleBar(titleInActionBar = titleInActionBar, title = titleName, configuration = documentState.configuration)
        }
    }
}

@Composable
private fun DropDownBox(
    expanded: Boolean,
    menuItems: List<Int>,
    overFlowActions: @Composable ColumnScope.(tintColor: Color) -> Unit,
    onDismissRequest: () -> Unit,
    configuration: MenuConfiguration,
    onClick: (menuId: Int) -> Unit
) {

    // The configured items come first, followed by any custom overflow actions. Dismissing the
    // menu leaves onDismissRequest to reset the caller's expanded flag.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = Modifier.background(UiTheme.colors.mainToolbar.popup.backgroundColor),
    ) {
        menuItems.forEach {
            // Clicks on disabled entries are ignored, and the menu stays open because onClick is
            // never called.
            DropdownMenuItem(onClick = {
                if (configuration.isMenuItemEnabled(it)) {
                    onClick(it)
                }
            }) {
                Image(
                    painter = painterResource(id = configuration.getMenuItemIcon(it)),
                    contentDescription = configuration.getMenuItemTitle(it),
                    alpha = configuration.getMenuItemAlpha(it),
                    colorFilter = ColorFilter.tint(Color(configuration.getMenuItemIconColor(it)))
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(text = configuration.getMenuItemTitle(it) ?: "", color = UiTheme.colors.mainToolbar.textColor)
            }
        }

        // The custom actions receive the configuration's icon colour, just as the toolbar's custom
        // actions do.
        overFlowActions(Color(configuration.getIconColor()))
    }
}

@Composable
private fun TitleBar(titleInActionBar: Boolean, title: String?, configuration: PdfActivityConfiguration) {
    // The bar is drawn only when the title is not already shown inside the app bar.
    if (!titleInActionBar && title != null) {

        if (!configuration.isShowDocumentTitleOverlayEnabled) {
            return
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(UiTheme.colors.mainToolbar.backgroundColor)
                .padding(horizontal = 16.dp, vertical = 4.dp), contentAlignment = Alignment.CenterStart
        ) {
            // Two lines at most, so a long document title cannot push the page content far down.
            Text(
                text = title,
                color = UiTheme.colors.mainToolbar.titleTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2
            )
        }
    }
}

// Placement 2 marks items that are shown directly in the toolbar.
private fun MainToolbarMenu.ItemsConfiguration.getActionMenu(): List<Int> {
    val actionMenu = arrayListOf<Int>()

    // Ids keep the order of defaultMenuItemIds. For example, ids [a, b, c] with placements [2, 0,
    // 2] give [a, c].
    defaultMenuItemIds.forEach {
        if (getMenuItemPlacement(it) == 2) {
            actionMenu.add(it)
        }
    }

    return actionMenu
}

private fun MainToolbarMenu.ItemsConfiguration.getHiddenMenu(): List<Int> {
    val overFlowMenu = arrayListOf<Int>()

    defaultMenuItemIds.forEach {
        // This is the exact complement of getActionMenu, so every default id appears in one list
        // only. With the same ids [a, b, c] and placements [2, 0, 2], the result is [b].
        if (getMenuItemPlacement(it) != 2) {
            overFlowMenu.add(it)
        }
    }

    return overFlowMenu
}
