/*
 * Supplies an intro page-bind listener whose callback does nothing, so binding a page adds no
 * extra work.
 */
package app.intro

import android.content.res.Resources
import app.databinding.ImageRowBinding

class EmptyPageBindListener : IntroPageFragment.PageBindListener {

    override fun onPageBound(binding: ImageRowBinding?, resources: Resources, pos: Int) {
        // no-op
    }
}
