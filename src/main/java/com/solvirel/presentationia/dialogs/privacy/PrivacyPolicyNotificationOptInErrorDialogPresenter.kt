/*
 * Alert for a failed notification opt-in that sets only a title, a message and positive-button
 * text, each read from the activity when the presenter is built and null without one.
 */
package com.solvirel.presentationia.dialogs.privacy

import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import app.resources.AppResourceIds

class PrivacyPolicyNotificationOptInErrorDialogPresenter(contextProvider: SolvirelDialogPresenter.ContextProvider) : SolvirelDialogPresenter.AlertDialog(contextProvider) {


    override val positiveButtonText =  contextProvider.activity?.getString(AppResourceIds.optInErrorPositive)
    override val bodyText = contextProvider.activity?.getString(AppResourceIds.optInErrorMessage)

    override val titleText = contextProvider.activity?.getString(AppResourceIds.optInErrorTitle)


}
