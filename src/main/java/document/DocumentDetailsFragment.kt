package document

import androidx.fragment.app.Fragment

/**
 * The document details screen as the app component injects it; it has no injected members.
 */
class DocumentDetailsFragment : Fragment()
