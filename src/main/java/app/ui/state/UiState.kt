package app.ui.state

import app.base.Controller

/**
 * UI state with the [Variant]s a screen can be in.
 */
interface UiState : Controller {

    /**
     * Sealed, so a when over these variants needs no else branch.
     */
    sealed class Variant {

        object Loading : Variant()
        object Empty : Variant()
        object Failed : Variant()
    }
}
