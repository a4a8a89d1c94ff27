/*
 * Holds an optional title and the modules listed under it.
 */
package app.model

interface ItemList {
    val title: String?

    val items: List<ModuleEntity>
}
