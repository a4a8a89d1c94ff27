/*
 * Wraps a fragment as a Function0 that returns that same instance.
 */
package com.solvirel.app.bookpage

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment): Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
