/*
 * Declares a Launcher typed on Int and a Flow of State. State is Loading, Empty or a Success
 * carrying a UserProfile.
 */
package app.navigation2

import app.base.Launcher
import app.model.UserProfile

interface UserProfileLoad : Launcher<Int, kotlinx.coroutines.flow.Flow<UserProfileLoad.State>> {
    sealed class State {
        object Loading : State()
        object Empty : State()
        class Success(val userProfile: UserProfile) : State() {
            override fun equals(o: Any?) = (o is Success && userProfile == o.userProfile)
            /**
             * Equality and hash both delegate to the wrapped UserProfile.
             */
            override fun hashCode() = userProfile.hashCode()
            override fun toString() = "Success(" + "userProfile=" + userProfile + ")"
        }
    }
}
