package navigation

import app.base.Launcher

/** Opens the device's storage settings. */
interface StorageRoute : Launcher<Unit, Unit>
