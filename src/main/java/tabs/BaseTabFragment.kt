package tabs

import androidx.fragment.app.Fragment

/** The base of the tabbed pager screens (the library's). */
abstract class BaseTabFragment : Fragment()
