package com.solvirel.app.account

import android.content.Context
import androidx.fragment.app.Fragment
import app.di3.ServiceLocator
import app.injection2.UserManager
import javax.inject.Inject

/**
 * The audiobook preferences page of Settings, opened in place of the settings list.
 */
class SettingsAudiobookFragment : Fragment() {

    @Inject
    lateinit var userManager: UserManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ServiceLocator.get().inject(this)
    }
}
