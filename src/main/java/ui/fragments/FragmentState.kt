/*
 * Tells whether the activity's fragment manager has already saved its state.
 */
package ui.fragments

import androidx.fragment.app.FragmentActivity

fun FragmentActivity.isFragmentStateSaved(): Boolean = supportFragmentManager.isStateSaved
