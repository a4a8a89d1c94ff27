/*
 * Shows one intro page whose title and image are chosen by the page position passed in its
 * arguments. create stores the position and an intro-state value in the argument bundle, and
 * onCreate reads them back. onCreateView inflates the row layout, and onViewCreated then fills the
 * label and icon before notifying the bind listener. The binding exists only between onCreateView
 * and onDestroyView, so code that runs outside that window must expect it to be null.
 */
package app.intro

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.ImageRowBinding
import app.resources.R
import app.ui.model.ThumbnailViewModel
import com.fullstory.instrumentation.InstrumentInjector
import com.solvirel.app.reader0.BuildConfig

class IntroPageFragment : Fragment() {

    private var binding: ImageRowBinding? = null
    private var position: Int = 0
    private var appIntroState: Int = 0

    /**
     * Always the no-op listener, so the callback at the end of onViewCreated has no effect.
     */
    private val bindListener: PageBindListener = EmptyPageBindListener()

    private var topOffset = 0

    private lateinit var viewModel: ThumbnailViewModel

    fun getPosition() = position

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws when no bundle was set, so instances must come from create or
        // carry an equivalent bundle.
        position = requireArguments().getInt(ARG_POSITION)
        appIntroState = requireArguments().getInt(ARG_APP_INTRO_STATE)
        // A provider built on this fragment scopes the view model to the fragment, so it outlives
        // configuration changes of this page.
        viewModel = ViewModelProvider(this).get(ThumbnailViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ImageRowBinding.inflate(inflater, container, false)
        // Premium builds drop the row's layout background so that whatever is behind the page
        // shows through.
        if (BuildConfig.IS_PREMIUM) {
            binding!!.getRoot().setBackgroundColor(Color.TRANSPARENT)
        }

        return binding?.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so clearing the reference here stops it holding the
        // destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        topOffset = resources.getDimensionPixelOffset(R.dimen.intro_image_top_offset)
        updateTitle()
        updateImage()

        bindListener.onPageBound(this.binding, resources, position)
    }

    private fun updateTitle() {
        // Only positions 0 to 2 have a title; any other position keeps the label text from the
        // inflated layout.
        when (position) {
            0 -> binding?.label?.setText(R.string.welcome)
            1 -> binding?.label?.setText(R.string.access_to_organize_sections)
            2 -> binding?.label?.setText(R.string.your_reading_will_picks_sync_across_smartphone_and_tablet)
        }
    }

    private fun updateImage() {
        // Mirrors updateTitle: positions outside 0 to 2 keep the layout's default image.
        when (position) {
            0 -> {
                binding?.icon?.let { InstrumentInjector.Resources_setImageResource(it, R.drawable.ic_welcome) }
            }
            1 -> {
                binding?.icon?.let { InstrumentInjector.Resources_setImageResource(it, R.drawable.ic_my_stuff) }
            }
            2 -> {
                binding?.icon?.let { InstrumentInjector.Resources_setImageResource(it, R.drawable.ic_automatic_sync) }
            }
        }
    }

    /**
     * Called once per view creation, after the title and image are set, with the page's binding
     * and position.
     */
    interface PageBindListener {

        fun onPageBound(binding: ImageRowBinding?, resources: Resources, pos: Int)
    }

    companion object {

        private const val ARG_POSITION = "pos"
        private const val ARG_APP_INTRO_STATE = "app_intro_state"

        @JvmStatic
        fun create(position: Int, appIntroState: Int): IntroPageFragment {
            val fragment = IntroPageFragment()
            val args = Bundle()
            args.putInt(ARG_POSITION, position)
            args.putInt(ARG_APP_INTRO_STATE, appIntroState)
            fragment.setArguments(args)
            return fragment
        }
    }
}
