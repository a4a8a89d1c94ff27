/*
 * Declares a Launcher typed on Unit and a Flow of State, which is Loading or a Success naming a
 * server.
 */
package app.navigation2

import app.base.Launcher

interface ServerSelection : Launcher<Unit, kotlinx.coroutines.flow.Flow<ServerSelection.State>> {
    sealed class State {
        object Loading : State()
        class Success(val serverName: String) : State() {
            override fun equals(o: Any?) = (o is Success && serverName == o.serverName)
            /**
             * The hash is the server name's hash alone. Two Success values with equal names are
             * therefore equal and hash alike.
             */
            override fun hashCode() = serverName.hashCode()
            override fun toString() = "Success(" + "serverName=" + serverName + ")"
        }
    }
}
