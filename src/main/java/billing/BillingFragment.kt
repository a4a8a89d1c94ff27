package billing

import androidx.fragment.app.Fragment

/**
 * The billing page of the account flow.
 */
class BillingFragment : Fragment()
