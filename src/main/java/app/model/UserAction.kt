/*
 * The main button's actions as a closed set: each one but NoOpAction carries the id of the
 * document it acts on, and NoOpAction carries none.
 */
package app.model

/** The action a document's main button offers. */
sealed class UserAction {
    data class OpenTitle(val documentId: Int) : UserAction()
    data class SaveToLibrary(val documentId: Int) : UserAction()
    data class RemoveFromLibrary(val documentId: Int) : UserAction()
    data class UpgradeToPlus(val documentId: Int) : UserAction()
    data class UnlockPlus(val documentId: Int) : UserAction()
    data object NoOpAction : UserAction()
}
