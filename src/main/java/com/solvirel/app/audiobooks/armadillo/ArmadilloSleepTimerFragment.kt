package com.solvirel.app.audiobooks.armadillo

import androidx.fragment.app.Fragment

/** The audiobook player's sleep timer screen, shown by SleepTimerPresenter by its class name. */
class ArmadilloSleepTimerFragment : Fragment()
