/*
 * Holds one row whose root view is itself the older portrait metadata view, cast once and kept for
 * binding.
 */
package app.carousel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.ui.OldCarouselPortraitMetadata;

public class OldPortraitMetadataViewHolder extends RecyclerView.ViewHolder{
    final OldCarouselPortraitMetadata metadata;
    public OldPortraitMetadataViewHolder(View itemView) {
        super(itemView);
        metadata = (OldCarouselPortraitMetadata) itemView;
    }
}
