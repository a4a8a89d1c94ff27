package com.solvirel.app.ui

/** Leaves a screen's search mode, putting its options menu back when [restoreMenu] is true. */
interface SearchModeListener {
    fun exitSearchMode(restoreMenu: Boolean = false)
}
