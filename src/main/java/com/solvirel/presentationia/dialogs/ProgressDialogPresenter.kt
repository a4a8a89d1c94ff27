/*
 * Reads a progress dialog's body text and cancellability from its arguments bundle, falling back
 * to an empty string and to the inherited content-based default.
 */
package com.solvirel.presentationia.dialogs

import app.model.DialogField

class ProgressDialogPresenter(
    contextProvider: SolvirelDialogPresenter.ContextProvider,
) : SolvirelDialogPresenter.Progress(contextProvider) {

    override val bodyText: String
        get() = arguments?.getString(DialogField.BODY.value).orEmpty()

    override val isCancellable: Boolean
        get() = arguments?.getBoolean(DialogField.CANCELLABLE.value, super.isCancellable)
            ?: super.isCancellable
}
