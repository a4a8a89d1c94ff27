// Stand-in for the Zendesk support SDK (not served): it keeps the identity it is given and reaches
// no help center.
package zendesk.core;

public enum Zendesk {
    INSTANCE;

    private JwtIdentity identity;

    public void setIdentity(JwtIdentity identity) {
        this.identity = identity;
    }
}
