package app.account

/**
 * The data layer's local store of account data.
 */
interface AccountStore
