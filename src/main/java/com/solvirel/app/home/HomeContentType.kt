/*
 * Maps string keys to content type constants, and looks a constant up by its key.
 */
package com.solvirel.app.home

enum class HomeContentType(private var value: String) {
    MIXED("mixed"),
    BOOKS("book"),
    AUDIOBOOKS("audiobook"),
    DOCUMENTS("document"),
    NEWS("news"),
    ARTICLES("article"),
    SHEET_MUSIC("sheet_music"),
    MAGAZINES("magazine"),
    UNLIMITED("unlimited"),
    ORIGINALS("originals");

    companion object {
        /**
         * Built once from every constant's key.
         */
        private val valuesByKey = values().associateBy { it.value }

        @JvmStatic
        fun find(contentTypeName: String): HomeContentType? {
            return valuesByKey[contentTypeName]
        }
    }
}
