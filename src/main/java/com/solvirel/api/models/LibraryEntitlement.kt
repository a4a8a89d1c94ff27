/*
 * Holds a document id and its entitlement strings, extending BaseDocumentModel.
 */
package com.solvirel.api.models

import db.BaseDocumentModel
import fa.c_2

data class LibraryEntitlement(
    @c_2("id")
    val docId: Int,

    val entitlements: List<String>,
) : BaseDocumentModel()
