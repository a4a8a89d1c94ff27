package com.solvirel.app.features

import com.solvirel.app.SolvirelApp
import app.di3.ServiceLocator
import kotlinx.coroutines.launch
import app.dialog.noop.DialogEffectSource

class RestartAppListener : JalmeZa.OnStateListener {

    lateinit var appRestartCase: DialogEffectSource

    override fun isOn(feature: IJalmeZa): Boolean {
        return super.isOn(feature)
    }

    override fun onChanged(feature: IJalmeZa, isOn: Boolean) {
        // Injection runs on every change, before the launch below reads the lateinit field, which
        // would throw if still unset.
        ServiceLocator.get().inject(this)

        SolvirelApp.getApplicationScope().launch {
            appRestartCase.launch(Unit).await()
        }
    }

}
