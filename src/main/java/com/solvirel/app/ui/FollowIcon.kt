/*
 * Follow toggle view: it shows a followed or not-followed icon, sometimes with a text label, and
 * turns taps into follow or unfollow requests on a FollowViewModel scoped to the activity. Each
 * constructor gets the view model and runs initView, which reads styled attributes, inflates the
 * layout, loads drawables and strings and wires a spring that shrinks the view while pressed.
 * setPublisher must run before any tap is handled: it stores the document id and publisher, picks
 * the click target, subscribes to follow state and messages and installs the listeners. The shown
 * state changes only when the view model reports back through the observe callback, never directly
 * on click.
 */
package com.solvirel.app.ui

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.injection2.Log
import app.injection2.UserManager
import app.follow.viewmodel.FollowViewModel
import app.model.PaywallTrigger
import app.model.ScreenName
import app.model.ViewSource
import androidx.appcompat.content.res.AppCompatResources as DrawableLoader
import app.util3.UiUtils
import com.solvirel.api.models.legacy.UserLegacy
import com.solvirel.app.account.AccountFlowActivity
import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem

class FollowIcon : LinearLayout {
    private lateinit var publisher: UserLegacy
    private lateinit var clickTarget: View
    private lateinit var followIconView: ImageView
    private lateinit var followButtonText: TextView
    private lateinit var followedIcon: Drawable
    private lateinit var notFollowedIcon: Drawable
    private lateinit var selectedDescription: String
    private lateinit var notSelectedDescription: String
    private lateinit var unFollowButtonText: String
    private lateinit var followButtonLabel: String
    private lateinit var modalSubtitle: String
    private val modalTitleResId = R.string.preference_follow_publisher_title
    private var unfollowEnabled = false
    private var style = 0
    /**
     * Taken from ViewModelProvider on the hosting activity, so every FollowIcon in the same
     * activity shares one FollowViewModel instance.
     */
    val viewModel: FollowViewModel
    /**
     * This is the last state the view model delivered. A click reads it to choose between follow
     * and unfollow, and passes it to toggleFollow.
     */
    private var isFollowed = false
    private var documentId = -1
    /**
     * Drives the press animation: end value 1.0 means pressed and 0.0 means released, and
     * applySpringScale turns the current value into scale.
     */
    private val scaleSpring: Spring = SpringSystem.create().createSpring()
    private var detached = true

