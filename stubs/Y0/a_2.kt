// Stand-in: ui-tooling-preview's LoremIpsum placeholder text under the short name the code uses.
package Y0

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

/** The given number of placeholder words. */
class a_2(words: Int) : LoremIpsum(words) {
    fun b(): Sequence<String> = values
}
