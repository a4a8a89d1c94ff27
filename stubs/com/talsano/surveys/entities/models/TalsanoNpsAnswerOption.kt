// Stand-in for the survey SDK's NPS answer options, 0 to 10 (the SDK is not served).
package com.talsano.surveys.entities.models

enum class TalsanoNpsAnswerOption(val value: Int) {
    Zero(0), One(1), Two(2), Three(3), Four(4), Five(5), Six(6), Seven(7), Eight(8), Nine(9), Ten(10);

    companion object {
        /**
         * The options in the order a two-row horizontal grid fills them column by column, so that
         * 0 to 5 stand on the first row and 6 to 10 on the second.
         */
        @JvmStatic
        fun getPortraitHorizontalAnswers(): List<TalsanoNpsAnswerOption> {
            val top = entries.take(6)
            val bottom = entries.drop(6)
            return top.flatMapIndexed { i, option -> listOfNotNull(option, bottom.getOrNull(i)) }
        }
    }
}
