/*
 * On any feature state change, injects a restart effect source and launches it on the app
 * scheduler, whatever the new value.
 */
package com.solvirel.app.features

import com.solvirel.app.SolvirelApp
import app.di3.ServiceLocator
import kotlinx.coroutines.launch
import app.dialog.noop.RestartApplicationEffectSource

class RestartAppListener : JalmeZa.OnStateListener {

    lateinit var appRestartCase: RestartApplicationEffectSource

    override fun isOn(feature: IJalmeZa): Boolean {
        return super.isOn(feature)
    }

    override fun onChanged(feature: IJalmeZa, isOn: Boolean) {
        // Must run before the launch, because appRestartCase is lateinit and throws if read before
        // injection.
        ServiceLocator.get().inject(this)

        SolvirelApp.getScheduler().launch {
            appRestartCase.launch(Unit)
        }
    }

}
