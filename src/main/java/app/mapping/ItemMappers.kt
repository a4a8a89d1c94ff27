package app.mapping

import app.config.ApiConfig
import app.model.BillingStatus

/**
 * Arguments are positional, so their order must match BillingStatus's constructor.
 */
fun ApiConfig.ItemInfo.toItem(): BillingStatus = BillingStatus(id, name, type, status, label, details, flags)
