/*
 * Long-duration dismissible message shown after an annotation is deleted. Its title names the
 * deleted annotation's type, read from the arguments, and its action button runs the injected
 * toggle action to bring the annotation back. Injection in init sets that action before any click
 * can reach onActionClick.
 */
package com.solvirel.presentationia.dialogs.reader

import android.view.View
import app.annotation.ToggleAction as RestoreDeletedNoteHighlightAction
import com.solvirel.domain.entities.Annotation2
import com.solvirel.presentationia.messages.BasicDismissibleMessagePresenter
import com.solvirel.presentationia.messages.MessagePresenter
import app.di3.ServiceLocator
import javax.inject.Inject
import app.model.AnnotationParam
import app.model.SnackbarDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.resources.AppResourceIds

class AnnotationDeletedMessagePresenter(override val contextProvider: MessagePresenter.ContextProvider) : BasicDismissibleMessagePresenter(contextProvider) {

    override val variant: SnackbarDuration = SnackbarDuration.LONG

    override val key = contextProvider.activity?.getString(AppResourceIds.annotationDeletedAction)

    @Inject
    lateinit var restoreDeletedNoteHighlight: RestoreDeletedNoteHighlightAction

    init {
        ServiceLocator.get().inject(this)
    }

    /**
     * The type string must match the value of BOOKMARK, HIGHLIGHT or NOTE; any other or missing
     * string makes the title null. A match picks that type's label, which fills the deleted-title
     * format.
     */
    override val title: String?
        get() {
            val annotationTypeString =
                contextProvider.arguments?.getString(AnnotationParam.ANNOTATION_TYPE.value)
            val annotationTypeId = when (annotationTypeString) {
                Annotation2.AnnotationType2.BOOKMARK.value -> AppResourceIds.annotationTypeBookmark
                Annotation2.AnnotationType2.HIGHLIGHT.value -> AppResourceIds.annotationTypeHighlight
                Annotation2.AnnotationType2.NOTE.value -> AppResourceIds.annotationTypeNote
                else -> null
            } ?: return null
            val annotationType = contextProvider.activity?.getString(annotationTypeId)
            return contextProvider.activity?.getString(
                AppResourceIds.annotationDeletedTitle,
                annotationType
            )
        }

    override fun onActionClick(buttonView: View) {
        // A fresh scope on Dispatchers.Unconfined starts the restore at once on the calling thread
        // and is not tied to this presenter's scope.
        CoroutineScope(Dispatchers.Unconfined).launch {
            restoreDeletedNoteHighlight.launch(Unit)
        }
    }

}
