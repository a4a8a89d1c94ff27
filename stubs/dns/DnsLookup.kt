// Stand-in: the NTP clock library's host lookup (the library is not served).
package dns

import java.net.InetAddress

/** Looks a host up through the system resolver. */
class DnsLookup : HostResolver {
    override fun resolve(hostname: String): InetAddress = InetAddress.getByName(hostname)
}
