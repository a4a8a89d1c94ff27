package app.feedback

import app.base.Launcher

/** Acts on a tap on the feature tooltip. */
interface TooltipActionContract : Launcher<Unit, Unit>
