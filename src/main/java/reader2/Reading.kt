/*
 * Declares a Launcher whose input pairs a document id with a direct-reading flag, and whose result
 * is Idle, Loaded or Failed.
 */
package reader2

import app.base.Launcher

interface Reading: Launcher<Reading.Input, Reading.Result> {
    class Input(val docId: Int, val isDirectReading: Boolean) {
        override fun equals(o: Any?) = (o is Input && docId == o.docId && isDirectReading == o.isDirectReading)
        /**
         * The Int id hashes to itself. For example, Input(5, true) gives 31*5 + 1231 = 1386.
         */
        override fun hashCode() = 31 * docId.hashCode() + isDirectReading.hashCode()
        override fun toString() = "Input(" + "docId=" + docId + ", isDirectReading=" + isDirectReading + ")"
    }

    sealed class Result {
        object Idle : Result()
        object Loaded : Result()
        object Failed : Result()
    }
}
