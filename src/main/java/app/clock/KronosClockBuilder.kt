/*
 * Assembles an NTP-synchronised time source. It builds an NTP client from the local clock, a DNS
 * lookup and a packet parser, then wraps that client in KronosCore together with a response store
 * over the given cache and the host and timing settings. The result is an NtpSyncClock that uses
 * the local clock as its fallback.
 */
package app.clock

import app.time.NtpSyncClock
import dns.CachedResponseStore
import dns.DnsLookup
import dns.KronosCore
import dns.NtpPacketParser
import dns.NtpClient as NtpService

object KronosClockBuilder {
    @JvmStatic
    fun create(
        localClock: SystemClock2,
        syncResponseCache: qa.h_2,
        kronosLogger: KronosLogger?,
        ntpHosts: List<String>,
        requestTimeoutMs: Long,
        minWaitMs: Long,
        syncIntervalMs: Long,
        maxWaitMs: Long
    ): TimeSource  {
        // Passing a synchronised clock as the local clock throws IllegalArgumentException here.
        require(localClock !is TimeSource) { "Local clock should implement Clock instead of KronosClock" }
        val ntpService = NtpService(localClock, DnsLookup(), NtpPacketParser())

        // The same localClock instance is given to the client, the core, the response store and
        // the fallback, so all of them read the same base time.
        return NtpSyncClock(
            ntpService = KronosCore(
                ntpService = ntpService,
                localClock = localClock,
                kronosResponseStore = CachedResponseStore(syncResponseCache, localClock),
                kronosLogger = kronosLogger,
                ntpHosts = ntpHosts,
                requestTimeoutMs = requestTimeoutMs,
                minWaitMs = minWaitMs,
                syncIntervalMs = syncIntervalMs,
                maxWaitMs = maxWaitMs,
            ),
            fallbackClock = localClock
        )
    }
}
