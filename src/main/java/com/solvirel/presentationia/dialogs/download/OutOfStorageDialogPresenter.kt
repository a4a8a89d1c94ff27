/*
 * Shows a compose-style dialog saying that storage ran out during an action, and on close launches
 * the storage route through the injected case. The action comes from an integer argument used as
 * an ordinal into Action. That action's string is inserted into the out_of_storage_message
 * template. bodyText is a getter, so it is rebuilt from the current arguments on each read, while
 * the title and button texts are read once at construction.
 */
package com.solvirel.presentationia.dialogs.download

import androidx.annotation.StringRes
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import component.compose.DialogButtonStyle
import app.di3.ServiceLocator
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.model.DialogArgument
import navigation.StorageRoute as NavigateSettingsCase
import app.resources.AppResourceIds

class OutOfStorageDialogPresenter(contextProvider: SolvirelDialogPresenter.ContextProvider) :
    SolvirelDialogPresenter.ComposeComponent(contextProvider) {

    @Inject
    lateinit var navigateSettingsCase: NavigateSettingsCase

    init {
        ServiceLocator.get().injectOutOfStorageDialog(this)
    }

    override val mainText: String = "OUT_OF_STORAGE"

    /**
     * The launch is asynchronous on the presenter's scope, so the route opens after the close
     * handler returns.
     */
    override fun onDialogClosed() {
        scope.launch {
            navigateSettingsCase.launch(Unit)
        }
    }

    override val buttonStyle = DialogButtonStyle.CTA

    override val isCompact = false

    override val titleText: String? = contextProvider.activity?.getString(
        AppResourceIds.out_of_storage_title
    )

    /**
     * Constant order is part of the contract, because callers pass ordinals: 0 is OPEN_DOCUMENT, 1
     * DOWNLOAD_DOCUMENT and 2 DOWNLOAD_DICTIONARY. Reordering changes which text a given index
     * shows.
     */
    enum class Action(@StringRes val messageResId: Int) {
        OPEN_DOCUMENT(messageResId = AppResourceIds.out_of_storage_open_document),
        DOWNLOAD_DOCUMENT(messageResId = AppResourceIds.out_of_storage_download_document),
        DOWNLOAD_DICTIONARY(messageResId = AppResourceIds.out_of_storage_download_dictionary);

        companion object {
            /**
             * An index outside 0..2 throws ArrayIndexOutOfBoundsException.
             */
            fun fromIndex(index: Int) = Action.values()[index]
        }
    }

    /**
     * Missing arguments or a missing key both resolve to index 0, which gives the open-document
     * text. With no activity, both lookups give null, so bodyText is null.
     */
    override val bodyText: String?
        get() = (arguments?.getInt(DialogArgument.ARG_ACTION.value, 0) ?: 0).let { actionIndex ->
            Action.fromIndex(actionIndex).messageResId
        }.let { messageResId ->
            contextProvider.activity?.getString(messageResId)
        }.let { action ->
            contextProvider.activity?.getString(
                AppResourceIds.out_of_storage_message,
                action
            )
        }

    override val positiveButtonText: String? = contextProvider.activity?.getString(
        AppResourceIds.out_of_storage_positive_button
    )

    override val tertiaryButtonText: String? = contextProvider.activity?.getString(
        AppResourceIds.out_of_storage_tertiary_button
    )
}
