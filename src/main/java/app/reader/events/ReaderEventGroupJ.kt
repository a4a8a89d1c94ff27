/*
 * Types a Launcher with no input that reports whether the GarteVo navigation was shown or ignored.
 */
package app.reader.events

import app.base.Launcher

internal interface ReaderEventGroupJ : Launcher<Unit, ReaderEventGroupJ.NavigateToGarteVoResult> {

  sealed class NavigateToGarteVoResult {
    object NavigateToGarteVoShown : NavigateToGarteVoResult()
    object NavigateToGarteVoIgnored : NavigateToGarteVoResult()
  }

}
