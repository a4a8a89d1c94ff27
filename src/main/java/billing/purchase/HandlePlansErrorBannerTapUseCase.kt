package billing.purchase

import app.base.Launcher

/**
 * Handles a tap on the error banner of the plan list.
 */
interface HandlePlansErrorBannerTapUseCase : Launcher<Unit, Unit>
