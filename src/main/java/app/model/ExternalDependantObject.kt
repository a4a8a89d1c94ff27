/*
 * Wraps any nullable value, so equality and hashing come from the wrapped object.
 */
package app.model

data class ExternalDependantObject(val obj: Any?)
