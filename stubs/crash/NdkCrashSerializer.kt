// Stand-in for the RUM SDK's NDK crash serializer (not served): the crash info's JSON text.
package crash

import callevan.CalleVanInfo
import serialization.Serializer

class NdkCrashSerializer : Serializer<CalleVanInfo> {
    override fun serialize(model: CalleVanInfo): String = model.json.toString()
}
