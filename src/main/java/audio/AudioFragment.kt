package audio

import androidx.fragment.app.Fragment

/** The audio screen. Its members are injected by the app component. */
class AudioFragment : Fragment()
