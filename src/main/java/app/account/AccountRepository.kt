package app.account

/**
 * The account repository under the name the data layer uses.
 */
interface AccountRepository : account.AccountRepository
