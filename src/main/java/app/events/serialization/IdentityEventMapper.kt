/*
 * Returns each event unchanged; all instances compare equal and share hash code 0.
 */
package app.events.serialization

class IdentityEventMapper : EventMapper {

    override fun map(event: Any): Any = event

    override fun equals(other: Any?): Boolean {
        return other is IdentityEventMapper
    }

    override fun hashCode(): Int {
        return 0
    }
}
