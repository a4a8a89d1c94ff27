package app.navigation2

import app.base.Launcher

/** Turns autoplay on or off. */
interface SetAutoplaySettingUseCase : Launcher<Boolean, Unit>
