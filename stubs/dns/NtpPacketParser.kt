// Stand-in: the NTP clock library's packet reader and writer (the library is not served).
package dns

import java.io.IOException

/** Writes an SNTP request and reads the server's answer: the 48-byte packet of RFC 4330. */
class NtpPacketParser {

    /** A client request (version 3) whose transmit time is [transmitTimeMs]. */
    fun request(transmitTimeMs: Long): ByteArray {
        val packet = ByteArray(PACKET_SIZE)
        packet[0] = (VERSION shl 3 or MODE_CLIENT).toByte()
        writeTimestamp(packet, TRANSMIT_OFFSET, transmitTimeMs)
        return packet
    }

    /**
     * The server's receive and transmit times in [response]. Throws when it is no valid answer to
     * [request]: not a server's, unsynchronized, or echoing another request's transmit time.
     */
    @Throws(IOException::class)
    fun parse(response: ByteArray, request: ByteArray): Answer {
        val mode = response[0].toInt() and 0x7
        val leap = (response[0].toInt() shr 6) and 0x3
        val stratum = response[1].toInt() and 0xff
        if (mode != MODE_SERVER && mode != MODE_BROADCAST) throw IOException("untrusted mode: $mode")
        if (leap == LEAP_UNSYNCHRONIZED || stratum < 1 || stratum > MAX_STRATUM) {
            throw IOException("unsynchronized server: leap $leap, stratum $stratum")
        }
        for (i in 0 until TIMESTAMP_SIZE) {
            if (response[ORIGINATE_OFFSET + i] != request[TRANSMIT_OFFSET + i]) {
                throw IOException("answer to another request")
            }
        }
        return Answer(readTimestamp(response, RECEIVE_OFFSET), readTimestamp(response, TRANSMIT_OFFSET))
    }

    /** When the server took the request and when it sent the answer, in Unix milliseconds. */
    class Answer(val receiveTimeMs: Long, val transmitTimeMs: Long)

    private fun writeTimestamp(packet: ByteArray, offset: Int, timeMs: Long) {
        val seconds = timeMs / 1000 + OFFSET_1900_TO_1970
        val fraction = (timeMs % 1000) * 0x100000000L / 1000
        for (i in 0 until 4) {
            packet[offset + i] = (seconds shr (24 - 8 * i)).toByte()
            packet[offset + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
        }
    }

    private fun readTimestamp(packet: ByteArray, offset: Int): Long {
        var seconds = 0L
        var fraction = 0L
        for (i in 0 until 4) {
            seconds = seconds shl 8 or (packet[offset + i].toLong() and 0xff)
            fraction = fraction shl 8 or (packet[offset + 4 + i].toLong() and 0xff)
        }
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L
    }

    companion object {
        const val PACKET_SIZE = 48
        private const val VERSION = 3
        private const val MODE_CLIENT = 3
        private const val MODE_SERVER = 4
        private const val MODE_BROADCAST = 5
        private const val LEAP_UNSYNCHRONIZED = 3
        private const val MAX_STRATUM = 15
        private const val TIMESTAMP_SIZE = 8
        private const val ORIGINATE_OFFSET = 24
        private const val RECEIVE_OFFSET = 32
        private const val TRANSMIT_OFFSET = 40

        /** Seconds from the NTP era's start (1900) to the Unix epoch. */
        private const val OFFSET_1900_TO_1970 = 2_208_988_800L
    }
}
