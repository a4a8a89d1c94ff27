package resid

import android.content.res.Resources

/** True on screens whose smallest width is a tablet's (480dp and up, as ScreenWidth.isTablet). */
fun Resources.isLargeSW(): Boolean = configuration.smallestScreenWidthDp >= 480
