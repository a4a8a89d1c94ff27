/*
 * Launches the initialization contract with Unit on a new parentless Default-dispatcher scope and
 * returns the Job without waiting for it.
 */
package app.injection2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.contracts.ScreenContract

object InitializeSolvirel {
    fun initializeSolvirel(caseToInitializeSolvirel: ScreenContract): Job {
        return CoroutineScope(Dispatchers.Default).launch {
            caseToInitializeSolvirel.launch(Unit)
        }
    }
}
