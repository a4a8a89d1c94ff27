package component.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.runtime.setValue

/**
 * Properties are snapshot state with private setters, so composables reading them recompose, and
 * only show and dismiss change them.
 */
class DialogState(
    key: String? = null,
    title: String = "",
    actions: List<@Composable ComponentScope.() -> Unit> = emptyList(),
    navigationIcon: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit = {},
    buttons: @Composable ComponentScope.() -> Unit = {},
    visible: Boolean = false
) {
    // Plain field, not snapshot state and not saved by saver(), so a restored state has no hide
    // action until setHideAction is called again.
    private var hide: (suspend () -> Unit)? = null

    /**
     * Optional key of the current content.
     * Defaults to `null`.
     */
    var key: String? by mutableStateOf(key)
        private set

    /**
     * The title.
     * Defaults to empty string.
     */
    var title: String by mutableStateOf(title)
        private set

    /**
     * The action composables.
     * Defaults to empty list.
     */
    var actions: List<@Composable ComponentScope.() -> Unit> by mutableStateOf(actions)
        private set

    /**
     * The optional navigation icon composable.
     * Defaults to `null`.
     */
    var navigationIcon: (@Composable () -> Unit)? by mutableStateOf(navigationIcon)
        private set

    /**
     * The content composable.
     * Defaults to empty lambda.
     */
    var content: @Composable () -> Unit by mutableStateOf(content)
        private set

    /**
     * The buttons composable.
     * [show] replaces it with `null` unless buttons are passed.
     */
    var buttons: (@Composable ComponentScope.() -> Unit)? by mutableStateOf<(@Composable ComponentScope.() -> Unit)?>(buttons)
        private set

    /**
     * Whether or not the content is visible.
     * Defaults to `false`.
     */
    var visible: Boolean by mutableStateOf(visible)
        private set

    /** Registers the action that [dismiss] runs before marking the state as not visible. */
    fun setHideAction(hide: suspend () -> Unit) {
        this.hide = hide
    }

    fun show(
        key: String? = null,
        title: String = "",
        actions: List<@Composable ComponentScope.() -> Unit> = emptyList(),
        navigationIcon: (@Composable () -> Unit)? = null,
        content: @Composable () -> Unit,
        buttons: (@Composable ComponentScope.() -> Unit)? = null
    ) {
        // Every field is overwritten, so arguments left out reset to their defaults rather than
        // keeping the previous dialog's values.
        this.key = key
        this.title = title
        this.actions = actions
        this.navigationIcon = navigationIcon
        this.content = content
        this.buttons = buttons
        visible = true
    }

    /** Runs the registered hide action, if any, then marks the state as not visible. */
    suspend fun dismiss() {
        // Suspends until the hide action returns; if it throws or is cancelled, visible stays
        // true.
        hide?.invoke()
        visible = false
    }

    companion object {
        /** Saves only [key], [title] and [visible]; the composables fall back to their defaults on restore. */
        fun saver(): Saver<DialogState, Any> = mapSaver(
            save = { state ->
                mapOf(
                    KEY to state.key,
                    TITLE to state.title,
                    VISIBLE to state.visible
                )
            },
            restore = { map ->
                DialogState(
                    key = map[KEY] as? String,
                    title = map[TITLE] as String,
                    visible = map[VISIBLE] as Boolean
                )
            }
        )
    }
}

/**
 * Map keys used only by saver(); they must stay distinct.
 */
private const val KEY: String = "KEY"
private const val TITLE: String = "TITLE"
private const val VISIBLE: String = "VISIBLE"
