/*
 * Opens a ModuleHandler for a session id and submits ItemList requests. submitRequest has the
 * shape of a Kotlin suspend function as seen from Java.
 */
package app.repository2;

import app.feed.modules.ModuleHandler;
import app.model.ItemList;

import kotlin.coroutines.Continuation;

public interface Repository {
    ModuleHandler openSession(String sessionId);

    Object submitRequest(ItemList request,
                         Continuation continuation);
}
