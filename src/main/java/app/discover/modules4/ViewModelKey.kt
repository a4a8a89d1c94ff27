package app.discover.modules4

/**
 * The key under which a module's view model is kept in the fragment's store: each read hands out a
 * fresh one (as [TagGenerator] does), so every view of the module binds its own instance.
 */
class ViewModelKey(tag: String) {
    private val tags = TagGenerator(tag)

    val key: String get() = tags.nextTag()
}
