/*
 * Star ratings from zero to five, each stored with its integer value.
 */
package app.model

@Suppress("unused")
enum class Rating(val value: Int) {
  UNRATED(0), ONE_STAR(1), TWO_STAR(2), THREE_STAR(3), FOUR_STAR(4), FIVE_STAR(
    5
  );

  companion object {

    /**
     * Null or an unmatched value such as 7 falls through the loop to UNRATED.
     */
    fun fromValue(value: Int?): Rating {
      for (type in values()) {
        if (value != null && type.value == value)
          return type
      }

      return UNRATED
    }
  }
}
