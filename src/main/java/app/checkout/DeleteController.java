/*
 * Declares a Launcher that takes kotlin.Unit and yields a Flow of DeleteState, which reports
 * loading, an invalid user state, a failed delete or a successful delete.
 */
package app.checkout;

import app.base.Launcher;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface DeleteController extends Launcher<kotlin.Unit, kotlinx.coroutines.flow.Flow<DeleteController.DeleteState>> {
    enum DeleteState {
        LOADING,
        INVALID_USER_STATE,
        DELETE_FAILED,
        DELETE_SUCCESS;

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    }
}
