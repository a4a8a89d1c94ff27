package app.menu.contract

/**
 * The state an overflow menu keeps for its host.
 */
interface OverflowListener
