/*
 * Wraps one Session in a private final field that can be read only through getSession.
 */
package app.events;

import com.solvirel.api.models.Session;

public final class SessionHolder {

    private final Session session;

    public SessionHolder(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }
}
