/*
 * Button with an icon and a title that switches between followed and not-followed text and icon.
 * Every constructor inflates the binding into this layout; setFollowedState then updates the
 * title, icon and content description together.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import databinding.ImageTextBinding
import component.SolvirelImageView

class FollowPodcastBookpageButton : LinearLayout {

    constructor(context: Context?): super(context) {
        initBinding()
    }

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) {
        initBinding()
    }

    private fun initBinding() {
        val inflater = LayoutInflater.from(context)
        binding = ImageTextBinding.inflate(inflater, this)

        // Taken from the inflated title and kept in step by setFollowedState. Together with
        // isFocusable, accessibility treats the button as one element.
        contentDescription = binding.titleView.text
        isFocusable = true
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initBinding()
    }

    /**
     * lateinit with no initializer, so declaring it after the constructors does not reset the
     * binding that initBinding assigned.
     */
    private lateinit var binding: ImageTextBinding

    fun setFollowedState(isFollowed: Boolean) {
        binding.apply {
            // The title string is chosen per state, and the content description is copied from it
            // right after so accessibility reads the current state.
            val text = if (isFollowed) R.string.FollowedText else R.string.FollowText
            titleView.text = context.getString(text)
            this@FollowPodcastBookpageButton.contentDescription = titleView.text

            setImageResource(isFollowed)
        }
    }

    private fun setImageResource(isFollowed: Boolean) {
        val iconResource = if (isFollowed) R.drawable.ic_following_small else R.drawable.ic_follow_publisher
        // Looked up by id instead of through the binding; it uses the same two drawables as
        // FollowIcon for followed and not followed.
        findViewById<SolvirelImageView>(R.id.imageView).setImageResource(iconResource)
    }
}
