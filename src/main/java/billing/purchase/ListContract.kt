package billing.purchase

import app.base.Launcher

interface ListContract : Launcher {
    sealed class ListResult {
        /**
         * Elements are untyped and nullable. Readers must cast and null-check each one.
         */
        data class Success(val list: List<Any?>) : ListResult()
        object Empty : ListResult()
    }
}