    constructor(context: Context) : super(context) {
        // The context must be a FragmentActivity, or this cast throws ClassCastException; the
        // other two constructors have the same precondition.
        val activity = context as FragmentActivity
        viewModel = ViewModelProvider(activity).get(FollowViewModel::class.java)
        initView(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val activity = context as FragmentActivity
        viewModel = ViewModelProvider(activity).get(FollowViewModel::class.java)
        initView(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val activity = context as FragmentActivity
        viewModel = ViewModelProvider(activity).get(FollowViewModel::class.java)
        initView(attrs, defStyleAttr)
    }

    private fun showUnfollowDialog(listener: UiUtils.Action2) {
        val followModalBuilder = AlertDialog.Builder(context)
        followModalBuilder.setTitle(
            resources.getString(modalTitleResId, publisher.nameOrUsername)
        )
        followModalBuilder.setMessage(modalSubtitle)
        followModalBuilder.setPositiveButton(R.string.unfollow) { _, _ -> listener.run() }
        followModalBuilder.setNegativeButton(R.string.cancel, null)
        followModalBuilder.create()
        followModalBuilder.show()
    }

    private fun openAccountFlow() {
        AccountFlowActivity.AccountFlowBuilder(context as Activity, ScreenName.ISSUE_HERO)
            .setFlowAction(PaywallTrigger.FOLLOW_ITEM)
            .setDocId(documentId)
            .setOfferSubscription(false)
            .start()
    }

    private fun updateFollowState(followSource: ViewSource) {
        viewModel.toggleFollow(documentId, isFollowed, followSource)
    }

    private fun initView(attrs: AttributeSet?, defStyleAttr: Int) {
        readAttributes(attrs, defStyleAttr)
        // Attributes are read before inflation so that style and unfollowEnabled are set before
        // any UI update; attachToRoot true adds the layout's views to this LinearLayout.
        val rootView = LayoutInflater.from(context).inflate(R.layout.follow_icon, this, true)
        orientation = HORIZONTAL
        followIconView = rootView.findViewById(R.id.follow_button)
        followButtonText = rootView.findViewById(R.id.follow_button_text)
        followedIcon = DrawableLoader.getDrawable(context, R.drawable.ic_following_small)!!
        notFollowedIcon = DrawableLoader.getDrawable(context, R.drawable.ic_follow_publisher)!!
        modalSubtitle = resources.getString(R.string.preference_follow_publisher_message)
        selectedDescription = resources.getString(R.string.following_checkbox_checked_description)
        notSelectedDescription = resources.getString(R.string.following_checkbox_unchecked_description)
        unFollowButtonText = resources.getString(R.string.unfollow)
        followButtonLabel = resources.getString(R.string.follow_button)
        // The label takes no clicks of its own, so taps on it are not consumed by the label.
        followButtonText.isClickable = false

        scaleSpring.setSpringConfig(SPRING_CONFIG)
        scaleSpring.addListener(object : SimpleSpringListener() {
            override fun onSpringUpdate(spring: Spring?) {
                if (spring != null) {
                    // Always scales the FollowIcon itself, even when setPublisher routed clicks to
                    // another view.
                    applySpringScale(this@FollowIcon, spring)
                }
            }
        })
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.FollowIcon, defStyleAttr, 0
        )

        try {
            // iconStyle defaults to 1, which hides the label, because only 2 shows it;
            // confirmUnfollow keeps its false default when the attribute is absent.
            style = typedArray.getInt(R.styleable.FollowIcon_iconStyle, 1)
            unfollowEnabled = typedArray.getBoolean(R.styleable.FollowIcon_confirmUnfollow, unfollowEnabled)
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            typedArray.recycle()
        }
    }

    private fun applySpringScale(view: View, spring: Spring) {
        // A current value of 0.0 gives scale 1.0 and 1.0 gives 0.9, so a pressed icon shrinks by
        // ten percent.
        val scaleValue = 1 - .1f * spring.currentValue.toFloat()
        view.scaleX = scaleValue
        view.scaleY = scaleValue
    }

    private fun shouldConfirmUnfollow(isFollow: Boolean): Boolean {
        // isFollow is the action the click would take. For example, with unfollowEnabled true and
        // the icon followed, isFollow is false and the dialog is shown; a follow click never asks.
        return !isFollow && unfollowEnabled
    }

    private fun updateFollowUi(isFollowed: Boolean) {
        followIconView.setImageDrawable(if (isFollowed) followedIcon else notFollowedIcon)
        followIconView.contentDescription = if (isFollowed) selectedDescription else notSelectedDescription

        // style 2 shows a text label next to the icon
        if(style == 2){
            followButtonText.text = if (isFollowed) unFollowButtonText else followButtonLabel
            followButtonText.visibility = View.VISIBLE
        } else {
            followButtonText.visibility = View.GONE
        }
    }

    private fun setupClickListener(source: ViewSource) {
        clickTarget.setOnClickListener { view: View? ->
            if(!UserManager.getInstance().hasSession()){
                // Without a session the press scale is released and the user is sent to the
                // account flow with this document id; the follow state is left alone.
                scaleSpring.setEndValue(0.0)
                openAccountFlow()
            } else {
                val shouldFollow = !isFollowed

                // When confirmation is needed, both the scale reset and the request wait until the
                // dialog's unfollow button runs the action.
                if (shouldConfirmUnfollow(shouldFollow)) {
                    showUnfollowDialog(UiUtils.Action2 {
                        scaleSpring.setEndValue(0.0)
                        updateFollowState(source)
                    })
                } else {
                    scaleSpring.setEndValue(0.0)
                    updateFollowState(source)
                }
            }
        }
    }

    private fun attachTouchListener(){
        clickTarget.setOnTouchListener { _, pv ->
            when(pv.action){
                MotionEvent.ACTION_DOWN -> scaleSpring.setEndValue(1.0)
                MotionEvent.ACTION_CANCEL -> scaleSpring.setEndValue(0.0)
            }
            // Returning false leaves the event unconsumed, so the click listener still fires.
            // Release is handled there by setting end value 0.0, which is why ACTION_UP is not
            // matched.
            return@setOnTouchListener false
        }
    }

    fun bindViewHolder(viewHolderId: Int) {
        // Only forwards the holder id to viewModel.unobserve; setPublisher passes the same kind of
        // id to observe.
        viewModel.unobserve(viewHolderId)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detached = true
    }

    @JvmOverloads
    fun setPublisher(
        publisher: UserLegacy?, analyticsSource: ViewSource, docId: Int,
        clickView: View? = null, viewHolderId: Int? = null
        ) {
        // A null publisher is logged, and the method returns before any listener or observer is
        // set, so taps on the view do nothing.
        if (publisher == null) {
            Log.fatalWithTag("FollowIcon", "publisher is null")
            return
        }

        documentId = docId
        this.publisher = publisher

        // Without clickView, the icon handles its own taps.
        this.clickTarget = clickView ?: this

        // The callback value is cast to Boolean, stored as isFollowed and used to redraw the icon
        // and label.
        viewModel.observe(docId, context as AppCompatActivity, {
            this@FollowIcon.isFollowed = it as Boolean
            updateFollowUi(it)
        }, viewHolderId)

        // removeObservers clears every observer this activity had on messages. With several icons
        // bound in one activity, only the latest one shows each toast instead of one toast per
        // icon.
        viewModel.messages.removeObservers(context as AppCompatActivity)
        viewModel.messages.observe(context as AppCompatActivity, { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        })

        attachTouchListener()

        setupClickListener(analyticsSource)
        detached = false
    }

    private companion object {
        /**
         * Tension 40 and friction 3, in Origami units, set how the press scale moves toward its
         * end value.
         */
        private val SPRING_CONFIG = SpringConfig.fromOrigamiTensionAndFriction(40.0, 3.0)
    }
}
