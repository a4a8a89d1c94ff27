package player

import androidx.fragment.app.Fragment

/** The player's chapter list. Its members are injected by the app component. */
class PlayerChapterFragment : Fragment()
