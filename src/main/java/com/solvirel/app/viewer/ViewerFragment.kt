package com.solvirel.app.viewer

import androidx.fragment.app.Fragment

/**
 * The document viewer's screen as the app component injects it; it has no injected members.
 */
class ViewerFragment : Fragment()
