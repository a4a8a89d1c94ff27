package app.view.items

interface ItemGroup {
    /**
     * The group's items, of any type.
     */
    fun getChildren(): List<Any>

    val name: String
}
