package app.model

/**
 * One module of a screen's module list: its kind, and the name analytics report it under.
 */
interface ModuleEntity {
    val type: ModuleType
    val name: String?
}
