/*
 * Binds Launcher to app.model.ContentSection and AccountTab, whose only cases are TransactionsTab
 * and ProfileTab.
 */
package app.discovery.events

import app.base.Launcher

interface AccountTabs: Launcher<app.model.ContentSection, AccountTabs.AccountTab> {
    sealed class AccountTab {
        object TransactionsTab: AccountTab()
        object ProfileTab : AccountTab()
    }
}
