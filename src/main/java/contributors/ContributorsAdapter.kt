/*
 * Binds a list of contributors into RecyclerView rows, each showing the name, a fixed content-type
 * subtitle and an avatar, and tells a divider decoration where to draw. onCreateViewHolder reads
 * the avatar size and corner radius into fields that bindAvatar later uses, so binding relies on a
 * holder having been created first. Tapping a row's content layout asks the view model to open
 * that contributor's user. The avatar is a rounded placeholder behind either a cached network
 * image or the contributor's initials.
 */
package contributors

import app.adapter.ImageCache
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.bookpage.ContributorListViewModel
import com.solvirel.app.ui.RoundedImageView
import app.databinding.SummaryRowBinding
import app.contributors.Contributor
import app.resid.ColorRes
import app.resources.DimenRes
import app.resources.ResourceIds
import app.util3.ImageUtils
import app.carousel.widgets.DividerDecoration

class ContributorsAdapter(
    private val contributors: List<Contributor>,
    private val viewModel: ContributorListViewModel,
    private val contentTypeString: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DividerDecoration.SectionedAdapterCallbacks {
    /**
     * Pixel size requested for avatar images; stays 0 until the first onCreateViewHolder call
     * fills it.
     */
    private var imageSize = 0
    /**
     * Corner radius shared by the placeholder drawable and the rounded image; also 0 until a
     * holder is created.
     */
    private var cornerRadius = 0f

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContributorViewHolder {
        // Both fields are re-read on every holder creation, so they always hold the latest
        // resource values.
        imageSize = parent.resources.getDimensionPixelSize(DimenRes.avatarSize)
        cornerRadius = parent.resources.getDimensionPixelSize(DimenRes.avatarCornerRadius).toFloat()
        val binding = SummaryRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContributorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns ContributorViewHolder.
        bindContributor(holder as ContributorViewHolder, position)
    }

    fun bindContributor(holder: ContributorViewHolder, position: Int) {
        val contributor = contributors[position]
        holder.binding.titleText.setText(contributor.name)
        holder.binding.subtitleText.setText(contentTypeString)
        // The click forwards only the contributor's userId to the view model; the view argument
        // plays no part.
        holder.binding.contentLayout.setOnClickListener { view: View? ->
            onContributorClick(contributor, view)
        }
        bindAvatar(contributor, holder.binding.includedRow.container)
    }

    private fun onContributorClick(contributor: Contributor, view: View?) {
        viewModel.openUser(contributor.userId)
    }

    /**
     * Layers a placeholder of avatarPlaceholder colour, rounded with cornerRadius, under either
     * the profile image or the initials text.
     */
    fun bindAvatar(contributor: Contributor, rowView: View) {
        val bgHelper = GradientDrawable()
        bgHelper.setCornerRadius(cornerRadius)
        bgHelper.setColor(ContextCompat.getColor(rowView.context, ColorRes.avatarPlaceholder))
        val imageViewPlaceholder = rowView.findViewById<ImageView>(ResourceIds.avatarBackground)
        val imageView = rowView.findViewById<RoundedImageView>(ResourceIds.avatarImage)
        val name = rowView.findViewById<TextView>(ResourceIds.avatarText)
        imageViewPlaceholder.setImageDrawable(bgHelper)
        imageView.setCornerRadius(cornerRadius)
        // Show the profile image when there is one, otherwise fall back to text
        if (contributor.hasProfileImage) {
            // Width and height are both imageSize, so the requested image is square, e.g. 96 by 96
            // pixels when imageSize is 96.
            val imageUrl = ImageUtils.profileImageUrl(
                contributor.userId,
                imageSize, imageSize, "word_user", ImageUtils.CropMode.CROPPED
            )
            imageView.visibility = View.VISIBLE
            // Clearing the bitmap keeps a recycled row from showing an earlier contributor's
            // picture while the new one loads.
            imageView.setImageBitmap(null)
            ImageCache.getInstance().load(imageUrl).into(imageView)
        } else {
            // With no image, the view is hidden so the placeholder and initials show through.
            imageView.visibility = View.GONE
            name.text = contributor.initials
        }
    }

    override fun getItemCount(): Int {
        return contributors.size
    }

    override fun getDividerInsetStart(view: RecyclerView, position: Int): Int {
        return 0
    }

    // No divider after the last contributor
    override fun shouldDrawDivider(view: RecyclerView, position: Int): Boolean {
        // With three contributors, positions 0 and 1 draw a divider and position 2 does not.
        return position != contributors.size - 1
    }

    override fun getDividerInsetEnd(view: RecyclerView, position: Int): Int {
        return 0
    }

    class ContributorViewHolder(val binding: SummaryRowBinding) : RecyclerView.ViewHolder(binding.root)
}
