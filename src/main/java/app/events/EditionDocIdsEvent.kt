/*
 * Event pairing an edition id with the list of its document ids.
 */
package app.events

class EditionDocIdsEvent(val editionId: Int, val editionDocIds: List<Int>)
