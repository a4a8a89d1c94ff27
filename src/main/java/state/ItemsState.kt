/*
 * Declares a Launcher taking a Boolean and returning a Flow of ItemsResult, either a notification
 * list or Empty.
 */
package state

import app.base.Launcher

interface ItemsState : Launcher<Boolean, kotlinx.coroutines.flow.Flow<ItemsState.ItemsResult>> {
    sealed class ItemsResult {
        data class Success(val items: List<app.model.Notification>) : ItemsResult()
        object Empty : ItemsResult()
    }
}
