/*
 * Converts between JSON strings and Kotlin values, creating a new Gson instance on every call. It
 * handles integer lists, string arrays, document models, arbitrary arrays and lists, and reified
 * generic types. The reified helpers build their TypeToken at the call site, so element types
 * survive erasure.
 */
package com.solvirel.api.extensions

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import db.BaseDocumentModel

fun String.deserializeIntegerList(): List<Int> {
    return Gson().fromJson(this, object : TypeToken<List<Int>>() {}.type)
}

// Malformed JSON yields an empty array instead of an exception
fun String.deserializeStringArray(): Array<String> {
    return try {
        Gson().fromJson(this, object : TypeToken<Array<String>>() {}.type)
    } catch (e: JsonSyntaxException) {
        // Only syntax errors are caught here; other Gson exceptions still propagate to the caller.
        return emptyArray()
    }
}

fun BaseDocumentModel.serialize(): String {
    return Gson().toJsonTree(this).toString()
}

inline fun <reified T> deserialize(jsonString: String?): T {
    return Gson().fromJson(jsonString, object : TypeToken<T>() {}.type)
}

fun Array<Any?>.serializeArray(): String {
    return Gson().toJsonTree(this).toString()
}
fun List<Any?>.serializeList(): String {
    return Gson().toJsonTree(this).toString()
}
inline fun <reified T> deserializeListFromJson(jsonList: String?): List<T> {
    return Gson().fromJson(jsonList, object : TypeToken<List<T>>() {}.type)
}
