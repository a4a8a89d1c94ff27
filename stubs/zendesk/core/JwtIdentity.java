// Stand-in for the Zendesk support SDK's JWT identity (not served).
package zendesk.core;

public class JwtIdentity {
    private final String jwtUserIdentifier;

    public JwtIdentity(String jwtUserIdentifier) {
        this.jwtUserIdentifier = jwtUserIdentifier;
    }
}
