package app.documents

import android.text.format.Formatter
import app.model.DocumentDetails
import app.model.DocumentInfo2
import com.solvirel.app.SolvirelApp

/**
 * The document's download size as short text (e.g. "1.5 GB"); null when no size is known. The size
 * is a detailed document's sizeBytes (FullMetadataDocument's downloadFileSize).
 */
fun formatFileSize(document: DocumentInfo2): CharSequence? {
    val bytes = (document as? DocumentDetails)?.sizeBytes ?: 0L
    return if (bytes > 0) Formatter.formatShortFileSize(SolvirelApp.getInstance(), bytes) else null
}
