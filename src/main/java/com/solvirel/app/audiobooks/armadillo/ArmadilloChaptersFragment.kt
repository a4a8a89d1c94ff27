package com.solvirel.app.audiobooks.armadillo

import androidx.fragment.app.Fragment

/** The audiobook player's chapter list; its members are injected by the app component. */
class ArmadilloChaptersFragment : Fragment()
