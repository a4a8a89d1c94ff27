package com.solvirel.app.library

import app.model.LibraryTab

/** Maps the model's library tab to the pager tab of the same name. */
object LibraryTabMapper {
    fun toTab(tab: LibraryTab): LibraryFragmentPager.Tab = when (tab) {
        LibraryTab.TITLES -> LibraryFragmentPager.Tab.TITLES
        LibraryTab.FOLLOWING -> LibraryFragmentPager.Tab.FOLLOWING
        LibraryTab.COLLECTIONS -> LibraryFragmentPager.Tab.COLLECTIONS
        LibraryTab.NOTEBOOK -> LibraryFragmentPager.Tab.NOTEBOOK
        LibraryTab.HISTORY -> LibraryFragmentPager.Tab.HISTORY
    }
}
