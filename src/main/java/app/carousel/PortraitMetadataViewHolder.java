/*
 * Holds one row whose root view is itself the portrait metadata view, cast once and kept for
 * binding.
 */
package app.carousel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.ui.CarouselPortraitMetadata;

public class PortraitMetadataViewHolder extends RecyclerView.ViewHolder{
    final CarouselPortraitMetadata metadata;
    public PortraitMetadataViewHolder(View itemView) {
        super(itemView);
        metadata = (CarouselPortraitMetadata) itemView;
    }
}
