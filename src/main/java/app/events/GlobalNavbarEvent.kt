/*
 * Data event carrying the name of a global navbar tab.
 */
package app.events

data class GlobalNavbarEvent(val tabName: String)
