package app.documents

import android.text.format.DateUtils
import app.model.DocumentInfo2

/** The document's whole runtime as short elapsed-time text (h:mm:ss, or mm:ss under an hour). */
fun DocumentInfo2.runtimeOf(): String = DateUtils.formatElapsedTime(runtimeMillis / 1000)
