package app.subscription

import app.util3.TextUtils2

fun String.countWords(): Int = TextUtils2.countWords(this)

/**
 * Counts the words of a review's text.
 */
object WordCounter {
    fun count(text: String): Int = text.countWords()
}
