/*
 * Launcher contract for account screens: a Section picks Account or TransactionHistory, and Result
 * is Success or Failure.
 */
package app.discovery.events

import app.base.Launcher

interface AccountKeys: Launcher<AccountKeys.Section, AccountKeys.Result> {
    sealed class Result {
        data object Success: Result()
        data object Failure : Result()
    }

    sealed class Section {
        data object Account : Section()
        data object TransactionHistory : Section()
    }
}
