/*
 * An action that exposes its name as a read-only string property.
 */
package app.actions

interface NamedAction {

    val name: String
}
