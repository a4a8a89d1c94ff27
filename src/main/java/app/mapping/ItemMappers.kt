/*
 * Converts an ApiConfig.Status into a BillingStatus whose second flag is true when any Wi-Fi,
 * cellular or Ethernet transport is present.
 */
package app.mapping

import app.network.api.ApiConfig
import app.model.BillingStatus

fun ApiConfig.Status.toItem(): BillingStatus = BillingStatus(hasInternet, hasWifi || hasCellular || hasEthernet)
