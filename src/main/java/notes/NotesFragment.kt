package notes

import androidx.fragment.app.Fragment

/**
 * The notes screen as the app component injects it; it has no injected members.
 */
class NotesFragment : Fragment()
