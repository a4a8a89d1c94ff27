package listener

import component.option.OptionItem

/** Told of the option items after the user changes the selection. */
fun interface ChangeListener {
    fun onChanged(items: List<@JvmSuppressWildcards OptionItem>)
}
