/*
 * Feeds a ViewPager one page view per onboarding page, each a vertical, centred LinearLayout built
 * in code. setItems swaps the whole list and notifies the pager. Because getItemPosition answers
 * POSITION_NONE for every page, the pager then destroys and rebuilds each page instead of reusing
 * it. Each page's view is also its key: instantiateItem returns it, isViewFromObject matches it by
 * identity and destroyItem casts it back to remove it.
 */
package com.solvirel.presentation.account.onboarding

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.onboarding.OnboardingPage

/**
 * The benefit pages of the subscriber onboarding, one view each: the benefit's image, title and
 * subtitle.
 */
class SubscriberOnboardingBenefitsPagerAdapter : PagerAdapter() {

    /**
     * Empty until setItems is called, so the pager shows no pages.
     */
    private var pages: List<OnboardingPage> = emptyList()

    val items: List<OnboardingPage>
        get() = pages

    fun setItems(items: List<OnboardingPage>) {
        pages = items
        notifyDataSetChanged()
    }

    override fun getCount(): Int = pages.size

    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        // A page of any other kind gets an empty centred layout rather than an exception.
        val page = pages[position] as? OnboardingPage.BenefitPage
        val view = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            if (page != null) {
                addView(ImageView(context).apply { setImageResource(page.imageResId) })
                addView(TextView(context).apply { text = page.title })
                addView(TextView(context).apply { text = page.subtitle })
            }
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
