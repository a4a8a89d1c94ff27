/*
 * Gives each book menu action a fixed string key, and SuggestionActions forwards to the extension
 * function.
 */
package app.subscription

import app.model.BookMenuAction

/**
 * There is no else, so a new action will not compile until it gets a key here.
 */
fun BookMenuAction.getActionKey(): String =
    when (this) {
        BookMenuAction.MORE_LIKE_THIS -> "suggest_more"
        BookMenuAction.DONT_SHOW_AGAIN -> "dont_show"
        BookMenuAction.MARK_FINISHED -> "mark_finished"
        BookMenuAction.MARK_UNFINISHED -> "mark_unfinished"
    }

/**
 * The action keys above, called through one name.
 */
object SuggestionActions {
    fun getActionKey(action: BookMenuAction): String = action.getActionKey()
}
