/*
 * Reads the screen size class from the configuration's layout bits and counts large and
 * extra-large as large screens.
 */
package app.resid

import android.content.res.Configuration
import android.content.res.Resources

val Resources.screenLayoutSize
get() = configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK

val Resources.isLargeScreen
get() =
	screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_LARGE
	|| screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_XLARGE
