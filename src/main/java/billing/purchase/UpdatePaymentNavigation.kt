package billing.purchase

import app.base.Launcher

/**
 * Leaves the payment web page once the payment details were updated there.
 */
interface UpdatePaymentNavigation : Launcher<Unit, Unit>
