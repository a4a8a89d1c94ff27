/*
 * Function adapter that forwards each recovery strategy, unchanged, to the presenter's
 * handleRecoveryStrategy.
 */
package com.solvirel.app.audiobooks.armadillo

internal class RecoveryStrategyHandler(private val coreModule: AudioplayerPresenter): (RecoveryStrategy) -> Unit {
    override fun invoke(recoveryStrategy: RecoveryStrategy) {
        coreModule.handleRecoveryStrategy(recoveryStrategy)
    }
}
