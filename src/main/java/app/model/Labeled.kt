package app.model

/**
 * Implemented by anything that exposes a label.
 */
interface Labeled {
    val label: String?
}
