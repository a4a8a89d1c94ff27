package app.account

/**
 * The data layer's access to the account endpoints.
 */
interface AccountService
