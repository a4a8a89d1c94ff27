/*
 * Models trial lifecycle events as a sealed type with three data-carrying cases, each with
 * hand-written equality, hashing and text form. TrialEmailReminderSent holds a day count,
 * TrialEnds holds a day count and a date string, and TrialStarts holds an amount-due string. The
 * date and amount arrive as ready-made strings, so equality compares their text, not the dates or
 * amounts behind them.
 */
package app.model

sealed class TrialEvent {
    /**
     * Two reminders are equal when they carry the same day count.
     */
    class TrialEmailReminderSent(val daysSinceTrialStarts: Int) : TrialEvent() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The exact-type check keeps a reminder from equalling a TrialEnds with the same day
            // count, because the cases are different classes.
            if (other !is TrialEmailReminderSent) return false

            if (daysSinceTrialStarts != other.daysSinceTrialStarts) return false

            return true
        }

        override fun hashCode(): Int {
            // An Int hashes to itself, so a reminder on day 3 has hash 3.
            return daysSinceTrialStarts.hashCode()
        }

        override fun toString(): String {
            return "TrialEmailReminderSent(daysSinceTrialStarts=$daysSinceTrialStarts)"
        }
    }

    /**
     * Equal only when both the day count and the date text match. A date written in another format
     * counts as different.
     */
    class TrialEnds(val daysSinceTrialStarts: Int, val eventDateString: String) :
        TrialEvent() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TrialEnds) return false

            if (daysSinceTrialStarts != other.daysSinceTrialStarts) return false
            if (eventDateString != other.eventDateString) return false

            return true
        }

        override fun hashCode(): Int {
            // For example, day 7 with date "x" hashes to 31*7 + "x".hashCode(), so swapping the
            // field order would give a different value.
            var result = daysSinceTrialStarts.hashCode()
            result = 31 * result + eventDateString.hashCode()
            return result
        }

        override fun toString(): String {
            return "TrialEnds(daysSinceTrialStarts=$daysSinceTrialStarts, eventDateString=$eventDateString)"
        }
    }

    /**
     * Equality and hash come only from the amount text, so the same amount formatted differently
     * makes unequal events.
     */
    class TrialStarts(val amountDueString: String) : TrialEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TrialStarts) return false

            if (amountDueString != other.amountDueString) return false

            return true
        }

        override fun hashCode(): Int {
            return amountDueString.hashCode()
        }

        override fun toString(): String {
            return "TrialStarts(amountDueString=$amountDueString)"
        }
    }
}
