/*
 * Declares a Launcher typed on Unit and a Flow of State. State is Loading, or a Success that holds
 * a selected index alongside a list of language names.
 */
package app.navigation2

import app.base.Launcher

interface LanguageSelection : Launcher<Unit, kotlinx.coroutines.flow.Flow<LanguageSelection.State>> {
    sealed class State {
        object Loading : State()
        class Success(val selectedIndex: Int, val languages: List<String>) : State() {
            override fun equals(o: Any?) = (o is Success && selectedIndex == o.selectedIndex && languages == o.languages)
            /**
             * Hashes the index first and then the list contents. For example, Success(2,
             * emptyList()) gives 31*2 + 1 = 63, because an empty List hashes to 1.
             */
            override fun hashCode() = 31 * selectedIndex.hashCode() + languages.hashCode()
            override fun toString() = "Success(" + "selectedIndex=" + selectedIndex + ", languages=" + languages + ")"
        }
    }
}
