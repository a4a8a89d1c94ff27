package playback

import androidx.fragment.app.Fragment

/** The playback queue screen. Its members are injected by the app component. */
class PlaybackQueueFragment : Fragment()
