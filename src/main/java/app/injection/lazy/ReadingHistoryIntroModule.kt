/*
 * Handles the Discover module of type "client_reading_history_intro", an intro card whose message
 * contains a clickable link and which has a close button. The dismiss controller is injected in
 * the constructor. inflateView stores the binding that createViewHolder then wraps, so inflation
 * must come before holder creation, and each inflation replaces the stored binding. createModule
 * builds a CarouselModule, which bindViewHolder casts back before bindContent sets the text, span
 * and click handlers. Tapping the link logs an event, dismisses the card and opens the Library
 * history tab; the close button only dismisses.
 */
package app.injection.lazy

import app.analytics.recycler.AnalyticsAdapter
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.resid.ColorRes
import com.solvirel.api.models.DiscoverModule
import com.solvirel.app.library.LibraryFragment
import com.solvirel.app.library.LibraryFragmentPager
import com.solvirel.app.scranalytics.Scranalytics
import dagger.Lazy
import app.databinding.ImageCardBinding
import app.di3.ServiceLocator
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.di2.JumpBackInController
import app.discover.modules2.DiscoverModule as BaseModule
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.resources.AppResourceIds
import resources.Layouts
import app.layout2.ColoredClickableSpan
import java.util.Locale
import javax.inject.Inject

class ReadingHistoryIntroModule(fragment: Fragment, moduleDelegate: FilterListener) :
    ModuleHandler<BaseModule, FilterViewHolder>(fragment, moduleDelegate) {
    /**
     * The controller is created only on the first get(), which happens when the intro is
     * dismissed.
     */
    @Inject
    lateinit var jumpBackInController: Lazy<JumpBackInController>
    private lateinit var binding: ImageCardBinding

    init {
        // Injection runs at construction, so the lateinit field is set before any click can use
        // it.
        ServiceLocator.getComponent().inject(this)
    }

    /**
     * Hides the row at this position before the controller dismisses the intro.
     */
    private fun dismissIntro(position: Int) {
        host.onItemRemoved(position)
        jumpBackInController.get().dismiss()
    }

    override fun handles(discoverModule: DiscoverModule): Boolean {
        // Putting the literal first means a null type yields false instead of throwing.
        return "client_reading_history_intro" == discoverModule.type
    }

    override fun createViewHolder(itemView: View): FilterViewHolder {
        // Ignores itemView and wraps the binding from the latest inflateView call. Calling this
        // before any inflation throws, because binding is lateinit.
        return ReadingHistoryIntroViewHolder(binding)
    }

    override fun getLayoutResId(): Int {
        return Layouts.readingHistoryIntroModule
    }

    override fun bindViewHolder(
        module: BaseModule,
        viewHolder: FilterViewHolder,
        position: Int,
        adapter: AnalyticsAdapter,
    ) {
        // This cast holds only for modules produced by createModule below.
        bindContent(
            module as CarouselModule,
            viewHolder,
            position,
            adapter,
        )
    }

    override fun inflateView(parent: ViewGroup): View {
        // Each call overwrites binding, so the next createViewHolder wraps this newest view.
        binding = ImageCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return binding.root
    }

    override fun hasValidData(discoverModule: DiscoverModule): Boolean {
        // Every module of this type is shown, with no data checks.
        return true
    }

    override fun createModule(
        discoverModule: DiscoverModule,
        metadata: BaseModule.DiscoverModuleMetadata,
    ): CarouselModule {
        val factory = DiscoverTrackerFactory(this, discoverModule, metadata)
        return factory.createDefaultTracker()
    }

    fun bindContent(
        module: CarouselModule,
        viewHolder: FilterViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter,
    ) {
        // This cast holds because createViewHolder always builds a ReadingHistoryIntroViewHolder.
        val itemViewHolder = viewHolder as ReadingHistoryIntroViewHolder

        val linkText = fragment.getString(AppResourceIds.readingHistoryIntroLink)
        // The lowercased text is both inserted into the message and passed as the span target, so
        // the span can find it. For example, "Reading History" becomes "reading history" in both
        // places.
        val linkTextLowercase = linkText.lowercase(Locale.getDefault())
        val intro = SpannableString(fragment.getString(AppResourceIds.readingHistoryIntroMessage, linkTextLowercase))

        ColoredClickableSpan.apply(
            intro,
            fragment.requireContext(),
            { onJumpBackClicked(position) },
            linkTextLowercase,
            ReadingHistoryLinkSpan(itemViewHolder),
        )

        val view = itemViewHolder.text
        view.text = intro
        // Without LinkMovementMethod, taps would not reach the clickable span.
        view.movementMethod = LinkMovementMethod.getInstance()

        val actionButton = itemViewHolder.closeButton
        actionButton.setOnClickListener { onCloseClicked(position) }
    }

    private fun onJumpBackClicked(position: Int) {
        // The event is logged before the card is dismissed and the Library screen opens.
        Scranalytics.logEvent2("JUMP_BACK_IN_TAPPED_READING_HISTORY")
        dismissIntro(position)
        LibraryFragment.show(
            fragment.requireActivity(),
            LibraryFragmentPager.Tab.HISTORY,
        )
    }

    private fun onCloseClicked(position: Int) {
        dismissIntro(position)
    }

    // Draws the clickable part of the intro text underlined and bold in the link color
    class ReadingHistoryLinkSpan(private val viewHolder: ReadingHistoryIntroViewHolder) :
        ColoredClickableSpan.DrawStateListener {
        /**
         * The color is resolved from the text view's context each time the span is drawn.
         */
        override fun applyStyle(textPaint: TextPaint) {
            textPaint.isUnderlineText = true
            textPaint.isFakeBoldText = true
            @ColorInt val color = ContextCompat
                .getColor(
                    viewHolder.text.context,
                    ColorRes.readingHistoryLink,
                )
            textPaint.color = color
        }
    }
}
