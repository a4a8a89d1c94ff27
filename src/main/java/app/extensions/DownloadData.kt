package app.extensions

import java.nio.ByteBuffer

/** The data an audiobook's download request carries: its id as four big-endian bytes. */
fun encodeDownloadData(id: Int): ByteArray = ByteBuffer.allocate(Int.SIZE_BYTES).putInt(id).array()
