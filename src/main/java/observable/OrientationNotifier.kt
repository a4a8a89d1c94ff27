package observable

/**
 * A value that can be read now and watched: a subscriber gets the current value, if there is one,
 * and then every value set after it.
 */
interface OrientationNotifier<T> {
    val value: T?

    fun subscribe(listener: (T) -> Unit)
}
