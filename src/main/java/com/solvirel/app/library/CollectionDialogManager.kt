package com.solvirel.app.library

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.library2.CollectionService
import app.resources.AppResourceIds
import com.solvirel.api.models.Document

/**
 * Asks for a new collection's name and creates it, with the given documents in it when there
 * are any.
 */
class CollectionDialogManager(private val activity: FragmentActivity) {

    fun showCreateDialog(documents: List<Document>?) {
        val input = EditText(activity).apply { setHint(AppResourceIds.newCollectionLabel) }
        AlertDialog.Builder(activity)
            .setTitle(AppResourceIds.createCollectionTitle)
            .setView(input)
            .setPositiveButton(AppResourceIds.createCollectionText) { _, _ ->
                // Like the edit screen, a blank name makes no collection.
                val name = input.text.toString()
                if (name.isNotBlank()) {
                    CollectionService(activity).createCollection(name.trim(), false, documents ?: emptyList<Document>())
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
