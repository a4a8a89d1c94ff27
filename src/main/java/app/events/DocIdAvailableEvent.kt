/*
 * Event pairing a doc id string with a flag telling whether it is available.
 */
package app.events

class DocIdAvailableEvent(val docIdAvailable: String, val isDocIdAvailable: Boolean)
