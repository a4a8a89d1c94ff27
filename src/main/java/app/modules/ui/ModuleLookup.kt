package app.modules.ui

/**
 * Finds the factory of a module type.
 */
interface ModuleLookup {
    fun getHandler(moduleType: String): ModuleFactory

    fun forType(moduleType: String): ModuleFactory = getHandler(moduleType)
}
