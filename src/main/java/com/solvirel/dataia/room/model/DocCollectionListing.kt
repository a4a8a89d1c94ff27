/*
 * Pairs a document id with a collection id, plus a deleted value stored as an Int.
 */
package com.solvirel.dataia.room.model

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey
import json.JsonFieldName

/**
 * Each field's Room column and JSON key share one snake_case name, and _id is nullable and marked
 * for Room to generate.
 */
data class DocCollectionListing(

    @PrimaryKey(autoGenerate = true)
    val _id: Long?,

    @ColumnInfo(name = "collection_id")
    @JsonFieldName("collection_id")
    val collectionId: Int? = 0,

    @ColumnInfo(name = "deleted")
    @JsonFieldName("deleted")
    val deleted: Int? = 0,

    @ColumnInfo(name = "doc_id")
    @JsonFieldName("doc_id")
    val docId: Int? = 0
)
