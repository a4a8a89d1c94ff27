package app.extensions

import android.os.Bundle
import document.model.Document2

/** The key under which the document menus put the document into their arguments. */
private const val DOCUMENT_PARCEL = "SOLVIREL_DOCUMENT_PARCEL"

/** The document in the arguments, or null when there is none. */
@Suppress("DEPRECATION")
fun getDocumentFromBundle(bundle: Bundle): Document2? = bundle.getParcelable(DOCUMENT_PARCEL)

@JvmName("documentFromBundle")
fun Bundle.getDocumentFromBundle(): Document2? = getDocumentFromBundle(this)
