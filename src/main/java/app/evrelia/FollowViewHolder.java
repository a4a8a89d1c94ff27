/*
 * Holds one document cell's FollowItemLayout, looked up once at construction so the adapter can
 * bind a document and its follow state without repeated lookups.
 */
package app.evrelia;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import com.solvirel.app.ui.FollowItemLayout;

public class FollowViewHolder extends RecyclerView.ViewHolder {
    FollowItemLayout followLayout;

    public FollowViewHolder(View view) {
        super(view);
        followLayout = view.findViewById(ResourceIds.followItemLayout);
    }
}
