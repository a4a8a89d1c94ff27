package subscription

import androidx.fragment.app.Fragment

/**
 * The subscription page of the account flow.
 */
class SubscriptionFragment : Fragment()
