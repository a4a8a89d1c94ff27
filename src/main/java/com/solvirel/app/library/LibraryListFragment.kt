package com.solvirel.app.library

import androidx.fragment.app.Fragment

/** A screen named by the app's dependency component, which injects it; the code gives it no members. */
class LibraryListFragment : Fragment()
