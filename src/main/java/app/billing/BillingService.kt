package app.billing

/**
 * The data layer's access to the billing endpoints.
 */
interface BillingService
