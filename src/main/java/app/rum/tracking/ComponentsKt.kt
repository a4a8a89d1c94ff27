package app.rum.tracking

/** Decides which fragments become RUM views, and under what name (null: the class name). */
interface ComponentsKt {
    fun accept(component: Any): Boolean

    fun getViewName(component: Any): String?
}

/** Every AndroidX fragment is a view. */
class SupportFragmentPredicate : ComponentsKt {
    override fun accept(component: Any): Boolean = component is androidx.fragment.app.Fragment

    override fun getViewName(component: Any): String? = null

    override fun equals(other: Any?): Boolean = other is SupportFragmentPredicate

    override fun hashCode(): Int = javaClass.hashCode()
}

/** Every framework fragment is a view. */
class DefaultFragmentPredicate : ComponentsKt {
    @Suppress("DEPRECATION")
    override fun accept(component: Any): Boolean = component is android.app.Fragment

    override fun getViewName(component: Any): String? = null

    override fun equals(other: Any?): Boolean = other is DefaultFragmentPredicate

    override fun hashCode(): Int = javaClass.hashCode()
}
