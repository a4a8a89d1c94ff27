package app.checkout;

import app.base.Launcher;

import enums.EntryList;
import enums.EntryLists;

public interface DeleteController extends Launcher<kotlin.Unit, kotlinx.coroutines.flow.Flow<DeleteController.DeleteState>> {
    /**
     * Outcomes of the delete flow; entries keeps the declaration order of values().
     */
    enum DeleteState {
        LOADING,
        INVALID_USER_STATE,
        DELETE_FAILED,
        DELETE_SUCCESS;

        private static final EntryList entries = EntryLists.of(values());

    }
}
