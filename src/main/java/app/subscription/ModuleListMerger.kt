package app.subscription

import app.model.DefaultModuleList
import app.model.ItemList
import app.model.ModuleType

/**
 * Merges the [currentItemList] with the [incomingItemList].
 *
 * - If the currentItemList is a [DefaultModuleList], its modules excluding client spinners are kept and the
 *   incomingItemList's modules are appended to them.
 * - Otherwise, the incomingItemList replaces the current module list.
 * - Returns null if there is no incomingItemList.
 */
fun mergeModuleLists(currentItemList: ItemList?, incomingItemList: ItemList?) : ItemList? {
    // With no incoming list the result is null, and the current modules are dropped too.
    incomingItemList ?: return null

    // Spinners are removed before appending, so an old spinner never sits between old and new
    // modules. A non-default current list is replaced by the incoming one.
    return removeClientSpinners(currentItemList)
        ?.let { it.copy(modules = it.modules + incomingItemList.items) }
        ?: incomingItemList
}

/**
 * Unlike mergeModuleLists, this keeps any client spinners already in the list.
 */
fun DefaultModuleList.appendModules(moduleList: ItemList): DefaultModuleList {
    return copy(modules = modules + moduleList.items)
}

/**
 * Returns a module list containing all the modules of the current module list, excluding all the
 * client spinner modules, if the current items are a [DefaultModuleList]. Otherwise, returns null.
 */
fun removeClientSpinners(current: ItemList?): DefaultModuleList? {
    val currentModules = current as? DefaultModuleList
    val initialModulesWithoutSpinners =
        currentModules?.modules?.filter { itemInfo ->
            itemInfo.type != ModuleType.CLIENT_SPINNER
        }
    // If every module was a spinner, this returns an empty list, not null.
    return initialModulesWithoutSpinners?.let { currentModules.copy(modules = it) }

}

@JvmName("removeClientSpinnersOf")
fun ItemList?.removeClientSpinners(): DefaultModuleList? = removeClientSpinners(this)

fun ItemList?.mergeList(incomingItemList: ItemList?): ItemList? = mergeModuleLists(this, incomingItemList)

/**
 * The module list merges above, called through one name.
 */
object ModuleListMerger {
    fun mergeModuleLists(currentItemList: ItemList?, incomingItemList: ItemList?): ItemList? =
        app.subscription.mergeModuleLists(currentItemList, incomingItemList)

    fun appendModules(list: DefaultModuleList, moduleList: ItemList): DefaultModuleList = list.appendModules(moduleList)

    fun removeClientSpinners(current: ItemList?): DefaultModuleList? = app.subscription.removeClientSpinners(current)
}
