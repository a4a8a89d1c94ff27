package app.model

/**
 * The base of the access and subscription states that an upsell header is drawn for. The states
 * are Java classes built through this one-argument constructor; they pass null.
 */
abstract class EmptyBase(@Suppress("UNUSED_PARAMETER") marker: Any?)
