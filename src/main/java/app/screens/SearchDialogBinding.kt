@file:JvmName("SearchDialogBinding")

package app.screens

import android.view.View
import com.solvirel.presentation.document.DocumentRestrictionsView

/**
 * Binding adapter: the restrictions text is the link that opens the search dialog; a null
 * callback leaves it without one.
 */
fun bindOpenSearch(view: DocumentRestrictionsView, onOpenSearch: (() -> Unit)?) =
    view.setOnLearnMoreCLickListener(onOpenSearch?.let { open -> View.OnClickListener { open() } })
