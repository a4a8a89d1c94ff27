package base

import androidx.fragment.app.Fragment

/** The app's base screen fragment: AnalyticsFragment and the settings fragments build on it. */
abstract class BaseFragment : Fragment()
