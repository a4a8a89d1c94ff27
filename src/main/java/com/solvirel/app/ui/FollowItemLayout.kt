/*
 * Row showing one issue with its thumbnail, publisher name and title, plus a FollowIcon for that
 * publisher. Every constructor inflates the same layout and looks up the child views; setDocument
 * then fills them and wires the row's click.
 */
package com.solvirel.app.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.solvirel.app.discover_modules.ModulesNavigator
import app.injection2.Log
import app.model.ViewSource
import com.solvirel.api.models.Document

class FollowItemLayout : ConstraintLayout {

    private lateinit var thumbnail: OldThumbnailView
    private lateinit var publicationDate: TextView
    private lateinit var publicationTitle: TextView
    /**
     * Public so the row's owner can reach the icon, for example to call bindViewHolder.
     */
    lateinit var followIcon: FollowIcon

    private var colorPrimary: Int = 0
    private var colorSecondary: Int = 0

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    private fun initViews() {
        val rootView = LayoutInflater.from(context).inflate(R.layout.follow_item, this, true)

        thumbnail = rootView.findViewById(R.id.follow_item_thumbnail)
        publicationDate = rootView.findViewById(R.id.follow_item_publication_date)
        publicationTitle = rootView.findViewById(R.id.follow_item_publication_title)
        followIcon = rootView.findViewById(R.id.follow_item_follow_button)

        colorPrimary = ContextCompat.getColor(context, R.color.primary)
        colorSecondary = ContextCompat.getColor(context, R.color.primary_text_default_material_dark)
    }

    fun setDocument(document: Document, itemClickListener: View.OnClickListener?, source: ViewSource, viewHolderId: Int? = null) {
        val publisher = document.publisher
        // Only an issue with a publisher is bound. Otherwise the error is logged and the views
        // keep whatever they showed before, which matters when a row is reused.
        if (!document.isIssue || publisher == null) {
            Log.fatalWithTag(TAG, "DocID: ${document.serverId}" + "Publisher is Null")
        } else {
            thumbnail.setDocument(document)
            publicationTitle.text = publisher.nameOrUsername
            // The view named for the date is filled with the document title.
            publicationDate.text = document.title
            // clickView is omitted, so the icon listens for its own taps and those taps do not
            // reach the row listener set below.
            followIcon.setPublisher(publisher, source, document.serverId, viewHolderId = viewHolderId)
            setOnClickListener { v ->
                ModulesNavigator.openObnoRen(context as Activity, document.firstAuthorOrPublisherName, document.serverId)
                // Opening the screen comes first, then the caller's optional listener gets the
                // same view.
                itemClickListener?.onClick(v)
            }
        }
    }

    private companion object {
        private const val TAG = "FollowItem"
    }
}
