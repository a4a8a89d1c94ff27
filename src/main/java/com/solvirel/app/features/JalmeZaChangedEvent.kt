/*
 * Event value carrying the feature whose state changed.
 */
package com.solvirel.app.features

data class JalmeZaChangedEvent(val jalmeZa: IJalmeZa)
