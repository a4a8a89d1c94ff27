package dns;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Hostname lookup behind one method; failures surface as UnknownHostException, not null.
 */
public interface HostResolver {
	/**
	 * Resolves a host to an IP address.
	 *
	 * @param hostname the hostname to resolve
	 * @return the resolved InetAddress
	 * @throws java.net.UnknownHostException if the hostname cannot be resolved
	 */
	InetAddress resolve(String hostname) throws UnknownHostException;
}
