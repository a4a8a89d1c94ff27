/*
 * Wraps the list of latest documents in a single model object.
 */
package com.solvirel.api.models

import fa.c_2

data class FollowingInSaved(

    @c_2("latest_documents")
    val latestDocuments: List<Document>,
)
