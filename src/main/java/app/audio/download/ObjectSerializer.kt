/*
 * Converts any object graph to bytes and back with standard Java serialization, with the streams
 * closed by use. It also builds a Media3 user-agent string tagged "armadillo".
 */
package app.audio.download

import android.content.Context
import androidx.media3.common.util.Util
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

fun serialize(o: Any?): ByteArray =
    ByteArrayOutputStream().use { stream ->
        ObjectOutputStream(stream).use { objStream ->
            objStream.writeObject(o)
            // Flushing before toByteArray pushes the object stream's buffered block data into the
            // byte stream; without it the returned array could be truncated. A null input is
            // written as a null reference and reads back as null.
            objStream.flush()
            stream.toByteArray()
        }
    }

@Throws(IOException::class, ClassNotFoundException::class)
fun deserialize(bytes: ByteArray): Any? =
    ByteArrayInputStream(bytes).use { stream ->
        ObjectInputStream(stream).use { objStream ->
            objStream.readObject()
        }
    }

/**
 * Media3 combines the given name with the app's version name and the Android release.
 */
fun Context.getArmadilloUserAgent(): String {
    return Util.getUserAgent(this, "armadillo")
}
