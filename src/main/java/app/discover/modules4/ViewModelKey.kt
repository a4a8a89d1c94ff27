package app.discover.modules4

/**
 * A fixed key under which a module's view model is kept in the fragment's store, so every view of
 * the module binds the same instance (unlike [TagGenerator], which hands out a new key each time).
 */
class ViewModelKey(val key: String)
