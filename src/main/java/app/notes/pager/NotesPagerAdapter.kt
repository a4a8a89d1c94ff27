/*
 * Shows a list of benefit pages in a ViewPager by inflating one scroll page per item and removing
 * it when the pager destroys it. The inflated root view is also the key object that
 * isViewFromObject compares, and assigning items refreshes the pager through notifyDataSetChanged.
 */
package app.notes.pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.databinding.ScrollContentBinding
import app.onboarding.OnboardingPage

class NotesPagerAdapter : PagerAdapter() {

    var items: List<OnboardingPage.BenefitPage> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        // Inflating with attachToParent true adds the page to the container itself, which
        // destroyItem undoes with removeView.
        val binding = ScrollContentBinding.inflate(LayoutInflater.from(container.context), container, true)
        val item = items[position]
        binding.bindItem(item)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, instantiatedView: Any) {
        container.removeView(instantiatedView as View)
    }

    override fun getCount() = items.size

    override fun isViewFromObject(view: View, instantiatedView: Any) = view == instantiatedView

    private fun ScrollContentBinding.bindItem(item: OnboardingPage.BenefitPage) {
        imageView.setImageResource(item.imageResId)
        footerView.text = item.title
        titleView.text = item.subtitle
    }
}
