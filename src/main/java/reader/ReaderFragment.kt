package reader

import androidx.fragment.app.Fragment

/**
 * The reader's screen as the app component injects it; it has no injected members.
 */
class ReaderFragment : Fragment()
