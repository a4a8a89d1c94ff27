/*
 * A list view that takes its items from triggers, binds single events and registers a refresh
 * callback.
 */
package app.ui.list

import contract.ListContractView

interface ListView2 : ListContractView {

    fun show()

    fun setItems(triggers: List<EventDelayTrigger>)

    fun bindItem(event: ActiveEvent)

    fun setOnRefresh(onRefresh: () -> Unit)

    fun clear()
}
