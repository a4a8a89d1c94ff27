/*
 * Holds one carousel cell and looks up its ThumbnailView child once, so binding need not search
 * the view tree again.
 */
package app.carousel;

import app.resources.ResourceIds;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.presentation.thumbnail.ThumbnailView;

public class ThumbnailViewHolder extends RecyclerView.ViewHolder {

    public final ThumbnailView thumbnail;

    public ThumbnailViewHolder(View itemView) {
        super(itemView);

        this.thumbnail = (ThumbnailView) itemView.findViewById(ResourceIds.thumbnail);
    }
}
