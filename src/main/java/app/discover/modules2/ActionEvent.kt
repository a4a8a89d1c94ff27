package app.discover.modules2

/**
 * An action that a module's item dispatches to its host through [FilterListener.onItemAction].
 */
abstract class ActionEvent
