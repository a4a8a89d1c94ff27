package common

import app.model.DocumentInfo2

/** The documents' ids, in list order. */
fun List<DocumentInfo2>.toIds(): List<Int> = map { it.id }
