/*
 * Declares a launcher that takes one query word and returns a flag telling whether navigation
 * succeeded.
 */
package app.dictionary.lookup

import app.base.Launcher

interface WordSearchContract : Launcher<WordSearchContract.In, WordSearchContract.Out> {
    data class In(val queryWord: String)
    data class Out(val navigateSuccessful: Boolean)
}
