/*
 * Renders app-themed Material 3 modal bottom sheets whose body is laid out by ModalContent with a
 * title, actions, navigation icon and a bottom row of buttons. One overload takes a caller-owned
 * SheetState and slot lambdas directly. The other reads everything from a DialogState and composes
 * nothing while that state is not visible. rememberBottomSheetState builds such a DialogState from
 * a DialogVariant and keeps it across recreation through its saver, so a screen can create the
 * state once and pass it to the DialogState overload.
 */
package component.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch
import app.theme2.LocalAppColorScheme

/**
 * Slot-based variant where the caller owns sheetState and must hide it; bottomContent is always a
 * Row, even when buttons is empty, and dismissal only launches onHide.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    modifier : androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
    sheetState: SheetState,
    title: String = "",
    actions: kotlin.collections.List<component.compose.AppBarAction> = listOf(),
    navigationIcon: (@androidx.compose.runtime.Composable () -> kotlin.Unit)? = null,
    content: @androidx.compose.runtime.Composable () -> kotlin.Unit = {},
    buttons: @androidx.compose.runtime.Composable RowScope.() -> kotlin.Unit = {},
    onHide: (() -> kotlin.Unit)? = null
) {
    val colorScheme = LocalAppColorScheme.current
    // This scope is tied to the composition, so launched dismiss work is cancelled if the sheet
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()
    
    ModalBottomSheet(
        onDismissRequest = { coroutineScope.launch { onHide?.invoke() } },
        modifier = modifier,
        sheetState = sheetState,
        containerColor = colorScheme.surfaceContainerLow,
        content = {
            ModalContent(
                content = content,
                title = title,
                actions = actions,
                navigationIcon = navigationIcon,
                bottomContent = { Row { buttons() } }
            )
        }
    )
}

/**
 * # BottomSheet
 * 
 * A composable function that renders a **Material 3 [ModalBottomSheet]**
 * controlled by a [component.compose.DialogState].
 * 
 * ## Notes
 * - Only renders when [component.compose.DialogState.visible] is `true`.
 * - Dismissing the sheet calls [component.compose.DialogState.dismiss], then the optional [onHide] callback.
 *
 * @param modifier [Modifier] to be applied to the bottom sheet.
 * @param state The [component.compose.DialogState] controlling the sheet's visibility and content.
 * @param onHide Optional callback invoked after the sheet is dismissed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    modifier : androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
    state: DialogState,
    onHide: (() -> kotlin.Unit)? = null
) {
    val colorScheme = LocalAppColorScheme.current
    val coroutineScope = rememberCoroutineScope()
    // Returning here drops the remembered sheet state, so each time visible turns true a fresh
    // sheet state is created that opens fully expanded with no half-height stop.
    if (!state.visible) return

    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The state runs this suspend action on the sheet
    state.setHideAction { sheetState.hide() }

    // Each action is wrapped in its own Row. When state.buttons is null, bottomContent is null
    // rather than an empty Row, unlike the slot-based overload.
    ModalBottomSheet(
        onDismissRequest = {
            coroutineScope.launch {
                // Both calls share one coroutine, so onHide starts only after dismiss returns.
                state.dismiss()
                onHide?.invoke()
            }
        },
        modifier = modifier,
        sheetState = sheetState,
        containerColor = colorScheme.surfaceContainerLow,
        content = {
            ModalContent(
                content = state.content,
                title = state.title,
                actions = state.actions.map { action -> @Composable { Row { action() } } },
                navigationIcon = state.navigationIcon,
                bottomContent = state.buttons?.let { buttons -> { Row { buttons() } } }
            )
        }
    )
}

/**
 * For Hidden, returns a DialogState built with its defaults. For Expanded, it is filled from the
 * variant's key, title, actions, icon, content and buttons, with visible set to true.
 */
@androidx.compose.runtime.Composable
fun rememberBottomSheetState(
    variant: component.compose.DialogVariant = DialogVariant.Hidden
): component.compose.DialogState {
    // init runs only when no remembered or saved value exists; after that the saved state wins, so
    // changing variant later has no effect.
    return rememberSaveable(
        saver = DialogState.saver(),
        init = { when (variant) {
            is component.compose.DialogVariant.Hidden -> component.compose.DialogState()
            is DialogVariant.Expanded -> component.compose.DialogState(
                key = variant.key,
                title = variant.title,
                actions = variant.actions,
                navigationIcon = variant.navigationIcon,
                content = variant.content,
                buttons = variant.buttons,
                visible = true
            )
        } }
    )
}
