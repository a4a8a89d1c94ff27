package podcast

import androidx.fragment.app.Fragment

/** The podcast screen. Its members are injected by the app component. */
class PodcastFragment : Fragment()
