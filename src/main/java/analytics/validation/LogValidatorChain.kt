/*
 * Runs a log through every validator in list order and returns true only if all of them accept it;
 * clear resets each validator.
 */
package analytics.validation

import android.content.Context
import app.injection2.Log

class LogValidatorChain(private val validators: List<NotificationHandler>) {
    companion object {
        private val TAG : String = PairedLogValidator::class.java.simpleName
    }

    fun clear() {
        for (validator in validators)
            validator.clear()
    }

    fun validate(context: Context, log: LogEvent) : Boolean {
        Log.debugWithTag(TAG, "Validating analytics is turned on. Adding log. log=$log")
        Log.debugWithTag(TAG, "...Validating analytics...")
        var returnVal = true
        for (validator in validators) {
            // This is a non-short-circuit and, so later validators still see and record the log
            // after an earlier one returns false.
            returnVal = returnVal and validator.handleNotification(context, log)
        }

        return returnVal
    }
}
