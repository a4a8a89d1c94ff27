package app.network2

import networkinfo.NetworkInfo
import serialization.Serializer

/**
 * An [Serializer] implementation that transforms the provide [NetworkInfo] into
 * a string.
 */
class NetworkInfoSerializer : Serializer<NetworkInfo> {
    /**
     * Returns the compact JSON text of the object that toJson builds.
     */
    override fun serialize(model: NetworkInfo): String {
        return model.toJson().asJsonObject.toString()
    }
}
