package app.extensions

import java.util.Random

/**
 * Generates a random string of lowercase letters with [length] characters
 */
fun randomLetters(length: Int): String {
    val buffer = StringBuilder(length)
    val random = Random()
    repeat(length) {
        // nextInt(26) gives 0..25, so characters run 'a'..'z'; e.g. 2 gives 'c'.
        buffer.append('a' + random.nextInt(26))
    }
    return buffer.toString()
}
