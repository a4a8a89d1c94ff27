package app.preview2

import androidx.fragment.app.Fragment

/**
 * The developer settings' "Compose Components" page. Its gallery (ComponentsLazyListContent over
 * ComposeComponentsLambdas) does not compile yet, so the page is still empty.
 */
class ComposeComponentsFragment : Fragment()
