package app.library.sync

/**
 * How much user-uploaded content the user may open this month.
 */
interface UgcAccessPolicy {
    fun getDefaultAccessLevel(): Int

    fun isAccessRestricted(level: Int): Boolean

    fun getMinimumAccessLevel(): Int
}
