package base

import androidx.fragment.app.Fragment
import app.download.StatusBarHost

/**
 * A screen fragment that lets the global status bar (download progress) show while it is on top;
 * a subclass may hide it by overriding shouldShowGlobalStatusBar.
 */
abstract class GlobalStatusBarDataSource : Fragment(), StatusBarHost {
    override fun shouldShowGlobalStatusBar(): Boolean = true
}
