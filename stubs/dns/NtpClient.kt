// Stand-in: the NTP clock library's SNTP client (the library is not served).
package dns

import app.clock.SystemClock2
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket

/** Asks one NTP host over UDP how far [clock] is off. */
class NtpClient(
    private val clock: SystemClock2,
    private val hostResolver: HostResolver,
    private val packetParser: NtpPacketParser,
) {

    @Throws(IOException::class)
    fun requestTime(host: String, timeoutMs: Long): Response {
        val address = hostResolver.resolve(host)
        DatagramSocket().use { socket ->
            socket.soTimeout = timeoutMs.toInt()
            val requestTime = clock.currentTimeMs()
            val requestTicks = clock.elapsedMs()
            val request = packetParser.request(requestTime)
            socket.send(DatagramPacket(request, request.size, address, NTP_PORT))
            val buffer = ByteArray(NtpPacketParser.PACKET_SIZE)
            socket.receive(DatagramPacket(buffer, buffer.size))
            val responseTicks = clock.elapsedMs()
            val answer = packetParser.parse(buffer, request)
            // The device's wall time at the answer is measured on the elapsed clock, which no
            // wall-clock change can move.
            val responseTime = requestTime + (responseTicks - requestTicks)
            val serverTime = answer.transmitTimeMs - answer.receiveTimeMs
            // RFC 4330: offset = ((T2 - T1) + (T3 - T4)) / 2, round trip = (T4 - T1) - (T3 - T2)
            val offset = ((answer.receiveTimeMs - requestTime) + (answer.transmitTimeMs - responseTime)) / 2
            return Response(responseTime, responseTicks, offset, responseTicks - requestTicks - serverTime)
        }
    }

    /** A sync: the device's wall and elapsed time at the answer and the offset to network time. */
    class Response(
        val deviceCurrentTimeMs: Long,
        val deviceElapsedTimeMs: Long,
        val offsetMs: Long,
        val roundTripMs: Long,
    ) {
        /** Network time now, carried forward from the sync on [clock]'s elapsed time. */
        fun currentTimeMs(clock: SystemClock2): Long = deviceCurrentTimeMs + offsetMs + ageMs(clock)

        fun ageMs(clock: SystemClock2): Long = clock.elapsedMs() - deviceElapsedTimeMs
    }

    private companion object {
        const val NTP_PORT = 123
    }
}
