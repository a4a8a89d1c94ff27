package app.checksum

import java.nio.ByteBuffer

/** The int that a download's data holds: its first four bytes, big-endian. */
fun ByteArray.calculateChecksum(): Int = ByteBuffer.wrap(this).int
